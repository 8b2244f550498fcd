/*
 * Lists the user's points-mall exchanges on top of BaseListActivity. onCreate sets the layout,
 * binds the title and hands the base class a MallHistoryAdapter over its data list. It then starts
 * the first load by calling onRefreshBegin directly, the same method pull-to-refresh uses. Each
 * load resets paging and requests the history by user id. HistoryCallback either appends the rows
 * with the record count or reports a load error.
 */
package com.brimelin.qhw.ui.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MallHistory;
import com.brimelin.qhw.ui.activity.BaseListActivity;
import com.brimelin.qhw.ui.adapter.MallHistoryAdapter;
import com.brimelin.qhw.utils.DialogUtils2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralMallHistoryActivity extends BaseListActivity<MallHistory> {

  @BindView(R.id.title_topbar) TextView mtvTitleBar;

  @OnClick(R.id.left_topbar) protected void left_topbar() {
    finish();
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_integral_mall_history);
    initViews();
  }

  private void initViews() {
    ButterKnife.bind(this);
    mtvTitleBar.setText("兑换记录");
    final MallHistoryAdapter adapter = new MallHistoryAdapter(getApplicationContext(), getDataList());
    initViews(true, adapter);
    // Passing null as the frame starts the first load without a pull gesture; the frame is only
    // forwarded to the base class.
    onRefreshBegin(null);

  }

  @Override
  public void onRefreshBegin(final PtrFrameLayout frame) {
    super.onRefreshBegin(frame);
    // Paging is reset before each request, and the request itself sends only the user id.
    resetPage();
    final Map<String, String> params = new HashMap<String, String>();
    params.put("UserID", getUserIdString());
    getHttpApi().mallHistory(params, new HistoryCallback());
  }

  class HistoryCallback extends ResponseCallback<BaseResponse<List<MallHistory>>> {

    public HistoryCallback() {
      super(createCheckTokenHandler());
    }

    @Override
    public void onSuccess(final BaseResponse<List<MallHistory>> response, final int requestId) {
      super.onSuccess(response, requestId);
      final List<MallHistory> data = response.getData();
      // A success without data is handled like a failure: a message is shown and onLoadError is
      // called with call id 0.
      if (data == null) {
        DialogUtils2.showMessage(getActivity(), "获取兑换记录失败");
        onLoadError(0, getString(R.string.error_load_data));
        return;
      }
      // The rows are appended together with the server's record count.
      appendData(data, response.getRecordCount());
    }

    @Override public boolean onFailure(final int callId, final String message, final int requestId) {
      // The base list is told about the error before the callback's own failure handling runs.
      onLoadError(callId, getString(R.string.error_load_data));
      return super.onFailure(callId, message, requestId);
    }
  }

}
