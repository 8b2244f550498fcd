/*
 * Shows one row per bid record: nickname, formatted amount, creation time and a bid-mode icon.
 * Rows handed back as convertView are reused, with their ViewHolder kept in the view's tag. The
 * time is parsed with a pattern that has a literal T between date and time, then printed with a
 * space instead. The icon comes from a fixed table keyed by bid mode, and an unknown mode hides
 * it.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.InvestBidRecord;
import com.brimelin.qhw.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class BidrecordAdapter extends ArrayAdapter<InvestBidRecord> {
    private Context     context;
    /**
     * Maps bid modes 1 through 5 to drawables; for any other key SparseIntArray.get returns 0,
     * which getView reads as "no icon".
     */
    private SparseIntArray bidModeIcons;
    /**
     * Both formats are single instances shared by every row that getView fills.
     */
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BidrecordAdapter(Context context, List<InvestBidRecord> objects) {
        // Resource id 0 is passed because getView inflates bidrecord_item_row itself and never
        // uses ArrayAdapter's default view.
        super(context, 0, objects);
        this.context = context;
        bidModeIcons = new SparseIntArray();
        bidModeIcons.put(1, R.drawable.bid_mode_pc);
        bidModeIcons.put(2, R.drawable.bid_mode_ios);
        bidModeIcons.put(3, R.drawable.bid_mode_auto);
        bidModeIcons.put(4, R.drawable.bid_mode_wap);
        bidModeIcons.put(5, R.drawable.bid_mode_android);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, a new one is inflated and its holder stored as tag; a recycled
        // row already carries the holder made when it was first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.bidrecord_item_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        InvestBidRecord item = getItem(position);
        holder.txt_nickName.setText(item.getNickName());
        holder.txt_amount.setText(CommonUtils.formatIntegerFromString(item.getAmount()));
        try {
            // Any failure, such as text not matching the ISO pattern, blanks the time so a
            // recycled row never shows the previous record's time.
            String text = displayFormat.format(isoFormat.parse(item.getCreateTime()));
            holder.txt_createTime.setText(text);
        }catch (Exception ex){
            holder.txt_createTime.setText("");
        }
        // Example: mode 3 gives the auto drawable and shows it; mode 0 or 6 gives 0 and sets GONE,
        // so the icon takes no space. Visibility is set both ways because recycled rows keep their
        // last state.
        int resId = bidModeIcons.get(item.getBidMode());
        if(resId != 0){
            holder.iv_mode_icon.setImageResource(resId);
            holder.iv_mode_icon.setVisibility(View.VISIBLE);
        }else{
            holder.iv_mode_icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Keeps a row's four views so recycled rows skip the lookups by id.
     */
    static class ViewHolder{
        @BindView(R.id.txt_nickName) TextView txt_nickName;
        @BindView(R.id.txt_amount) TextView txt_amount;
        @BindView(R.id.txt_createTime) TextView txt_createTime;
        @BindView(R.id.iv_mode_icon) ImageView iv_mode_icon;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
