/*
 * Shows a web page whose address and title come from the "url" and "title" intent extras, with
 * JavaScript, DOM storage and the app cache turned on. A load error swaps the page for an empty
 * document and shows an alert. Links clicked in the page are sorted by scheme. Mail links go to a
 * mail app. http and https links are not loaded here; after the user confirms, they open in an
 * external viewer. Any other link is left for the WebView to load.
 */
package com.brimelin.qhw.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;

public class HtmlViewActivity extends BaseActivity {

    String title = "";
    /**
     * Starts as the intent's url and is overwritten by the last http or https link clicked. The
     * confirm button reads this field when it is pressed.
     */
    protected String url = "";
    private WebView webView;

    @BindView(R.id.title_topbar)
    TextView textView;

    /**
     * The top bar's left button closes the page.
     */
    @OnClick({R.id.left_topbar})
    public void btnClick(View view) {
        finish();
    }

    /**
     * Not cancelable, so it is closed only with its button; that button has no other action.
     */
    protected void showAlert(String MessageStr) {
        new AlertDialog.Builder(this).setTitle("提示").setCancelable(false)
                .setMessage(MessageStr)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    public void initWebView() {

        webView = (WebView)findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // 在webview运行错误的时候会调用
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Clearing the view and loading an empty document hides the WebView's own error
                // page before the alert appears.
                view.clearView();
                view.loadData("", "text/html", "utf-8");
                HtmlViewActivity.this.showAlert("加载失败，请检查网络设置！");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; true means the link was
                // handled here.
                boolean ret = false;
                // Any mailto: URL goes to an email app through ACTION_SENDTO and is
                // not loaded here.
                if (url.startsWith("mailto:")) {
                    ret = true;
                    Uri imageUri = Uri.parse(url);
                    Intent relateIntent = new Intent(Intent.ACTION_SENDTO);
                    relateIntent.setData(imageUri);
                    try {
                        // Without an app for the mail link, the exception is caught and the link
                        // is simply dropped.
                        HtmlViewActivity.this.startActivity(relateIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app on this device handles the mail link.
                    }
                } else {
                    if (url != null) {
                        if (url.startsWith("http://")
                                || url.startsWith("https://")) {
                            ret = true;
                            // Saved into the field so the confirm listener below knows which
                            // address to open.
                            HtmlViewActivity.this.url = url;
                            new AlertDialog.Builder(HtmlViewActivity.this)
                                    .setTitle("提示")
                                    .setMessage("打开外部网址：" + url)
                                    .setPositiveButton("确认",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent();
                                                    intent.setData(Uri.parse(HtmlViewActivity.this.url));
                                                    intent.setAction("android.intent.action.VIEW");
                                                    HtmlViewActivity.this.startActivity(intent);
                                                }
                                            })
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                        }


                    }

                }
                return ret;
            }
        });
        // Loads the page given by the url extra.
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // Binding must follow setContentView so that the top bar views exist. It sets textView and
        // the back click.
        ButterKnife.bind(this);

        Intent data = getIntent();
        url = data.getStringExtra("url");
        title = data.getStringExtra("title");
        textView.setText(title);
        // Runs after url is read from the intent, because initWebView loads it at the end.
        initWebView();
    }
}
