/*
 * Shows a member's bids as list rows in one of two layouts, chosen by the bidType passed at
 * construction. With bidType 0 each BidItem supplies a MemberBidRecord drawn in the bid record
 * row. With a positive bidType it supplies a MemberBidBack drawn in the repayment row, and a
 * bidType above 1 switches the principal and interest figures from expected to actual amounts.
 * Each row is inflated only when no recycled view is given and keeps its holder in the view tag.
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
import com.brimelin.qhw.net.entity.MemberBidBack;
import com.brimelin.qhw.net.entity.MemberBidRecord;
import com.brimelin.qhw.ui.activity.account.MyBidrecordActivity;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class MyBidrecordAdapter extends ArrayAdapter<MyBidrecordActivity.BidItem> {
    private Context context;
    /**
     * Set only in the constructor, so all rows of one adapter use the same layout and holder type,
     * which keeps the tag cast on recycled views consistent.
     */
    private int bidType=0;

    public MyBidrecordAdapter(Context context, List<MyBidrecordActivity.BidItem> objects,int bidType) {
        super(context, 0, objects);
        this.context=context;
        this.bidType=bidType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 0 selects bid records and any positive value selects repayments. A negative value
        // matches neither branch, and the passed convertView is returned as is.
        if(bidType==0) {
            BidRecordViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.my_bidrecord_item_row, null);
                holder = new BidRecordViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BidRecordViewHolder) convertView.getTag();
            }
            MyBidrecordActivity.BidItem item = getItem(position);
            MemberBidRecord record = item.getBidRecord();
            // The amount goes through formatMoney and is shown after a yuan sign.
            holder.txt_amount.setText("￥" + CommonUtils.formatMoney(record.getBidAmount()));
            holder.txt_title.setText(record.getTitle());
            holder.txt_status.setText(record.getStatus());
            holder.txt_tearRate.setText(CommonUtils.formatPercent(record.getYearRate()));
            holder.text_createTime.setText(record.getCreateTime());
            // The extra-rate label shows only when the float rate is above zero: 0.5 shows it and
            // 0 hides it. Its text is still set each time.
            holder.txt_incRate.setVisibility(Double.compare(record.getFloatRate(), 0) > 0 ? View.VISIBLE : View.GONE);
            holder.txt_incRate.setText(CommonUtils.formatPercent(record.getFloatRate()) + "加息");
        }else if(bidType>0){
            BidBackViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.my_bidrecord_w_item_row, null);
                holder = new BidBackViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BidBackViewHolder) convertView.getTag();
            }
            MyBidrecordActivity.BidItem item = getItem(position);
            MemberBidBack back = item.getBidBack();
            holder.txt_amount.setText(CommonUtils.formatMoney(back.getBindAmount())+"元");
            // Example: with bidType 2 the row shows actual principal and actual interest; with
            // bidType 1 it shows principal and estimated interest.
            holder.txt_Receivable.setText(bidType>1?CommonUtils.formatMoney(back.getActualPrincipal())+"元":CommonUtils.formatMoney(back.getPrincipal())+"元");
            holder.txt_Received.setText(bidType>1?CommonUtils.formatMoney(back.getActualInterest())+"元":CommonUtils.formatMoney(back.getExtimationOfInterest())+"元");
            // The labels switch on the same bidType > 1 test as the figures above, so each label
            // stays paired with its value.
            holder.txt_Receivable_Tag.setText(bidType>1?"已收本金":"待收本金");
            holder.txt_Received_Tag.setText(bidType>1?"实收利息":"待收利息");
            holder.txt_title.setText(back.getTitle());
            holder.txt_RepaymentDate.setText(back.getRepaymentDate());
            holder.txt_TermTimes.setText(back.getTermTimes());
            holder.txt_tearRate.setText(CommonUtils.formatPercent(back.getYearRate()));
            holder.txt_incRate.setVisibility(Double.compare(back.getFloatRate(), 0)>0?View.VISIBLE:View.GONE);
            holder.txt_incRate.setText(CommonUtils.formatPercent(back.getFloatRate()) + "加息");
        }
        return convertView;
    }

    static class BidRecordViewHolder {
        @BindView(R.id.txt_amount)
        TextView txt_amount;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_status)
        TextView txt_status;
        @BindView(R.id.txt_tearRate)
        TextView txt_tearRate;
        @BindView(R.id.txt_incRate)
        TextView txt_incRate;
        @BindView(R.id.text_createTime)
        TextView text_createTime;
        public BidRecordViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class BidBackViewHolder {
        @BindView(R.id.txt_amount)
        TextView txt_amount;
        @BindView(R.id.txt_Receivable)
        TextView txt_Receivable;
        @BindView(R.id.txt_Received)
        TextView txt_Received;
        @BindView(R.id.txt_Receivable_tag)
        TextView txt_Receivable_Tag;
        @BindView(R.id.txt_Received_tag)
        TextView txt_Received_Tag;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_RepaymentDate)
        TextView txt_RepaymentDate;
        @BindView(R.id.txt_TermTimes)
        TextView txt_TermTimes;
        @BindView(R.id.txt_tearRate)
        TextView txt_tearRate;
        @BindView(R.id.txt_incRate)
        TextView txt_incRate;


        public BidBackViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
