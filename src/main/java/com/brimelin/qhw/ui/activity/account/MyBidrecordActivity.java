/*
 * A paged list of the member's investments with three tabs: status 0 loads bid records, and
 * statuses 1 and 2 load repayment entries filtered by that status. Both entity types are wrapped
 * in BidItem so that BaseListActivity's single data list and adapter can hold either kind.
 * Pull-to-refresh resets paging and load-more continues it; both go through reloadList, which
 * cancels the request held in requestCall and picks the endpoint from status. A tab click clears
 * the list and all tab highlights, installs a new MyBidrecordAdapter for the new status,
 * highlights that tab and starts a refresh. Responses are passed back through appendData or
 * onLoadError.
 */
package com.brimelin.qhw.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberBidBack;
import com.brimelin.qhw.net.entity.MemberBidRecord;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.MyBidrecordAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.zhy.http.okhttp.request.RequestCall;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的投标
 */
public class MyBidrecordActivity extends BaseListActivity<MyBidrecordActivity.BidItem> {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @BindView(R.id.txt_mybidrecord_bar)
    TextView txt_mybidrecord_bar;

    @BindView(R.id.txt_w_bar)
    TextView txt_w_bar;

    @BindView(R.id.txt_y_bar)
    TextView txt_y_bar;

    /**
     * Holds the latest request so that reloadList and resetList can cancel it before starting
     * another; otherwise a late response from the previous tab could be added to the new tab's
     * list.
     */
    private RequestCall requestCall;

    /**
     * 当前选中的标签：0 投标记录；1、2 按此状态查询回款
     */
    private int status = 0;

    private void loadBidBacks() {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", getUserIdString());
        // Paging state lives in BaseListActivity; resetPage in onRefreshBegin makes the next page
        // the first one again.
        params.put("PageIndex", String.valueOf(getNextPage()));
        params.put("PageSize", String.valueOf(getPageSize()));
        // Only 1 or 2 reach this point, because reloadList sends status 0 to loadBidRecords
        // instead.
        params.put("Status", String.valueOf(status));
        requestCall = getHttpApi().memberBidSearch(params, new ResponseCallback<BaseResponse<List<MemberBidBack>>>(createCheckTokenHandler()) {

            @Override
            public boolean onFailure(int errorCode, String failureMsg, int requestId) {
                // The list base gets a generic error string instead of the server's message, and
                // the superclass's return value is passed through.
                onLoadError(errorCode, getString(R.string.error_load_data));
                return super.onFailure(errorCode, failureMsg, requestId);
            }

            @Override
            public void onSuccess(BaseResponse<List<MemberBidBack>> result, int id) {
                super.onSuccess(result, id);
                List<MemberBidBack> list = result.getData();
                // Only null data counts as a failure; an empty list is wrapped as zero items and
                // still passed to appendData with the record count.
                if (list == null) {
                    DialogUtils2.showMessage(getActivity(), "获取数据失败");
                    onLoadError(0, getString(R.string.error_load_data));
                } else {
                    List<BidItem> items = new ArrayList<>();
                    for (MemberBidBack bidBack : list) {
                        items.add(new BidItem(bidBack));
                    }
                    appendData(items, result.getRecordCount());
                }
            }
        });
    }

    private void initView() {
        alwaysMarqueeTextView.setText("我的投资");
        // The adapter gets the shared data list and the current status; each tab handler replaces
        // it with a new one built for its status.
        initViews(true, new MyBidrecordAdapter(this, getDataList(), status));
        setListDivider(R.drawable.common_translate, 10);
    }


    private void reloadList() {
        if (requestCall != null) {
            requestCall.cancel();
        }
        // For example, after a tap on txt_w_bar status is 1, so loadBidBacks sends Status=1; after
        // a tap on txt_mybidrecord_bar status is 0, and loadBidRecords runs without any Status
        // parameter.
        if (status > 0) {
            loadBidBacks();
        } else {
            loadBidRecords();
        }
    }

