/*
 * Lists the current user's transaction records page by page on top of BaseListActivity. A
 * pull-to-refresh resets paging and loads from the start, while load-more fetches the next page.
 * Each page arrives as a MemberTranRecord wrapper; its items are appended together with the
 * response's record count. A missing wrapper or a missing item list produces the same error
 * message and a call to onLoadError.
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
import com.brimelin.qhw.net.entity.MemberTranRecord;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.MyTranrecordAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTranrecordActivity extends BaseListActivity<MemberTranRecord.ItemsBean> {
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;


    private void setupViews() {
        alwaysMarqueeTextView.setText("交易记录");
        initViews(true, new MyTranrecordAdapter(getApplicationContext(), getDataList()));
    }

    private void loadRecords() {
        Map<String, String> params = new HashMap<>();
        // The request carries only the user and paging values; unlike the coupon screen, there is
        // no status filter.
        params.put("UserID", getUserIdString());
        params.put("PageIndex", String.valueOf(getNextPage()));
        params.put("PageSize", String.valueOf(getPageSize()));
        getHttpApi().memberTranRecord(params, new ResponseCallback<BaseResponse<MemberTranRecord>>(createCheckTokenHandler()) {
            @Override
            public boolean onFailure(int errorCode, String msgCode, int msgCodeType) {
                // Failure is reported to the list before the base callback's own handling runs.
                onLoadError(errorCode, getString(R.string.error_load_data));
                return super.onFailure(errorCode, msgCode, msgCodeType);
            }

            @Override
            public void onSuccess(BaseResponse<MemberTranRecord> bidListBaseResponse, int index) {
                super.onSuccess(bidListBaseResponse, index);
                MemberTranRecord memberTranRecord = bidListBaseResponse.getData();
                // The wrapper and its items list are checked separately. Either one being null
                // shows the same message and reports a load error with code 0.
                if (memberTranRecord == null) {
                    DialogUtils2.showMessage(getActivity(), "获取交易记录失败");
                    onLoadError(0, getString(R.string.error_load_data));
                } else {
                    List<MemberTranRecord.ItemsBean> list = memberTranRecord.getItems();
                    if (list == null) {
                        DialogUtils2.showMessage(getActivity(), "获取交易记录失败");
                        onLoadError(0, getString(R.string.error_load_data));
                    } else {
                        // The record count comes from the response envelope, not from the
                        // MemberTranRecord wrapper.
                        appendData(list, bidListBaseResponse.getRecordCount());
                    }
                }
            }
        });
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View btn) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tranrecord_activity);
        ButterKnife.bind(this);

        setupViews();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        super.onLoadMore(loadMoreContainer);
        // Load-more does not reset paging, so the next page is appended after what is already
        // shown.
        loadRecords();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Paging is reset after the base refresh handling and before loadRecords reads
        // getNextPage.
        resetPage();
        loadRecords();
    }
}
