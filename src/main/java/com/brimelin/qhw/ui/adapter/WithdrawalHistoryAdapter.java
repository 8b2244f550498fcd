/*
 * Shows withdrawal records as rows of amount, charge, status text, creation time and a
 * bank-name-plus-card line. The numeric status chooses the colors of the amount and status views.
 * Rows come from withdrawal_history_item_row and are recycled through the ViewHolder in their tag.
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
import com.brimelin.qhw.net.entity.WithdrawHistory;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class WithdrawalHistoryAdapter extends ArrayAdapter<WithdrawHistory> {

    private Context context;

    public WithdrawalHistoryAdapter(Context context, List<WithdrawHistory> withdrawHistories) {
        super(context, 0, withdrawHistories);
        this.context = context;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.withdrawal_history_item_row, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        WithdrawHistory item = getItem(position);

        // The amount gets a leading yuan sign while the charge gets a trailing 元; both go through
        // CommonUtils.formatMoney.
        viewHolder.txt_amount.setText("￥" + CommonUtils.formatMoney(item.getAmount()));
        viewHolder.txt_charge.setText(CommonUtils.formatMoney(item.getCharge()) + "元");
        viewHolder.txt_statusText.setText(item.getStatusText());
        viewHolder.txt_createtime.setText(item.getCreateTime());
        // Name and card number share one view, joined by a single space.
        viewHolder.txt_bank_name_card.setText(item.getBankName() + " " + item.getBankCardNO());

        // The codes reuse PaymentHistoryAdapter's color pairs: 2 matches its first literal, 1 its
        // second and 3 its third. Every branch sets both colors so a recycled row never keeps the
        // previous record's colors.
        int status = item.getStatus();
        if (status == 2) {
            viewHolder.txt_amount.setTextColor(Color.parseColor("#202120"));
            viewHolder.txt_statusText.setTextColor(Color.parseColor("#00BE00"));
        } else if (status == 1) {
            viewHolder.txt_amount.setTextColor(Color.parseColor("#D3D3D3"));
            viewHolder.txt_statusText.setTextColor(Color.parseColor("#E07C3E"));
        } else if (status == 3) {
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
        @BindView(R.id.txt_charge) TextView txt_charge;
        @BindView(R.id.txt_bank_name_card) TextView txt_bank_name_card;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
