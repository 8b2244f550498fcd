/*
 * Lists score entries as date, type and value rows, with the value shown signed and colored by its
 * sign. It keeps no Context field and inflates through getContext(). withPlusSign and isNegative
 * both read the raw value string and both rely on CommonUtils.safeParseDouble.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.ScoreItem;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class ScoreListAdapter extends ArrayAdapter<ScoreItem> {

    public ScoreListAdapter(Context context, List<ScoreItem> scoreList) {
        super(context, 0, scoreList);
    }

    /**
     * Adds a plus sign only to unsigned positive values: "5" becomes "+5", while "-3", "+2" and
     * "0" come back unchanged.
     */
    private String withPlusSign(String value){
        if (!value.startsWith("-") && !value.startsWith("+") && CommonUtils.safeParseDouble(value) > 0) {
            return "+" + value;
        }
        return value;
    }

    /**
     * A leading minus or a parsed value below zero counts as negative; "-0" is negative by its
     * prefix even though it parses to zero.
     */
    private boolean isNegative(String value) {
        return value.startsWith("-") || (CommonUtils.safeParseDouble(value) < 0);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.score_item_row, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        ScoreItem item = getItem(position);

        viewHolder.tvDate.setText(item.getDate());
        viewHolder.tvType.setText(item.getType());
        viewHolder.tvValue.setText(withPlusSign(item.getValue()));
        // Red for negative values, green otherwise, zero included.
        viewHolder.tvValue.setTextColor(isNegative(item.getValue()) ? Color.parseColor("#FF0000") : Color.parseColor("#72C41B"));
        return itemView;
    }

    static class ViewHolder {
        @BindView(R.id.score_item_row_date) TextView tvDate;
        @BindView(R.id.score_item_row_type) TextView tvType;
        @BindView(R.id.score_item_row_value) TextView tvValue;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
