/*
 * Shows a list of MemberBankCard items as bank card rows. getView inflates a row only when no
 * recycled view is passed, keeps its ViewHolder in the view's tag, and then fills it. The card's
 * code picks a bitmap that serves both as the icon and as the source of the card's background
 * colour.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.MemberBankCard;
import com.brimelin.qhw.utils.CommonUtils;

import java.util.List;

public class MyBankCardAdapter extends ArrayAdapter<MemberBankCard> {
    public MyBankCardAdapter(Context context, List<MemberBankCard> objects) {
        super(context, 0, objects);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows already carry their holder in the tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_bank_card_item_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberBankCard item = getItem(position);
        // mutate gives this row its own drawable state, so setting the colour does not tint other
        // rows that share the same background resource. The background must be a GradientDrawable,
        // or this cast fails.
        GradientDrawable myGrad = (GradientDrawable)holder.bank_card_bg.getBackground().mutate();
        // Loaded once and used twice: for the colour below and for the icon.
        Bitmap bitmap= CommonUtils.getBitmapByName(getContext(),item.getCode());
        myGrad.setColor(CommonUtils.getVibrantColor2(bitmap));
        holder.txt_name.setText(item.getName());
        holder.txt_no.setText(item.getNO());
        holder.bank_card_bg.setBackgroundDrawable(myGrad);
        holder.img_bank_icon.setImageBitmap(bitmap);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_no)
        TextView txt_no;
        @BindView(R.id.bank_card_bg)
        LinearLayout bank_card_bg;
        @BindView(R.id.img_bank_icon)
        ImageView img_bank_icon;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
