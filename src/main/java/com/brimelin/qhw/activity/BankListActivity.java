/*
 * Shows the banks the user can choose from. onCreate binds an empty list to the ListView through
 * BankListAdapter, sends item taps to BankItemClickListener, and then starts a GET to
 * Constants.banklist that BankListCallback handles.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.BankListAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.widget.LoadingDialog;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_banklist)
public class BankListActivity extends BaseActivity {

	@ViewInject(R.id.bank_list_view)
	private ListView bankListView;
	
	@ViewInject(R.id.back_icon)
	ImageView backIcon;
	
	@ViewInject(R.id.title_view)
	private AlwaysMarqueeTextView titleView;
	
	LoadingDialog loadingDialog;
	
	BankListAdapter bankAdapter;
	
	/**
	 * The adapter holds this same list object, so filling it and notifying the adapter updates the
	 * view without rebinding.
	 */
	List bankList = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initList must run first so the adapter and click listener exist before the request can
		// answer.
		initList();
		loadBankList();
	}

	private void initList() {
		titleView.setText("选择银行");
		bankAdapter = new BankListAdapter(this, bankList);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new BankItemClickListener(this));
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		finish();
	}
	
	public void loadBankList() {
		try {
			HttpUtils httpUtils = new HttpUtils();   
			// A cache expiry of 0 keeps xUtils from serving a cached response, so each visit
			// fetches the list again.
			httpUtils.configCurrentHttpCacheExpiry(0L);
			httpUtils.send(HttpMethod.GET, Constants.banklist, new BankListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