    private void loadBidRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", getUserIdString());
        params.put("PageIndex", String.valueOf(getNextPage()));
        params.put("PageSize", String.valueOf(getPageSize()));
        requestCall = getHttpApi().memberBidRecord(params, new ResponseCallback<BaseResponse<List<MemberBidRecord>>>(createCheckTokenHandler()) {

            @Override
            public boolean onFailure(int errorCode, String failureMsg, int requestId) {
                onLoadError(errorCode, getString(R.string.error_load_data));
                return super.onFailure(errorCode, failureMsg, requestId);
            }

            @Override
            public void onSuccess(BaseResponse<List<MemberBidRecord>> result, int id) {
                super.onSuccess(result, id);
                List<MemberBidRecord> list = result.getData();
                if (list == null) {
                    DialogUtils2.showMessage(getActivity(), "获取投标记录失败");
                    onLoadError(0, getString(R.string.error_load_data));
                } else {
                    List<BidItem> items = new ArrayList<>();
                    for (MemberBidRecord bidBack : list) {
                        items.add(new BidItem(bidBack));
                    }
                    appendData(items, result.getRecordCount());
                }
            }
        });
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The page is not reset here, so the request asks for the next page of the current tab.
        super.onLoadMore(loadMoreContainer);
        reloadList();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        super.onRefreshBegin(ptrFrameLayout);
        // resetPage runs before reloadList so that the request built inside asks for the first
        // page.
        resetPage();
        reloadList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybidrecord_activity);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

    /* 投标记录 */
    @OnClick(R.id.txt_mybidrecord_bar)
    public void txt_mybidrecord_bar(View view) {
        // Status is set before resetList and the new adapter, so both the adapter and the refresh
        // below use the new tab; resetList un-highlights all three tabs before this one is
        // highlighted.
        status = 0;
        resetList();
        setAdapter(new MyBidrecordAdapter(this, getDataList(), status));
        view.setBackgroundResource(R.mipmap.left_s);
        txt_mybidrecord_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
        // Called directly with null to reload the new tab from its first page.
        onRefreshBegin(null);
    }

    @OnClick(R.id.txt_w_bar)
    public void txt_w_bar(View view) {
        status = 1;
        resetList();
        setAdapter(new MyBidrecordAdapter(this, getDataList(), status));
        view.setBackgroundResource(R.mipmap.block);
        txt_w_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
        onRefreshBegin(null);
    }

    @OnClick(R.id.txt_y_bar)
    public void txt_y_bar(View view) {
        status = 2;
        resetList();
        setAdapter(new MyBidrecordAdapter(this, getDataList(), status));
        view.setBackgroundResource(R.mipmap.right_s);
        txt_y_bar.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));
        onRefreshBegin(null);
    }

    /**
     * Cancelling first keeps a pending callback from refilling the list that is cleared next; the
     * load-more container is then closed out and every tab is drawn unselected.
     */
    public void resetList() {
        if (requestCall != null) {
            requestCall.cancel();
        }
        getDataList().clear();
        getAdapter().notifyDataSetChanged();
        getLoadMoreContainer().loadMoreFinish(false, true);
        txt_mybidrecord_bar.setBackgroundResource(R.mipmap.left_u);
        txt_mybidrecord_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));

        txt_w_bar.setBackgroundResource(R.mipmap.conter_u);
        txt_w_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));

        txt_y_bar.setBackgroundResource(R.mipmap.right_u);
        txt_y_bar.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
    }

    /**
     * Each BidItem holds just one of the two entities, and the other stays null; which getter
     * returns a value depends on the constructor used, so on the tab that was active when the page
     * loaded.
     */
    public static class BidItem {

        MemberBidBack bidBack;
        MemberBidRecord bidRecord;

        public BidItem(MemberBidBack bidBack) {
            this.bidBack = bidBack;
        }

        public BidItem(MemberBidRecord bidRecord) {
            this.bidRecord = bidRecord;
        }

        public MemberBidRecord getBidRecord() {
            return bidRecord;
        }

        public MemberBidBack getBidBack() {
            return bidBack;
        }

    }

}
