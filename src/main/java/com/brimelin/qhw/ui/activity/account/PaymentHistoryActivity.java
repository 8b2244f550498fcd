/*
 * Shows the signed-in user's recharge records as a paged list inside the list screen that
 * BaseListActivity supplies. onCreate binds the views and sets up an adapter over the base class's
 * shared data list. Pull-to-refresh resets the page counter and load-more keeps it, and both then
 * call loadPaymentHistory. Each response is either appended to that list with the server's record
 * count or, when the request fails or returns no data, passed to onLoadError.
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
import com.brimelin.qhw.net.entity.PaymentItem;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.PaymentHistoryAdapter;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentHistoryActivity extends BaseListActivity<PaymentItem> {
	@BindView(R.id.title_topbar)
	AlwaysMarqueeTextView alwaysMarqueeTextView;

	private void initViews() {
		alwaysMarqueeTextView.setText("充值记录");
		// The adapter reads the same list that appendData fills, so new rows appear without
		// handing it a new list.
		PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(this, getDataList());
		initViews(true, adapter);
		setListDivider(R.drawable.common_translate, 10);
		setListTopPadding(10);
	}

	private void loadPaymentHistory() {
		Map<String, String> params = new HashMap<>();
		params.put("UserID", getUserIdString());
		params.put("PageIndex", String.valueOf(getNextPage()));
		params.put("PageSize", String.valueOf(getPageSize()));
		// The page index comes from getNextPage, so which page is asked for depends on whether
		// resetPage ran first. The handler from createCheckTokenHandler is given to the callback's
		// base class.
		getHttpApi().paymentList(params,new ResponseCallback<BaseResponse<List<PaymentItem>>>(createCheckTokenHandler()) {
			@Override
			public boolean onFailure(int statusCode, String message, int errorType) {
				onLoadError(statusCode, getString(R.string.error_load_data));
				return super.onFailure(statusCode, message, errorType);
			}

			@Override
			public void onSuccess(BaseResponse<List<PaymentItem>> response, int statusCode) {
				super.onSuccess(response, statusCode);
				List<PaymentItem> paymentItemList = response.getData();
				// A success response with null data is not appended: it is shown as a message and
				// also passed to onLoadError with status 0.
				if (paymentItemList == null) {
					DialogUtils2.showMessage(getActivity(),"获取充值记录失败");
					onLoadError(0, getString(R.string.error_load_data));
				} else {
					appendData(paymentItemList, response.getRecordCount());
				}
			}
		});
	}

	@OnClick(R.id.left_topbar)
	public void btn_finish(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_history_activity);
		ButterKnife.bind(this);

		initViews();
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		super.onLoadMore(loadMoreContainer);

		loadPaymentHistory();
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		super.onRefreshBegin(frame);

		// resetPage must run before the request so that a refresh asks for the first page again
		// instead of the next one.
		resetPage();
		loadPaymentHistory();
	}
}
