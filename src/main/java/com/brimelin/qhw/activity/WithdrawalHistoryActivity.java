/*
 * Paged list of the current user's withdrawal records. initViews sets up a pull-to-refresh list
 * that can be pulled from both ends and binds records to a WithdrawalRecordAdapter. onCreate then
 * posts a runnable to run 300 ms later. loadRecords POSTs UserID, PageIndex and PageSize and hands
 * the reply to a callback built from this activity, so whatever sets pageIndex before calling it
 * chooses the page.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.WithdrawalRecordAdapter;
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

@ContentView(R.layout.activity_withdrawal_history)
public class WithdrawalHistoryActivity extends BaseActivity {
    @ViewInject(R.id.alwaysMarqueeTextView1)
    private AlwaysMarqueeTextView titleView;

    @ViewInject(R.id.listview)
    PullToRefreshListView listView;
    WithdrawalRecordAdapter adapter;
    /**
     * Raw list passed to the adapter in initViews.
     */
    List records = new ArrayList();

    /**
     * Pages are numbered from 1; loadRecords sends the current value as PageIndex with a page size
     * of 8.
     */
    int pageIndex = 1;
    private int pageSize = 8;

    private void initViews() {
        titleView.setText("提现记录");

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener(this));
        ListView actualListView = listView.getRefreshableView();
        actualListView.setVerticalScrollBarEnabled(false);
        // The context menu is registered on the inner ListView, not on the pull-to-refresh
        // wrapper.
        registerForContextMenu(actualListView);

        adapter = new WithdrawalRecordAdapter(getApplicationContext(),records);
        actualListView.setAdapter(adapter);
    }

    /**
     * If building the JSON body throws, the error is only printed and no request is sent.
     */
    final void loadRecords() {
        try {
            HttpUtils httpUtils = new HttpUtils();

            JSONObject p = new JSONObject();
            p.put("UserID", UserUtils.getUserId(this));
            p.put("PageIndex", pageIndex);
            p.put("PageSize", pageSize);

            httpUtils.send(HttpRequest.HttpMethod.POST, Constants.withdrawallist, Constants.getRequestParams(p), new HistoryCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @OnClick(R.id.left_imgbtn)
    public void btn_finish(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // The first load is posted to run 300 ms later through the list view, after initViews has
        // built the list.
        listView.postDelayed(new DelayedLoadRunnable(this), 300);
    }
}
