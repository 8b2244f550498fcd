/*
 * Sets the gaps around each item of a grid list of mall items, asking the adapter what kind of row
 * each position holds. It requires a GridLayoutManager and an IntegralMallActivity.MallAdapter,
 * since both are cast without checks.
 */
package com.brimelin.qhw.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimelin.qhw.ui.activity.account.IntegralMallActivity;

/**
 * 适用于grid形式的RecyclerView的间隔问题
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        IntegralMallActivity.MallAdapter adapter = (IntegralMallActivity.MallAdapter) parent.getAdapter();
        // The checks run in order and the first match wins; titles and the ad board get only a
        // bottom gap, and the header gets none.
        if (adapter.isVirtualTitlePosition(position) || adapter.isGoodsTitlePosition(position)) {
            outRect.set(0, 0, 0, spacing);
        } else if (adapter.isHeaderPosition(position)) {
            outRect.set(0, 0, 0, 0);
        } else if (adapter.isAdBoardPosition(position)) {
            outRect.set(0, 0, 0, spacing);
        } else if (adapter.isEvenGoods(position)) {
            outRect.set(spacing, 0, spacing / spanCount, spacing);
        } else if (adapter.isOddGoods(position)) {
            outRect.set(spacing / spanCount, 0, spacing, spacing);
        }else {
            // Other goods split the gap by column: spanCount 2 and spacing 20 give column 0 a left
            // of 20 and a right of 10, and column 1 a left of 10 and a right of 20.
            int goodsIndex = adapter.getGoodsIndex(position);
            int left = (spanCount - (goodsIndex % spanCount)) * spacing / spanCount;
            int right = (goodsIndex % spanCount + 1) * spacing / spanCount;
            outRect.set(left, 0, right, spacing);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
