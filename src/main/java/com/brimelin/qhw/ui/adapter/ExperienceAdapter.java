/*
 * Shows one row per experience item: the amount formatted by CommonUtils plus a fixed currency
 * suffix, a fixed description label, and a period built from the create and expiry time strings.
 * Rows are recycled through convertView, with the holder kept in the view's tag.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.ExperienceItem;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class ExperienceAdapter extends ArrayAdapter<ExperienceItem> {

    public ExperienceAdapter(Context context,
                             List<ExperienceItem> objects) {
        // Resource id 0 because getView inflates experience_item_row itself.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets a fresh holder as tag; a recycled row reuses the one stored when it was
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.experience_item_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        ExperienceItem item = getItem(position);

        holder.tvAmount.setText(CommonUtils.formatIntegerFromString(item.getAmount()) + "元");
        // The same constant label is written on every row.
        holder.tvDesText.setText("体验金");
        // Both times are inserted as given, with no parsing, separated by a hyphen after the fixed
        // prefix.
        holder.tvPeriodText.setText(String.format("体验期 %s-%s",
                item.getCreateTime(), item.getExpiredTime()));
        return convertView;
    }

    /**
     * Caches the three text views of one row.
     */
    static class ViewHolder {
        @BindView(R.id.txt_amount) TextView tvAmount;
        @BindView(R.id.txt_desText) TextView tvDesText;
        @BindView(R.id.txt_periodText) TextView tvPeriodText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
