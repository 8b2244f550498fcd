/*
 * Stand-in for the RvHelper library: a view holder that passes clicks it receives to the item
 * click listener with its adapter position. Subclasses register it as a click listener.
 */
package com.dreamliner.rvhelper.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemClickListener mItemClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
