package com.brimelin.qhw.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brimelin.qhw.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Base for fragments with pull-to-refresh. It configures common_ptr_frame_layout when the layout
 * contains it.
 */
public class PtrRefreshFragment extends BaseFragment implements PtrHandler {

    private boolean autoRefresh;

    PtrClassicFrameLayout mPtrFrameLayout;
    ListView mRealListView;

    public PtrRefreshFragment() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // With a list view set, the pull-down starts only when the list is scrolled to its top.
        // Otherwise the frame's content is checked.
        if (mRealListView != null) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRealListView, header);
        } else {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    /** 初始化下拉刷新控件 */
    protected void initPtrLayout() {
        if (mPtrFrameLayout != null) {
            if (autoRefresh) {
                // Auto refresh is delayed 300 ms so that it starts after layout.
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrameLayout.autoRefresh(true);
                    }
                }, 300);
            }
            // The header stays at least 1000 ms. The close durations are in milliseconds.
            mPtrFrameLayout.setLoadingMinTime(1000);
            mPtrFrameLayout.setResistance(1.7f);
            mPtrFrameLayout.setDurationToCloseHeader(800);
            mPtrFrameLayout.setDurationToClose(200);
            mPtrFrameLayout.setPtrHandler(this);
            mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
        }
    }

    @Override
    protected void initSpecialView(View root) {
        // The single-argument form defaults to no auto refresh.
        initSpecialView(root, false);
    }

    protected void initSpecialView(View root, boolean autoRefresh) {
        // This must be set before initPtrLayout reads it.
        this.autoRefresh = autoRefresh;
        super.initSpecialView(root);
        // This is null when the layout lacks the id. initPtrLayout and onRefreshComplete then do
        // nothing.
        mPtrFrameLayout = ButterKnife.findById(root, R.id.common_ptr_frame_layout);

        initPtrLayout();
    }

    protected void onRefreshComplete() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setLastUpdateTimeRelateObject(System.currentTimeMillis());
            mPtrFrameLayout.refreshComplete();
        }
    }
}
