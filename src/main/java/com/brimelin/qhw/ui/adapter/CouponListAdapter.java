/*
 * Shows investment coupons, one row each, with one row marked as selected, and a single
 * placeholder row when the list is empty. getCount reports at least 1, so getView runs once for an
 * empty list and inflates the empty layout instead of a coupon row. The chosen index lives in
 * selectedPosition, and getView compares each row's position with it. The check image only moves
 * once rows are drawn again. buildAmountText styles the amount label by coupon type.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.InvestCoupon;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class CouponListAdapter extends ArrayAdapter<InvestCoupon> {
    /**
     * -1 means nothing is selected, since no row position is negative.
     */
    private int selectedPosition = -1;
    /**
     * The same list given to super, kept so getCount and getView can test its size directly.
     */
    private List<InvestCoupon> coupons;
    private Context context;

    public CouponListAdapter(Context context, List<InvestCoupon> items) {
        super(context, 0, items);
        this.coupons = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example: zero coupons gives a count of 1, the empty-state row; three coupons give 3.
        int count = coupons.size();
        if(count <= 0){
            count = 1;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // convertView is ignored and a new view is inflated on each call, since a recycled row
        // could hold either the empty or the coupon layout.
        if (coupons.size() == 0) {
            convertView = View.inflate(context, R.layout.view_invest_coupon_empty, null);
        } else {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.coupon_item_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Only reached when the list is non-empty, so position is a real index.
            InvestCoupon item = getItem(position);

            holder.txt_amount.setText(buildAmountText(item));
            holder.txt_desText.setText(
                    CommonUtils.join(item.getCouponRuleRemark(), "\n"));
            holder.txt_periodText.setText(item.getPeriodText());
            // Only the row whose position equals selectedPosition shows the checked image; with -1
            // every row is unchecked.
            if(getSelectedPosition() == position){
                holder.img_icon.setImageResource(R.drawable.invest_coupon_list_img_checked);
            }else{
                holder.img_icon.setImageResource(R.drawable.invest_coupon_list_img_uncheck);
            }
        }
        return convertView;
    }

    /**
     * Builds a two-line label: the styled amount, a newline, then the coupon title.
     */
    private SpannableStringBuilder buildAmountText(InvestCoupon coupon) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Type 0: the currency sign at normal size, followed by the amount formatted with
        // ###,###.## at 1.5 times the size.
        if (coupon.getCouponType() == 0) {
            SpannableString rmb = new SpannableString("￥");
            SpannableString value = new SpannableString(CommonUtils.formatWithPattern("###,###.##", coupon.getAmount()));
            SpannableString title = new SpannableString(coupon.getTitle());
            rmb.setSpan(new RelativeSizeSpan(1.0f), 0, rmb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            value.setSpan(new RelativeSizeSpan(1.5f), 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.append(rmb).append(value).append("\n").append(title);
        } else if (coupon.getCouponType() == 1) {
            // Type 1: the amount comes back as a percent string from formatPercent.
            String percentValue = CommonUtils.formatPercent(coupon.getAmount());

            SpannableString value = new SpannableString(percentValue);
            SpannableString title = new SpannableString(coupon.getTitle());

            // The enlarged part ends before the decimal point, or before the percent sign if there
            // is none. Example: "8.5%" gives 1 and enlarges "8"; "10%" gives 2 and enlarges "10".
            int characterCount = percentValue.contains(".") ? percentValue.indexOf(".") : percentValue.indexOf("%");
            value.setSpan(new RelativeSizeSpan(1.5f), 0, characterCount, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            ssb.append(value).append("\n").append(title);
        } else {
            // Any other type gets the amount through formatMoney as plain text, with no size
            // spans.
            ssb.append(CommonUtils.formatMoney(coupon.getAmount())).append("\n").append(coupon.getTitle());
        }
        return ssb;
    }

    /**
     * Read by getView for each row to choose the checked or unchecked image.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Stored as the row's tag even though getView never reads it back, since rows are not
     * recycled.
     */
    static class ViewHolder {
        @BindView(R.id.txt_amount) TextView txt_amount;
        @BindView(R.id.txt_desText) TextView txt_desText;
        @BindView(R.id.txt_periodText) TextView txt_periodText;
        @BindView(R.id.img_icon) ImageView img_icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
