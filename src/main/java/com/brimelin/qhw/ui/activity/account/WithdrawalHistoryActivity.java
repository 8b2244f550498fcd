/*
 * Paged list of the user's past withdrawals, built on BaseListActivity. onCreate binds the views
 * and sets up the list with a WithdrawalHistoryAdapter over the list from getDataList.
 * Pull-to-refresh resets the page counter before loading, while load-more keeps it. Both paths go
 * through loadRecords, which requests the next page and then either appends the results or reports
 * a load error.
 */
package com.brimelin.qhw.ui.activity.account;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.WithdrawHistory;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.WithdrawalHistoryAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalHistoryActivity extends BaseListActivity<WithdrawHistory> {
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawa_history_activity);
        ButterKnife.bind(this);

        initList();
    }

    private void initList() {
        alwaysMarqueeTextView.setText("提现记录");
        // The adapter reads the list returned by getDataList, which is the same list handed to
        // BaseListActivity through initViews.
        initViews(true, new WithdrawalHistoryAdapter(getApplicationContext(), getDataList()));
        setListDivider(R.drawable.common_translate, 10);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Resetting before the request makes a refresh start from the page counter's reset state.
        // onLoadMore skips this step and continues from the current page.
        resetPage();
        loadRecords();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        super.onLoadMore(loadMoreContainer);
        loadRecords();
    }


    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", getUserIdString());
        params.put("PageIndex", String.valueOf(getNextPage()));
        params.put("PageSize", String.valueOf(getPageSize()));
        getHttpApi().withdrawList(params,
                new ResponseCallback<BaseResponse<List<WithdrawHistory>>>(createCheckTokenHandler()) {
                    @Override
                    public boolean onFailure(int errorCode, String message, int tag) {
                        // The failure is reported to the list with a fixed string, not the server
                        // message, before the superclass handles it.
                        onLoadError(errorCode, getString(R.string.error_load_data));
                        return super.onFailure(errorCode, message, tag);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<WithdrawHistory>> data, int code) {
                        super.onSuccess(data, code);

                        List<WithdrawHistory> items = data.getData();
                        // A success with null data is treated as a failure: a dialog plus
                        // onLoadError with code 0. Otherwise the page and the server's total
                        // record count go to appendData.
                        if (items == null) {
                            DialogUtils2.showMessage(getActivity(), "获取提现记录失败");
                            onLoadError(0, getString(R.string.error_load_data));
                        } else
                            appendData(items, data.getRecordCount());
                    }
                });
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        finish();
    }

}
