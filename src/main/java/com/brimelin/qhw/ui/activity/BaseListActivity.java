/*
 * Generic base for list screens that combine pull-to-refresh, automatic load-more and an empty
 * view. initViews finds the four views by fixed ids, stores the adapter and configures them;
 * subclasses fetch data in onRefreshBegin and onLoadMore, then pass results to appendData, which
 * clears the list on the first page, appends, advances the page counters and ends the refresh and
 * load-more indicators. currentPage and nextPage start at 1, and resetPage returns them there so
 * the next result replaces the list. onLoadError ends both indicators with an error state without
 * touching the data.
 */
package com.brimelin.qhw.ui.activity;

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

/**
 * T is the item type kept in dataList; the adapter passed to initViews or setAdapter is expected
 * to display that list.
 */
public class BaseListActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreHandler, PtrHandler {

    BaseAdapter adapter;
    ListView listView;
    PtrClassicFrameLayout ptrLayout;
    LoadMoreListViewContainer loadMoreContainer;
    LinearLayout emptyViewContainer;

    private boolean refreshOnInit;
    /**
     * Kept as a single instance so autoRefresh can remove an earlier posting before scheduling a
     * new one.
     */
    private final Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            ptrLayout.autoRefresh(true);
        }
    };
    /**
     * Wrapped as a synchronized list so single calls from other threads are serialized; iteration
     * still needs an explicit lock on the list.
     */
    protected List<T> dataList = Collections.synchronizedList(new ArrayList<T>());

    /**
     * After the first successful page advancePage turns (1,1) into current 1, next 2, then into
     * current 2, next 3, and so on; isFirstPage is true only in the initial (1,1) state.
     */
    protected int currentPage = 1;
    protected int nextPage = 1;

    public void setListDivider(int resId, int dp) {
        if (getListView() != null) {
            getListView().setDivider(getResources().getDrawable(resId));
            getListView().setDividerHeight(CommonUtils.dp2px(this, dp));
        }
    }

    public void setListPadding(int left, int top, int right, int bottom) {
        if (getListView() != null) {
            getListView().setPadding(CommonUtils.dp2px(this, left), CommonUtils.dp2px(this, top),
                    CommonUtils.dp2px(this, right), CommonUtils.dp2px(this, bottom));
        }
    }

    /**
     * Passes hasMore true to loadMoreFinish, so the load-more footer stays available for a retry,
     * and stops any running pull-to-refresh.
     */
    protected void onLoadError(int errorCode, String errorMessage) {
        if (loadMoreContainer != null) {
            loadMoreContainer.loadMoreFinish(false, true);
        }

        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // listView must already be found by initViews, otherwise this throws.
        listView.setAdapter(this.adapter);
    }

    /**
     * hasMore is decided before the new items are added; the held ones count only past the first
     * page, which replaces them. With 10 items held, 10 received and totalCount 25, 20 < 25 means
     * more pages remain. With totalCount 20, no more pages remain.
     */
    protected void appendData(List<T> data, int totalCount) {
        appendData(data, (isFirstPage() ? 0 : dataList.size()) + data.size() < totalCount);
    }

    /**
     * Whether to clear the held items is decided by the page counters, so a caller must call
     * resetPage before a refresh for it to replace the list.
     */
    protected void appendData(List<T> data, boolean hasMore) {
        appendData(data, isFirstPage(), hasMore);
    }

    protected void appendData(List<T> data, boolean isFirst, boolean hasMore) {
        appendData(data, isFirst, hasMore, true);
    }

    /**
     * A null list is treated as an empty final page: nothing is appended, the page does not
     * advance and load-more reports no more data. An empty list also does not advance the page but
     * keeps the given hasMore.
     */
    protected void appendData(List<T> data, boolean isFirst, boolean hasMore, boolean autoAddPageSize) {
        if (isFirst) {
            dataList.clear();
        }
        if (null != data) {
            dataList.addAll(data);
            finishLoad(data.size() == 0, hasMore, autoAddPageSize);
        } else {
            finishLoad(true, false, false);
        }
    }

    /**
     * Must run after setContentView with a layout holding the common list ids; ptrLayout,
     * loadMoreContainer and listView may be null if absent, and each configure step skips a
     * missing one.
     */
    protected void initViews(boolean refreshOnInit, BaseAdapter adapter) {
        this.refreshOnInit = refreshOnInit;
        this.adapter = adapter;
        emptyViewContainer = (LinearLayout) ButterKnife.findById(this, R.id.common_list_empty_view_lly_container);
        ptrLayout = (PtrClassicFrameLayout) ButterKnife.findById(this, R.id.common_ptr_frame_layout);
        loadMoreContainer = (LoadMoreListViewContainer) ButterKnife.findById(this, R.id.common_load_more_layout);
        listView = (ListView) ButterKnife.findById(this, R.id.common_real_list_view);

        // The adapter field is set before configureListView attaches it; initPtrLayout may already
        // schedule an automatic refresh 800 ms later.
        initPtrLayout();
        configureLoadMore();
        configureListView();
    }

    /**
     * Unlike onLoadError, this has no null checks, so adapter, ptrLayout and loadMoreContainer
     * must all exist when a load completes.
     */
    protected void finishLoad(boolean empty, boolean hasMore, boolean autoAddPageSize) {
        if (!empty && autoAddPageSize) {
            advancePage();
        }
        adapter.notifyDataSetChanged();
        ptrLayout.refreshComplete();
        // Ties the last-update time in the refresh header to this activity so it reflects the most
        // recent completed load.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        loadMoreContainer.loadMoreFinish(empty, hasMore);

    }

    public void setListTopPadding(int paddingTop) {
        setListPadding(0, paddingTop, 0, 0);
    }

    public void setEmptyLayout(int resId) {
        // Inflated into the empty view container because that container is passed as parent, then
        // handed to the ListView, which shows it whenever the adapter has no items.
        View emptyView = View.inflate(getActivity(), resId, getEmptyViewContainer());
        setListViewEmptyView(emptyView);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the ListView itself when present, so a pull only starts a refresh when the list
        // is scrolled to its top.
        return listView != null ? PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header)
                : PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    protected void initPtrLayout() {
        if (ptrLayout != null) {
            if (refreshOnInit) {
                autoRefresh();
            }
            // A refresh indicator stays visible for at least 1000 ms even when data arrives
            // sooner.
            ptrLayout.setLoadingMinTime(1000);
            ptrLayout.setResistance(1.7f);
            ptrLayout.setDurationToCloseHeader(800);
            ptrLayout.setDurationToClose(200);
            ptrLayout.setPtrHandler(this);
            ptrLayout.setLastUpdateTimeRelateObject(this);
            ptrLayout.disableWhenHorizontalMove(true);
        }
    }

    protected void autoRefresh() {
        if (ptrLayout != null) {
            // Removing the earlier posting and completing any running refresh keeps repeated calls
            // from stacking refreshes; only the last call fires, 800 ms later.
            ptrLayout.removeCallbacks(autoRefreshRunnable);
            ptrLayout.refreshComplete();
            ptrLayout.postDelayed(autoRefreshRunnable, 800);
        }
    }

    protected void configureLoadMore() {
        if (loadMoreContainer != null) {
            loadMoreContainer.useDefaultHeader();
            // Load-more triggers on its own when the list reaches its end and calls onLoadMore on
            // this activity.
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
        }
    }

    protected void configureListView() {
        if (listView != null) {
            // Every list starts with the default empty layout; a subclass can call setEmptyLayout
            // later to add another.
            setEmptyLayout(R.layout.common_list_empty_view_1);
            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
        }
    }

    protected void resetPage() {
        currentPage = 1;
        nextPage = 1;
    }

    protected void advancePage() {
        currentPage = nextPage;
        nextPage = currentPage + 1;
    }

    protected boolean isFirstPage() {
        // Both counters are checked, so after one advance to current 1, next 2 this is already
        // false.
        return currentPage == 1 && nextPage == 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

    }

    protected int getNextPage() {
        return nextPage;
    }

    protected int getPageSize() {
        // Ten items per page unless a subclass overrides it; the appendData overload taking
        // totalCount does not read it.
        return 10;
    }

    protected BaseAdapter getAdapter() {
        return adapter;
    }

    protected ListView getListView() {
        return listView;
    }

    public void setListViewEmptyView(View view) {
        if (getListView() != null) {
            getListView().setEmptyView(view);
        }
    }

    protected List<T> getDataList() {
        return dataList;
    }

    public LoadMoreListViewContainer getLoadMoreContainer() {
        return loadMoreContainer;
    }

    public LinearLayout getEmptyViewContainer() {
        return emptyViewContainer;
    }

}
