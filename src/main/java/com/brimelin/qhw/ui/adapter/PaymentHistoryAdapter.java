/*
 * Shows payment records as rows of amount, status text, creation time and order number. New rows
 * are inflated from payment_history_item_row; recycled rows reuse the ViewHolder kept in their
 * tag. The status text also picks the colors of the amount and status views.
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
import com.brimelin.qhw.net.entity.PaymentItem;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class PaymentHistoryAdapter extends ArrayAdapter<PaymentItem> {

    private Context context;

    public PaymentHistoryAdapter(Context context, List<PaymentItem> paymentHistories) {
        super(context, 0, paymentHistories);
        this.context = context;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.payment_history_item_row, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        PaymentItem item = getItem(position);

        // The amount reads as the yuan sign followed by CommonUtils.formatMoney of the item's
        // amount.
        viewHolder.txt_amount.setText("￥" + CommonUtils.formatMoney(item.getAmount()));
        viewHolder.txt_statusText.setText(item.getStatusText());
        viewHolder.txt_createtime.setText(item.getCreateTime());
        viewHolder.txt_orderNO.setText(item.getOrderNO());

        // Every branch sets both colors, because a recycled row would otherwise keep the colors of
        // the record it showed before. Putting the literal first in equals lets a null status text
        // reach the final else instead of throwing.
        String statusText = item.getStatusText();
        if ("充值完成".equals(statusText)) {
            viewHolder.txt_amount.setTextColor(Color.parseColor("#202120"));
            viewHolder.txt_statusText.setTextColor(Color.parseColor("#00BE00"));
        } else if ("充值中".equals(statusText)) {
            viewHolder.txt_amount.setTextColor(Color.parseColor("#D3D3D3"));
            viewHolder.txt_statusText.setTextColor(Color.parseColor("#E07C3E"));
        } else if ("充值失败".equals(statusText)) {
            viewHolder.txt_amount.setTextColor(Color.parseColor("#D3D3D3"));
            viewHolder.txt_statusText.setTextColor(Color.parseColor("#FF5C5B"));
        } else {
            viewHolder.txt_amount.setTextColor(Color.parseColor("#D3D3D3"));
            viewHolder.txt_statusText.setTextColor(Color.parseColor("#E07C3E"));
        }

        return itemView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_statusText) TextView txt_statusText;
        @BindView(R.id.txt_createtime) TextView txt_createtime;
        @BindView(R.id.txt_amount) TextView txt_amount;
        @BindView(R.id.txt_orderNO) TextView txt_orderNO;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
