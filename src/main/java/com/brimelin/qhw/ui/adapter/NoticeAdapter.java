/*
 * Renders notices as rows of title and creation time. New rows are inflated from notice_item_row
 * and get a ViewHolder stored in their tag, so recycled rows skip the view lookups. The holder's
 * fields are filled by the generated binding class when ButterKnife.bind runs.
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
import com.brimelin.qhw.net.entity.NoticeItem;

import java.util.List;

public class NoticeAdapter extends ArrayAdapter<NoticeItem> {

    private Context context;

    public NoticeAdapter(Context context, List<NoticeItem> notices) {
        super(context, 0, notices);
        this.context = context;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.notice_item_row, null);
            viewHolder = new ViewHolder(itemView);
            // The tag is what lets the else branch recover the holder from a recycled row.
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        NoticeItem item = getItem(position);

        viewHolder.txt_title.setText(item.getTitle());
        // The color is set on every bind, not only at inflation, so each title ends up black
        // whatever the row showed before.
        viewHolder.txt_title.setTextColor(getContext().getResources().getColor(R.color.black));
        viewHolder.txt_createtime.setText(item.getCreateTime());

        return itemView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_title) TextView txt_title;
        @BindView(R.id.txt_createtime) TextView txt_createtime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
