/*
 * Fills one four-column row per BenefitBean. The first column shows getQici as it is. The other
 * three pass getChangHaiBenXi, getChangHaiBenJin and getChangHaiLiXi through
 * CommonUtils.formatMoney. Rows are recycled through convertView, with the holder stored in the
 * view's tag.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.BenefitInfo;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class CalculatorAdapter extends ArrayAdapter<BenefitInfo.BenefitBean> {

    public CalculatorAdapter(Context context, List<BenefitInfo.BenefitBean> items) {
        // Resource id 0 because getView inflates view_calculator_row_item on its own.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row gets a new holder as tag; a recycled row reuses the holder stored when it
        // was created.
        if(convertView == null){
            convertView = View.inflate(getContext(), R.layout.view_calculator_row_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        BenefitInfo.BenefitBean item = getItem(position);
        holder.tvItem1.setText(item.getQici());
        // All three money columns are rewritten on every call, so recycled rows never keep old
        // amounts.
        holder.tvItem2.setText(CommonUtils.formatMoney(item.getChangHaiBenXi()));
        holder.tvItem3.setText(CommonUtils.formatMoney(item.getChangHaiBenJin()));
        holder.tvItem4.setText(CommonUtils.formatMoney(item.getChangHaiLiXi()));
        return convertView;
    }

    /**
     * Caches the four column views of one row.
     */
    static class ViewHolder{
        @BindView(R.id.view_calculator_item1)
        TextView tvItem1;
        @BindView(R.id.view_calculator_item2)
        TextView tvItem2;
        @BindView(R.id.view_calculator_item3)
        TextView tvItem3;
        @BindView(R.id.view_calculator_item4)
        TextView tvItem4;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
