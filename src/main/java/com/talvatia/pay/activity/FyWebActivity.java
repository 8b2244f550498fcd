/*
 * Hosts the payment web page: it loads the URL from the KEY_URL extra into a FyWebView, exposes a
 * JsPlugin to page scripts as "fypay", and serves as that plugin's callback. The page calls back
 * into Java through loadUrl, loadJsFunction, exit, paySuccess and giveUpPay. The back key is
 * forwarded to the page's PageManager.back instead of closing the activity. The network is checked
 * again on every resume, and the activity finishes when there is no connection.
 */
package com.talvatia.pay.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.pay.FyPay;
import com.talvatia.pay.bean.OrderBean;
import com.talvatia.pay.plugin.JsPlugin;
import com.talvatia.pay.util.DialogUtils;
import com.talvatia.pay.view.FyWebView;
import com.talvatia.pay.view.WebViewLayout;

/**
 * 支付的h5界面
 *
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class FyWebActivity extends FyBaseActivity implements JsPlugin.JSCallBack {

	public static final String KEY_URL = "key_url";
	private FyWebView webView;
	private JsPlugin jsInterface;
	private WebViewLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new WebViewLayout(this);
		setContentView(layout);
		initWebView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        if(!checkNetwork()){
        	finish();
        }
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
	}
	
	private void initWebView(){
		// The cast expects WebViewLayout to return a FyWebView.
		webView = (FyWebView) layout.getWebView();
		WebSettings setting = webView.getSettings();
		setting.setAllowFileAccessFromFileURLs(true);
		// With the cache disabled, every load fetches the page again.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		jsInterface = new JsPlugin(this);
		jsInterface.setJsCallBack(this);
		// The bridge is added before the first loadUrl so the page can use fypay from its first
		// load.
		webView.addJavascriptInterface(jsInterface, "fypay");
		Bundle b = getIntent().getExtras();
		// Needs an intent carrying extras with KEY_URL; getExtras returns null when there are
		// none, and then this line throws a NullPointerException.
		webView.loadUrl(b.getString(KEY_URL));
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书无效时不继续加载
				handler.cancel();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			// The back key is consumed so the page decides what going back means; any other key
			// returns false without calling super.
			case KeyEvent.KEYCODE_BACK:
				loadJsFunction("PageManager.back");
				result= true;
				break;
			default:
				break;
		}
		return result;
	}

	@Override
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void loadJsFunction(String funName) {
		// Example: loadJsFunction("PageManager.back") loads "javascript:PageManager.back()".
		webView.loadUrl("javascript:"+funName+"()");
	}

	@Override
	public void loadJsFunction(String funName, String arg) {
		// The argument is placed inside single quotes as given, for example ("f", "x") gives
		// "javascript:f('x')".
		webView.loadUrl("javascript:"+funName+"('"+arg+"')");
	}
	
	@Override
	public void loadJsFunction(String funName, boolean b) {
		// The boolean is placed without quotes, for example "javascript:f(true)".
		webView.loadUrl("javascript:"+funName+"("+b+")");
	}

	@Override
	public void exit(String errMsg) {
		// A null or blank message finishes at once; any other message first shows a failure dialog
		// and finishes when it is clicked.
		if(errMsg != null && errMsg.trim().length() != 0){
            DialogUtils.showDialog(this, errMsg,"支付失败", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }else{
            finish();
        }
	}

	@Override
	public void paySuccess() {
		// Reports code 0000 only when a callback is registered, but finishes either way.
		if (FyPay.fyPayCallBack != null) {
			FyPay.fyPayCallBack.onPayComplete("0000", " 支付成功", OrderBean.getInstance().getmBundle());
        }
		finish();
	}
	
	@Override
	public void giveUpPay() {
		super.giveUpPay();
	}

}
