/*
 * Shows the service agreement. The title is set once in onCreate, and on every onResume the
 * agreement is fetched from the server and its string data is shown in the WebView as UTF-8 HTML.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

/**
 * 注册协议界面
 */

public class RegisterAgreementActivity extends BaseActivity {
    /**
     * 标题
     */
    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    /**
     * 协议
     */
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_agreement);
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the text is requested again each time the
        // screen returns to the foreground.
        loadAgreement();
    }

    private void initTitle() {
        alwaysMarqueeTextView.setText("服务协议");
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.left_topbar)
    public void btn_finish(View v) {
        finish();
    }

    /**
     * 加载服务协议
     */
    public void loadAgreement() {

        getHttpApi().serviceProtocal(new ResponseCallback<BaseResponse<String>>(
                createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<String> response, int what) {
                super.onSuccess(response, what);
                // The returned string is used directly as the page markup, with its charset given
                // in the MIME type string.
                webView.loadData(response.getData(), "text/html;charset=UTF-8", null);
            }
        });
    }
}
