/*
 * Shows the service agreement: onCreate sets the title, then loadAgreement sends a GET to
 * Constants.webservice, and the reply is handled by AgreementCallback, which is built with this
 * activity and can reach webView and loadingDialog.
 */
package com.brimelin.qhw.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_register_agreement)
public class RegisterAgreementActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private AlwaysMarqueeTextView titleView;//标题栏
	LoadingDialog loadingDialog;
	@ViewInject(R.id.web_view)
	WebView webView;//网络视图

	private void initViews(){
		titleView.setText("服务协议");
	}
	
	public void loadAgreement(){
		try {
			HttpUtils httpUtils = new HttpUtils();
			// No cache expiry is set here, unlike the other screens' requests, so HttpUtils'
			// default caching applies.
			httpUtils.send(HttpRequest.HttpMethod.GET, Constants.webservice,new AgreementCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View source){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadAgreement();
	}
}
