/*
 * Lists the user's bank cards and offers an add button that opens AddBankCardActivity. Setup and
 * loading both run in onStart, so every return to the screen, for example after adding a card,
 * builds a new adapter and fetches the list again. The fetch is a GET to Constants.bankcard with
 * the user id appended. The reply, a JSON array, replaces the contents of cards.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.adapter.BankCardAdapter;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.NetUtil;
import com.brimelin.qhw.utils.UIHelper;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@ContentView(R.layout.activity_my_bankcard)
public class MyBankCardActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private AlwaysMarqueeTextView titleView;
	@ViewInject(R.id.ritht_topbar)
	TextView addButton;
	
	/**
	 * Handed by reference to each adapter. It is emptied before each request and again when the
	 * reply arrives.
	 */
	List cards = new ArrayList();
	@ViewInject(R.id.listView)
	private ListView listView;
	BankCardAdapter adapter;
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}

	private void initView()
	{
		titleView.setText("银行卡信息");
		addButton.setText("添加");
		
		// A new adapter is made on every onStart, always over the same cards list.
		adapter = new BankCardAdapter(this, cards);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onStart() {
		// initView runs before loadCards so the adapter exists when the reply calls
		// notifyDataSetChanged.
		initView();
		loadCards();
		super.onStart();
	}

	public void loadCards() {
		try
		{
			// Old rows are dropped before the request, but the adapter is notified only when a
			// reply parses.
			cards.clear();
			
			HttpUtils http = new HttpUtils();
			// A cache expiry of 0 stops xUtils from answering this GET from its cache, so each
			// visit fetches the current list.
			http.configCurrentHttpCacheExpiry(0);
			LogUtils.debug(Constants.bankcard+UserUtils.getUserId(this));
			// The user id is appended directly to the URL. The line above logs the same string.
			http.send(HttpRequest.HttpMethod.GET, Constants.bankcard+UserUtils.getUserId(this),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							if(NetUtil.checkNet(getApplicationContext())){
								UIHelper.ToastError(getApplicationContext(), "读取银行卡信息失败");
							}
							else
							{
								UIHelper.ToastMessage(getApplicationContext(), R.string.net_error);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONArray jsonArray = new JSONArray(responseInfo.result);
								// Cleared again so that only this reply's rows remain, then one
								// map is added per array element.
								cards.clear();

								for (int i = 0; i < jsonArray.length(); i++) {
									cards.add(Constants.jsonObjectToMap(jsonArray.getJSONObject(i)));
								}				

								adapter.notifyDataSetChanged();

							} catch (JSONException e) {
								UIHelper.ToastErrorByResponseParams(getApplicationContext());
								LogUtils.error(e.getMessage());
							}
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.ritht_topbar)
	public void ritht_topbar(View v) {
		Intent i = new Intent(MyBankCardActivity.this,
				AddBankCardActivity.class);
		startActivity(i);
	}

	@OnClick(R.id.btn_close)
	public void btn_finish(View v) {
		this.finish();
	}
}
