/*
 * Lists mall history records, one recycled row each, showing title, required integral, time and
 * state description. The state text is coloured by the numeric state. Rows are reused through
 * convertView, with the holder kept in the view's tag.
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
import com.brimelin.qhw.net.entity.MallHistory;

import java.util.List;

public class MallHistoryAdapter extends ArrayAdapter<MallHistory> {
    private Context context;
    public MallHistoryAdapter(Context context, List<MallHistory> items) {
        // Resource id 0 because getView inflates view_mall_item_row itself.
        super(context, 0, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row gets a new holder as tag; a recycled row reuses its stored holder.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_mall_item_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        MallHistory item = getItem(position);
        holder.tvGoodsName.setText(item.getTitle());
        // All four texts are rewritten on every call, so a recycled row shows nothing from its
        // previous record.
        holder.tvGoodsNeed.setText(item.getReqIntegral());
        holder.tvGoodsDate.setText(item.getTime());
        holder.tvGoodsStat.setText(item.getStateDesc());
        // State 2 gets one fully opaque colour and every other state the other; the colour is set
        // on every call so recycled rows don't keep the last one.
        holder.tvGoodsStat.setTextColor(item.getState() == 2 ? 0xff00bd1b : 0xffee625a);

        return convertView;
    }

    /**
     * Caches the four text views of one row.
     */
    static class ViewHolder{
        @BindView(R.id.mall_item_row_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.mall_item_row_goods_need)
        TextView tvGoodsNeed;
        @BindView(R.id.mall_item_row_goods_date)
        TextView tvGoodsDate;
        @BindView(R.id.mall_item_row_goods_stat)
        TextView tvGoodsStat;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
