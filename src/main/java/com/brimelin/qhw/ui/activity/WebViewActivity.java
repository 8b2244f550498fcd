/*
 * Shows a web page in a full-screen WebView with a title bar, a back button and an optional share
 * button. onCreate reads url, title, share and imageUrl from the launching Intent, and loadPage
 * runs only when url is not empty. A loading dialog stays up until the page reports 100 percent
 * progress. Tapped links load in the same WebView. The top-bar back button and the hardware back
 * key both step back through its history before finishing the activity.
 */
package com.brimelin.qhw.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.widget.dialog.LoadingDialog;

public class WebViewActivity extends BaseActivity {


    /**
     * Stays null when no url was given, which is why both back handlers check it before use.
     */
    private WebView webView;
    String url = "", title = "";
    /**
     * A value of 1 makes the share icon visible; any other value leaves it as the layout sets it.
     */
    int shareFlag = 0;
    String imageUrl = "";
    @BindView(R.id.title_topbar)
    TextView textView;
    @BindView(R.id.ritht_topbar)
    ImageView ritht_topbar;
    LoadingDialog loadingDialog;

    /**
     * Loads every tapped link in this same WebView and cancels any load that reports an SSL error.
     */
    class UrlWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在webview中访问
            view.getSettings().setUseWideViewPort(true);
            view.getSettings().setLoadWithOverviewMode(true);
            view.loadUrl(url);
            return true;// return true;后 webviewer客户端就不会打开新的视图了
        }
    }

    /**
     * Shows the loading dialog first, then sets up and loads the page; the chrome client dismisses
     * the dialog when progress reaches 100. If any step throws, the catch closes the dialog so it
     * is not left on screen.
     */
    private void loadPage(String url) {
        try {
            loadingDialog = new LoadingDialog(WebViewActivity.this,
                    Constants.lodingMsg);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            webView = (WebView) findViewById(R.id.webview);
            webView.setWebViewClient(new UrlWebViewClient());

            webView.loadUrl(url);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setInitialScale(100);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Only the final value of 100 closes the dialog; progress values below it are
                    // ignored.
                    if (newProgress == 100) {
                        WebViewActivity.this.loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Goes back one page when the history allows it; otherwise it finishes the activity.
     */
    @OnClick({R.id.left_topbar})
    public void btnClick(View V) {
        //点击返回
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else
            finish();


    }

    @OnClick({R.id.ritht_topbar})
    public void btnShare(View v) {//分享
        // Passes imageUrl from the Intent to the share service; getStringExtra gives null when
        // that extra is absent.
        Constants.getUMSocialService(this, imageUrl).openShare(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        ButterKnife.bind(this);
        Intent i = getIntent();
        // Missing extras give null for url, title and imageUrl and 0 for share, and the checks
        // below skip empty url and title.
        url = i.getStringExtra("url");
        title = i.getStringExtra("title");
        shareFlag = i.getIntExtra("share", 0);
        imageUrl = i.getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(url)) {
            loadPage(url);
        }
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        if (shareFlag == 1) {
            ritht_topbar.setVisibility(View.VISIBLE);
            ritht_topbar.setImageResource(R.mipmap.share);
        }
    }

    /**
     * Matches btnClick for the back key and always consumes it; every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else
                finish();
            consumed = true;
        }
        return consumed;
    }
}
