/*
 * Shows transaction records as list rows. getView inflates a row only when no recycled view is
 * passed and keeps its ViewHolder in the tag. It then fills the title, amount, balance, time and
 * remark from the item, and colours the amount by whether the record is income.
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
import com.brimelin.qhw.net.entity.MemberTranRecord;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class MyTranrecordAdapter extends ArrayAdapter<MemberTranRecord.ItemsBean> {
    private Context context;
    public MyTranrecordAdapter(Context context, List<MemberTranRecord.ItemsBean> objects) {
        super(context, 0, objects);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // Recycled rows reuse the holder stored in their tag, so the view lookups happen once per
        // inflated row.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.tranrecord_item_row,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        MemberTranRecord.ItemsBean item=this.getItem(position);
        holder.txt_title.setText(item.getTitle());
        // Amount and balance both pass through formatMoney and get a yuan suffix.
        holder.txt_amount.setText(CommonUtils.formatMoney(item.getAmount())+"元");
        holder.txt_blance.setText(CommonUtils.formatMoney(item.getBlance())+"元");
        holder.txt_createtime.setText(item.getCreateTime());
        holder.txt_remark.setText(item.getRemark());
        // The colour is set on both branches, so a recycled row never keeps the previous record's
        // colour: income is blue, anything else is red.
        if (item.isIncome()) {
            holder.txt_amount.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.txt_amount.setTextColor(context.getResources().getColor(R.color.red));
        }
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_amount)
        TextView txt_amount;
        @BindView(R.id.txt_blance)
        TextView txt_blance;
        @BindView(R.id.txt_remark)
        TextView txt_remark;
        @BindView(R.id.txt_createtime)
        TextView txt_createtime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
