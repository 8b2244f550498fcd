/*
 * Shared base for the app's activities. onCreate adds the activity to AppManager, calls
 * PushAgent's onAppStart and builds the HttpApi that subclasses reach through getHttpApi, and
 * onDestroy removes it from AppManager, cancels that HttpApi and drops pending callbacks on the
 * shared Handler. Between onStart and onStop the activity is registered with the default EventBus.
 * Request callbacks get UI handlers from createLoadingHandler, which puts a CheckTokenHandler
 * first in the chain and then a LoadingHandler that shows a dialog. Each setContentView overload
 * tints the status bar once the layout is in place, and getResources pins the configuration to
 * defaults while isFontScaleFixed returns true.
 */
package com.brimelin.qhw.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.HttpApi;
import com.brimelin.qhw.net.handler.CheckTokenHandler;
import com.brimelin.qhw.net.handler.LoadingHandler;
import com.brimelin.qhw.net.handler.RequestUIHandler;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.ui.fragment.BaseFragment;
import com.brimelin.qhw.utils.AppManager;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.widget.dialog.LoadingDialog;
import com.umeng.message.PushAgent;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

    /**
     * One Toast is created lazily and reused by showToast, so a new message replaces the text on
     * screen instead of queueing another toast.
     */
    protected Toast toast;
    /**
     * Created on the thread that builds the activity; onDestroy clears all its pending runnables,
     * so anything posted through postDelayed never runs after destroy.
     */
    protected final Handler handler = new Handler();
    private HttpApi httpApi;

    /**
     * Reads the platform dimension named status_bar_height in pixels; adjustPaddingForStatusBar
     * uses it as the top padding of a fragment's view.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    private void applyStatusBarColor() {
        // Matches on the simple class name only, so these four screens keep their own status bar,
        // while any subclass of them has a different simple name and gets the primary color.
        if (!Arrays.asList("LoginActivity", "HelpActivity", "LoadingActivity", "MainActivity").contains(getClass().getSimpleName())) {
            com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_color), 0);
        }
    }

    public RequestUIHandler.DEFAULT createLoadingHandler(int delay) {
        return createLoadingHandler(new LoadingDialog(this, Constants.lodingMsg), delay);
    }

    /**
     * The token check handler comes first and the loading dialog handler is chained after it, with
     * the given delay passed on to the LoadingHandler.
     */
    public RequestUIHandler.DEFAULT createLoadingHandler(Dialog dialog, int delay) {
        return createCheckTokenHandler()
                .setChainNext(new LoadingHandler(getActivity(), dialog, delay));
    }

    /**
     * requestWindowFeature only takes effect when called before setContentView, so a subclass must
     * call this first in onCreate.
     */
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * On KitKat and later the first child of the content root loses any padding, and the
     * fragment's own view is padded down by the status bar height instead; the child is cast to
     * ViewGroup, so the layout root must be one.
     */
    public void adjustPaddingForStatusBar(BaseFragment baseFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View content = findViewById(android.R.id.content);
            if (null != content) {
                ViewGroup mContentView = (ViewGroup) content;
                ViewGroup mChildView = (ViewGroup) mContentView.getChildAt(0);
                int paddingTop = mChildView.getPaddingTop();
                if (paddingTop != 0) {
                    mChildView.setPadding(0, 0, 0, 0);
                }
            }

            if (null != baseFragment.getView()) {
                baseFragment.getView().setPadding(0, getStatusBarHeight(this), 0, 0);
            }
        }

    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void loginWithMessage(String msg) {
        startActivity(new Intent(this, LoginActivity.class));
        showToast(msg);
    }


    public HttpApi getHttpApi() {
        return httpApi;
    }

    /**
     * Runs on the UI thread so it can be called from network callbacks; a null or empty message
     * shows nothing.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    if (toast == null) {
                        toast = Toast.makeText(getApplicationContext(),
                                "" + message, Toast.LENGTH_SHORT);
                    }
                    toast.setText(message);
                    toast.show();
                }
            }
        });
    }

    public RequestUIHandler.DEFAULT createDefaultLoadingHandler() {
        // Uses the default LoadingDialog with a delay value of 1 passed to LoadingHandler.
        return createLoadingHandler(1);
    }

    public RequestUIHandler.DEFAULT createCheckTokenHandler() {
        return new CheckTokenHandler(getActivity());
    }

    /**
     * Subclasses return false to let the system font scale apply to their resources.
     */
    protected boolean isFontScaleFixed() {
        return true;
    }

    public String getUserIdString() {
        return String.valueOf(UserPrefs.getUserId(this));
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Called on every resource lookup, so each call rewrites the shared Resources configuration;
     * with the default configuration the font scale is 1.0, making text sizes ignore the user's
     * font setting.
     */
    @Override
    public Resources getResources() {
        Resources res = null;
        if (!isFontScaleFixed()) {
            res = super.getResources();
        } else {
            res = super.getResources();
            // Reset to the default configuration so the system font scale does not apply
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public void startLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getInstance().addActivity(this); // 添加到列表中
        PushAgent.getInstance(this).onAppStart();
        // The HttpApi exists only from here on; calling getHttpApi before super.onCreate returns
        // null.
        this.httpApi = new HttpApi(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefaultEvent(Object obj) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this); // 从列表中移除
        getHttpApi().cancel();
        httpApi.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the activity is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The tint is applied after the layout is attached so the status bar library works on the
        // final view tree.
        applyStatusBarColor();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBarColor();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyStatusBarColor();
    }
}
