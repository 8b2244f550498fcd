/*
 * Shows a web page whose address and title come from the "url" and "title" extras read in
 * onCreate. initWebView turns on JavaScript, DOM storage, app cache and automatic image loading,
 * and sets UTF-8 as the default text encoding. It then attaches an HtmlWebViewClient holding this
 * activity and loads url. showAlert opens a non-cancelable message dialog whose OK button goes to
 * AlertOkListener, and the back button closes the screen.
 */
package com.brimelin.qhw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.act_htmlview)
public class HtmlViewActivity extends BaseActivity {

    private WebView webView;

    String title = "";
    
    private String html = "";

    protected String url = "";
	
    @ViewInject(R.id.title_text)
	TextView titleText;
    
    public void initWebView(){
    	webView = (WebView) findViewById(R.id.webView);
    	
    	webView.getSettings().setDefaultTextEncodingName("utf-8") ;
    	
    	webView.getSettings().setJavaScriptEnabled(true);
    	
    	webView.getSettings().setLoadsImagesAutomatically(true);
    	
    	webView.getSettings().setDomStorageEnabled(true);  

    	webView.getSettings().setAppCacheEnabled(true);  
    			
    	webView.setWebViewClient( new HtmlWebViewClient(this));
    	
    	// Loads the page given by the url field.
    	webView.loadUrl(url);
    	
    }
    
    /**
     * Declared protected so that subclasses and HtmlWebViewClient can raise the same modal notice.
     * The dialog cannot be dismissed except through its OK button.
     */
    protected void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("确定", new AlertOkListener(this)).show();
    }
    
    @OnClick(R.id.btn_back)
	public void btnClick(View v) {
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the fields'
        // empty-string defaults.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        // Relies on titleText already being injected once super.onCreate has returned.
        titleText.setText(title);
        initWebView();
    }
}
