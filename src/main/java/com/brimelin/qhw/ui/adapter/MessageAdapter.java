/*
 * Lists messages, one recycled row each, with the message text and creation time. Status 2 shows
 * grey text and hides the icon. Any other status shows black text and a visible icon. The holder
 * is kept in the row's tag so recycled rows skip the lookups by id.
 */
package com.brimelin.qhw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.entity.MessageItem;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<MessageItem> {
    private Context context;

    public MessageAdapter(Context context, List<MessageItem> objects) {
        super(context, 0, objects);
        // Kept for LayoutInflater when rows are inflated.
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets a fresh holder as tag; a recycled row reuses the holder stored when it
        // was created.
        if(convertView == null){
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.message_item_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MessageItem item = getItem(position);
        holder.txt_message.setText(item.getMessage());
        // The time string is shown as returned, with no parsing or formatting.
        holder.txt_createtime.setText(item.getCrateTime());
        //未读
        if(item.getStatus() != 2){
            // Both branches set the colour and the visibility, so a recycled row from the other
            // status is fully reset.
            holder.txt_message.setTextColor(Color.parseColor("#000000"));
            holder.img_icon.setVisibility(View.VISIBLE);
        }else{
            holder.txt_message.setTextColor(Color.parseColor("#888888"));
            // INVISIBLE rather than GONE keeps the icon's space, so the text stays in the same
            // place in both states.
            holder.img_icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the icon and two text views of one row.
     */
    static class ViewHolder{
        @BindView(R.id.img_icon) ImageView img_icon;
        @BindView(R.id.txt_message) TextView txt_message;
        @BindView(R.id.txt_createtime) TextView txt_createtime;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
