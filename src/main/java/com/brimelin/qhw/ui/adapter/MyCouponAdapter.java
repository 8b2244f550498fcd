/*
 * Shows MemberCoupon items as list rows whose main text depends on the coupon type. getView reuses
 * a recycled row's holder from its tag and builds the styled amount-and-title text through
 * buildCouponText. It then joins the rule remarks with line breaks and picks one of two background
 * drawables from the custom type.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.MemberCoupon;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class MyCouponAdapter extends ArrayAdapter<MemberCoupon> {
    private Context context;
    public MyCouponAdapter(Context context, List<MemberCoupon> objects) {
        super(context, 0, objects);
        this.context=context;
    }

    /**
     * Builds two lines: the formatted amount, then the title. Type 0 puts a yuan sign before an
     * amount enlarged 1.5 times. Type 1 shows a percentage whose digits before the decimal point
     * or percent sign are enlarged. Any other type shows plain formatted money.
     */
    private SpannableStringBuilder buildCouponText(MemberCoupon c){
        SpannableStringBuilder builder=new SpannableStringBuilder();
        if(c.getCouponType()==0){
            // 卡券为现金卡
            SpannableString yuan=new SpannableString("￥");
            SpannableString amount=new SpannableString(CommonUtils.formatWithPattern("###,###.##",c.getAmount()));
            SpannableString title=new SpannableString(c.getTitle());
            // A scale of 1f leaves the sign at normal size; only the amount is enlarged.
            yuan.setSpan(new RelativeSizeSpan(1f), 0, yuan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amount.setSpan(new RelativeSizeSpan(1.5f), 0, amount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(yuan).append(amount).append("\n").append(title);
        }else if(c.getCouponType()==1){
            // 卡券为加息卡
            String amountStr= CommonUtils.formatPercent(c.getAmount());
            SpannableString amount=new SpannableString(amountStr);
            SpannableString title=new SpannableString(c.getTitle());
            // Example: for "5.50%" the span ends at the dot, enlarging "5"; for "8%" it ends at
            // the percent sign, enlarging "8".
            int endIndex=0;
            if(amountStr.contains(".")){
                endIndex=amountStr.indexOf(".");
            }else{
                endIndex=amountStr.indexOf("%");
            };
            amount.setSpan(new RelativeSizeSpan(1.5f), 0, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(amount).append("\n").append(title);
        }else{
            builder.append(CommonUtils.formatMoney(c.getAmount())).append("\n").append(c.getTitle());
        }
        return builder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.my_coupon_item_row,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        MemberCoupon item=this.getItem(position);
        holder.txt_amount.setText(this.buildCouponText(item));
        // Remarks are joined with newlines so each rule shows on its own line.
        holder.txt_desText.setText(CommonUtils.join( item.getCouponRuleRemark(),"\n"));
        holder.txt_periodText.setText(item.getPeriodText());
        // Custom type 1 gets the first background; every other value gets the second.
        holder.lly_layout.setBackgroundResource(item.getCustomType()==1?R.drawable.my_coupon_item_bg1:R.drawable.my_coupon_item_bg2);

        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.txt_amount)
        TextView txt_amount;
        @BindView(R.id.txt_desText)
        TextView txt_desText;
        @BindView(R.id.txt_periodText)
        TextView txt_periodText;
        @BindView(R.id.bg_layout)
        LinearLayout lly_layout;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
