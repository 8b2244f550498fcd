/*
 * Shows the user's recharge history in a pull-to-refresh list, one page at a time. onCreate sets
 * up the list and its adapter, then posts a runnable that starts the first load after 300 ms.
 * loadPaymentList posts the user id together with the current pageIndex and pageSize, and a
 * callback that is given this activity handles the reply. The refresh listener and the callback
 * share the items list and pageIndex with the activity.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.PaymentHistoryAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@ContentView(R.layout.activity_payment_history)
public class PaymentHistoryActivity extends BaseActivity {
    @ViewInject(R.id.image_view)
    PullToRefreshListView listView;
    @ViewInject(R.id.txt_title)
    private AlwaysMarqueeTextView titleView;
    PaymentHistoryAdapter adapter;
    /**
     * The same list object is given to the adapter in initViews, so code that changes it must then
     * tell the adapter.
     */
    List items = new ArrayList();
    /**
     * Pages are numbered from 1, and the request always sends the current value.
     */
    int pageIndex = 1;
    private int pageSize = 8;

    @OnClick(R.id.btn_back)
    public void btn_finish(View v) {
        finish();
    }

    private void initViews() {
        titleView.setText("充值记录");
        // Mode.BOTH turns on both pull-down and pull-up gestures; the listener, which is given
        // this activity, handles both.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PaymentHistoryRefreshListener(this));
        ListView actualListView = listView.getRefreshableView();
        actualListView.setVerticalScrollBarEnabled(false);
        registerForContextMenu(actualListView);
        adapter = new PaymentHistoryAdapter(getApplicationContext(), items);
        actualListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The first load is posted 300 ms later on the list view, not run straight away.
        listView.postDelayed(new PaymentHistoryRefreshRunnable(this), 300);
    }

    final void loadPaymentList() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            JSONObject obj = new JSONObject();
            obj.put("UserID", UserUtils.getUserId(this));
            // With pageSize 8, pageIndex 3 asks the server for rows 17 to 24.
            obj.put("PageIndex", pageIndex);
            obj.put("PageSize", pageSize);
            httpUtils.send(HttpRequest.HttpMethod.POST, Constants.paymentlist,
                    Constants.getRequestParams(obj), new PaymentListCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
