/*
 * Stand-in for the RvHelper library: a RecyclerView inside an ultra-ptr pull-to-refresh layout,
 * with a load-error message shown over the list until the next refresh or data change.
 */
package com.dreamliner.rvhelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dreamliner.rvhelper.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Two children are stacked: the pull-to-refresh layout holding the RecyclerView fills the frame,
 * and the error text, added after it, is drawn centred on top. loadMoreError shows that text. It
 * is hidden again by three paths: the start of a pull, before the listener is called;
 * loadMoreFinish; and the adapter observer, which reacts only to onChanged, so item-range
 * notifications leave it showing.
 */
public class OptimumRecyclerView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private PtrFrameLayout mPtrLayout;
    private TextView mErrorView;
    private OnRefreshListener mRefreshListener;

    public OptimumRecyclerView(Context context) {
        this(context, null);
    }

    public OptimumRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptimumRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mPtrLayout = new ContentPtrLayout(context, mRecyclerView);
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mErrorView.setVisibility(GONE);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(frame);
                }
            }
        });
        addView(mPtrLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mErrorView = new TextView(context);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mErrorView.setVisibility(GONE);
            }
        });
    }

    public PtrFrameLayout getPtrLayout() {
        return mPtrLayout;
    }

    /**
     * Shows errorMessage over the list.
     */
    public void loadMoreError(int errorCode, String errorMessage) {
        mErrorView.setText(errorMessage);
        mErrorView.setVisibility(VISIBLE);
    }

    /**
     * Ends a load: the error message goes away. The list has no load-more step, so hasMore
     * changes nothing.
     */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mErrorView.setVisibility(GONE);
    }

    public void refreshComplete() {
        mPtrLayout.refreshComplete();
    }

    /**
     * A PtrClassicFrameLayout built in code: the content view is added and found as it would be
     * after inflation.
     */
    private static class ContentPtrLayout extends PtrClassicFrameLayout {
        ContentPtrLayout(Context context, View content) {
            super(context);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onFinishInflate();
        }
    }
}
