/*
 * Creates a view for every adapter position, measures each at its own width, lays them side by
 * side and scrolls the content through scrollX. The adapter observer sets dataChanged, onMeasure
 * rebuilds the children when it is set, and onLayout records the width that bounds scrolling. A
 * horizontal move past the touch slop drags the content, and a tap that never became a drag
 * becomes an item click.
 */
package com.brimelin.qhw.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把 adapter 的全部 view 从左到右排开，左右拖动滚动，点击时回调 OnItemClickListener。
 * 数据变化后在下一次 measure 时重新取 view。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private boolean dataChanged;
    /**
     * The children's total width plus horizontal padding, set in onLayout and used to cap
     * scrolling.
     */
    private int contentWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            // requestLayout leads to onMeasure, which sees the flag and rebuilds the children.
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillViews() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as convertView creates every row anew, so nothing is recycled.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                // With preventRequestLayout set, the child is added during measure without
                // scheduling another layout pass.
                addViewInLayout(child, -1, params, true);
            }
        }
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            fillViews();
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        // Children get an unspecified width, so each takes its own preferred width whatever its
        // layout params say.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size by the parent: paddings of 10 and 10 with children 100
        // and 80 wide want 200, which becomes 150 under an at-most 150 spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // Clamping again keeps the scroll valid when the content shrinks: content 500 wide in a
        // 300 wide view allows scrollX up to 200, so a stale 250 becomes 200.
        scrollToClamped(getScrollX());
    }

    private void scrollToClamped(int x) {
        // When the content is narrower than the view the maximum is 0, so the view does not
        // scroll.
        int max = Math.max(0, contentWidth - getWidth());
        scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the move passes the slop, returning true takes the rest of the gesture from
                // the child, and lastX restarts here so scrolling begins without a jump.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When the gesture started here rather than on a child, lastX is still the down
                // point, so the first scroll step includes the slop distance.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving left raises scrollX: lastX 200 to x 180 adds 20.
                    scrollToClamped(getScrollX() + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Adding scrollX turns the touch point into content coordinates, the space of
                    // the children's layout bounds: with scrollX 200, a tap at 50 hits content x
                    // 250.
                    performClickAt(ev.getX() + getScrollX());
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    private void performClickAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                // The child index equals the adapter position because fillViews adds views in
                // order; a tap in the padding or past the last child clicks nothing.
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
