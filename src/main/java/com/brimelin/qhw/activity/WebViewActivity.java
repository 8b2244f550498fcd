/*
 * Shows a web page whose URL, title, share flag and image URL arrive as intent extras. titleView
 * and shareIcon are used right after super.onCreate, so the annotated layout and injected views
 * must already be in place by then. loadPage shows a cancelable loading dialog, configures the
 * WebView and passes page and progress events to LoadingWebViewClient and LoadingChromeClient.
 * Both the back key and the top-bar button step back through the page history first, and only
 * finish the activity when no earlier page remains.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {
	@ViewInject(R.id.txt_title)
	TextView titleView;
	@ViewInject(R.id.topbar_rt)
	ImageView shareIcon;

	LoadingDialog loadingDialog;

	String url = "";
	String title = "";
	int shareFlag = 0;
	String imageUrl = "";

	private WebView webView;

	/**
	 * The WebView field is set only here, so it stays null when no URL was given. If anything
	 * throws, only the loading dialog is dismissed.
	 */
	private void loadPage(String pageUrl) {
		try {
			loadingDialog = new LoadingDialog(this, Constants.lodingMsg);
			// A cancelable dialog lets the user dismiss the spinner if the page never finishes.
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			
			webView = (WebView) findViewById(R.id.webView);
			webView.setWebViewClient(new LoadingWebViewClient(WebViewActivity.this));
			webView.loadUrl(pageUrl);

			webView.getSettings().setLoadsImagesAutomatically(true);
			// 可选,设置是否支持Java
			webView.getSettings().setJavaScriptEnabled(true);

			// 将屏幕适配到页面大小
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);

			// The scale is given in percent, so 130 opens the page at 130% zoom.
			webView.setInitialScale(130);
			// 设置是否可缩放
			webView.getSettings().setSupportZoom(true);
			// 设置是否出现缩放工具
			webView.getSettings().setBuiltInZoomControls(true);

			webView.setWebChromeClient(new LoadingChromeClient(WebViewActivity.this));
		} catch (Exception ex) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, which is why this comes
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		shareFlag = intent.getIntExtra("share", 0);
		imageUrl = intent.getStringExtra("imageUrl");

		// With an empty or missing URL nothing is loaded, and the back handlers fall through to
		// finish.
		if (!TextUtils.isEmpty(url)) {
			loadPage(url);
		}

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		// The share icon appears only when the "share" extra is exactly 1; it stays in its layout
		// state otherwise.
		if (shareFlag == 1) {
			shareIcon.setVisibility(View.VISIBLE);
			shareIcon.setImageResource(R.drawable.ic_share_top);
		}
	}

	@OnClick({ R.id.left_topbar })
	public void btnClick(View v) {
		// The null check covers the case where no page was loaded.
		if (webView != null && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
		} else {
			finish();
		}
	}

	@OnClick({ R.id.topbar_rt })
	public void btnShare(View v) {
		Constants.getUMSocialService(this,imageUrl).a(this, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key is consumed. Other keys return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回webView的上一页面
			} else {
				finish();
			}
			return true;
		}
		return false;
	}
}
