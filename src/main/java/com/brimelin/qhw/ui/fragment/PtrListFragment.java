/*
 * Runs a pull-to-refresh, load-more ListView and the page counting for a list of T rows.
 * initSpecialView must be called with the inflated root: it finds the refresh frame, load-more
 * container, list and empty container by id, stores the adapter, then sets up refresh, load more
 * and the list in that order. onRefreshBegin and onLoadMore do nothing here, so loading is left to
 * subclasses. Subclasses report results through loadFinish, which merges rows into mListData,
 * advances the page pair and resets both widgets, or through loadError. mCurrPage and mNextPage
 * both at 1 marks the first load.
 */
package com.brimelin.qhw.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.CommonUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PtrListFragment<T> extends PopupMenuFragment implements AdapterView.OnItemClickListener, LoadMoreHandler,
		PtrHandler {
	LinearLayout mListEmptyViewContainer;
	PtrClassicFrameLayout mPtrFrameLayout;
	LoadMoreListViewContainer mLoadMoreContainer;
	ListView mRealListView;
	BaseAdapter mListAdapter;
	/**
	 * Wrapped as a synchronized list; the adapter is expected to read from this same list, since
	 * loadFinish only notifies it.
	 */
	protected List<T> mListData = Collections.synchronizedList(new ArrayList<T>());
	/**
	 * Both counters start at 1; incPage moves them from (1,1) to (1,2), then (2,3), so getNextPage
	 * is the page to request next.
	 */
	protected int mCurrPage = 1;
	protected int mNextPage = 1;
	private boolean autoRefresh;
	/**
	 * Posted with a delay instead of called directly, so the refresh starts once the frame is laid
	 * out and configured.
	 */
	private final Runnable autoRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			mPtrFrameLayout.autoRefresh(true);
		}
	};

	protected void autoRefresh() {
		if (mPtrFrameLayout != null) {
			// Any pending run is removed first, so repeated calls leave a single scheduled refresh
			// 800 ms after the last call, after any running refresh is closed.
			mPtrFrameLayout.removeCallbacks(autoRefreshRunnable);
			mPtrFrameLayout.refreshComplete();
			mPtrFrameLayout.postDelayed(autoRefreshRunnable, 800);
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull starts only when the list itself can't scroll further up; the content view is
		// checked only if the list was not found.
		return mRealListView != null ? PtrDefaultHandler.checkContentCanBePulledDown(frame, mRealListView, header)
				: PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	protected int getCurrPage() {
		return mCurrPage;
	}

	protected BaseAdapter getListAdapter() {
		return mListAdapter;
	}

	protected List<T> getListData() {
		return mListData;
	}

	public LinearLayout getListEmptyViewContainer() {
		return mListEmptyViewContainer;
	}

	protected ListView getListView() {
		return mRealListView;
	}

	public LoadMoreListViewContainer getLoadMoreContainer() {
		return mLoadMoreContainer;
	}

	protected int getNextPage() {
		return mNextPage;
	}

	/**
	 * Fixed size of 10 rows per page, for subclasses building requests.
	 */
	protected int getPageSize() {
		return 10;
	}

	public PtrClassicFrameLayout getPtrFrameLayout() {
		return mPtrFrameLayout;
	}

	protected void incPage() {
		// The page just loaded becomes current and the next one follows it, e.g. (1,2) becomes
		// (2,3).
		mCurrPage = mNextPage;
		mNextPage = mCurrPage + 1;
	}

	protected void initListView() {
		if (mRealListView != null) {
			mRealListView.setOnItemClickListener(this);
			mRealListView.setAdapter(mListAdapter);
		}
	}

	protected void initLoadMore() {
		if (mLoadMoreContainer != null) {
			mLoadMoreContainer.useDefaultHeader();
			mLoadMoreContainer.setAutoLoadMore(true);
			mLoadMoreContainer.setLoadMoreHandler(this);
		}
	}

	protected void initPage() {
		mCurrPage = 1;
		mNextPage = 1;
	}

	@Override
	protected void initPtrLayout() {
		if (mPtrFrameLayout != null) {
			// autoRefresh only posts a delayed run, so the handler set below is in place before
			// the refresh fires.
			if (autoRefresh) {
				autoRefresh();
			}
			mPtrFrameLayout.setLoadingMinTime(1000);
			mPtrFrameLayout.setResistance(1.7f);
			mPtrFrameLayout.setDurationToCloseHeader(800);
			mPtrFrameLayout.setDurationToClose(200);
			mPtrFrameLayout.setPtrHandler(this);
			mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
			mPtrFrameLayout.disableWhenHorizontalMove(true);
		}
	}

	protected void initSpecialView(View view, boolean autoRefresh, BaseAdapter listAdapter) {
		// List单独设置
		super.initSpecialView(view);
		// Stored before initPtrLayout and initListView run, because they read autoRefresh and
		// mListAdapter.
		this.autoRefresh = autoRefresh;
		this.mListAdapter = listAdapter;

		mListEmptyViewContainer = ButterKnife.findById(view, R.id.common_list_empty_view_lly_container);
		mPtrFrameLayout = ButterKnife.findById(view, R.id.common_ptr_frame_layout);
		mLoadMoreContainer = ButterKnife.findById(view, R.id.common_load_more_layout);
		mRealListView = ButterKnife.findById(view, R.id.common_real_list_view);

		initPtrLayout();
		initLoadMore();
		initListView();
	}

	protected boolean isFirstLoad() {
		// True only before the first successful non-empty load, since incPage makes mNextPage at
		// least 2.
		return mCurrPage == 1 && mNextPage == 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {

	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {

	}

	protected void loadError(int showCodeFlag, int resId) {
		loadError(showCodeFlag, getString(resId));
	}

	protected void loadError(int showCodeFlag, String msg) {
		if (mLoadMoreContainer != null) {
			// Reported as not empty with more to load, so the footer still allows another try; the
			// page counters are left alone, so the same page is asked for again.
			mLoadMoreContainer.loadMoreFinish(false, true);
		}
		if (mPtrFrameLayout != null) {
			mPtrFrameLayout.refreshComplete();
		}
	}

	protected void loadFinish(List<T> listData, int totalItems) {
		// Counted before merging, e.g. 10 held plus 10 new against 25 total gives 20 < 25, so more
		// pages remain; a first page replaces the held rows, so they count only on later pages.
		int totalSize = (isFirstLoad() ? 0 : mListData.size()) + listData.size();
		loadFinish(listData, totalSize < totalItems);
	}

	protected void loadFinish(List<T> listData, boolean hasMore) {
		// firstPage is read here, before loadFinish can move the counters.
		loadFinish(listData, isFirstLoad(), hasMore);
	}

	protected void loadFinish(List<T> listData, boolean firstPage, boolean hasMore) {
		loadFinish(listData, firstPage, hasMore, true);
	}

	protected void loadFinish(List<T> listData, boolean firstPage, boolean hasMore, boolean addPage) {
		// A first page replaces all held rows; later pages are appended.
		if (firstPage) {
			mListData.clear();
		}
		if (listData != null) {
			mListData.addAll(listData);
			// An empty page is passed on as empty, which stops the page from advancing.
			boolean isEmpty = listData.size() == 0 ? true : false;
			loadFinish(isEmpty, hasMore, addPage);
		} else {
			// A null list is treated as empty with nothing more to load, and the page does not
			// advance.
			loadFinish(true, false, false);
		}
	}

	protected void loadFinish(boolean isEmpty, boolean hasMore) {
		loadFinish(isEmpty, hasMore, true);
	}

	protected void loadFinish(boolean isEmpty, boolean hasMore, boolean needIncPage) {
		// The page advances only for a non-empty result, so an empty reply leaves the same next
		// page to request.
		if (!isEmpty && needIncPage) {
			incPage();
		}
		// No null checks here, so the adapter, refresh frame and load-more container must all be
		// set before any loadFinish call.
		mListAdapter.notifyDataSetChanged();
		mPtrFrameLayout.refreshComplete();
		// 更新最后刷新时间
		mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
		// The load-more footer gets the empty and has-more state of this page.
		mLoadMoreContainer.loadMoreFinish(isEmpty, hasMore);
	}

	/**
	 * @param listAdapter
	 *            the listAdapter to set
	 */
	public void setListAdapter(BaseAdapter listAdapter) {
		this.mListAdapter = listAdapter;
		// Needs the list view already found by initSpecialView.
		mRealListView.setAdapter(mListAdapter);
	}

	/**
	 * 设置divider
	 *
	 * @param resId
	 * @param dpValue
	 */
	public void setListViewDivider(int resId, int dpValue) {
		if (getListView() != null) {
			getListView().setDivider(getResources().getDrawable(resId));
			getListView().setDividerHeight(CommonUtils.dp2px(getBaseActivity().getApplication(), dpValue));
		}
	};

	public void setListViewEmptyView(int layoutId) {
		// With a parent given, View.inflate attaches the layout to the empty container and returns
		// the container, so the container becomes the list's empty view.
		setListViewEmptyView(View.inflate(getBaseActivity(), layoutId, getListEmptyViewContainer()));
	}

	public void setListViewEmptyView(View view) {
		if (getListView() != null) {
			getListView().setEmptyView(view);
		}
	}

	/**
	 * listview padding设置，单位为dp
	 *
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setListViewPadding(int left, int top, int right, int bottom) {
		if (getListView() != null) {
			// Each dp value is converted to pixels before it is applied to the list.
			getListView().setPadding(CommonUtils.dp2px(getBaseActivity().getApplication(), left), CommonUtils.dp2px(getBaseActivity().getApplication(), top),
					CommonUtils.dp2px(getBaseActivity().getApplication(), right), CommonUtils.dp2px(getBaseActivity().getApplication(), bottom));
		}
	}

	/**
	 * listview padding设置顶端Padding
	 *
	 * @param top
	 */
	public void setListViewPaddingTop(int top) {
		setListViewPadding(0, top, 0, 0);
	}
}
