/*
 * Stand-in for the RvHelper library: an adapter over a list of data. Subclasses create their
 * holders in onCreateViewHolder and fill them in bindView; with a GridLayoutManager, a
 * SpanSizeLookup from getSpanSizeLookup is installed when the adapter is attached.
 */
package com.dreamliner.rvhelper.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final List<T> mDataList = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public BaseDataAdapter(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Replaces the data with a copy of the list and redraws.
     */
    public void update(List<T> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The span of each position in a grid; null keeps the layout manager's own.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = getSpanSizeLookup();
        if (layoutManager instanceof GridLayoutManager && spanSizeLookup != null) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindView(holder, position);
    }

    protected abstract void bindView(BaseViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
