/*
 * Splash screen that decides where the app starts. On a first run, or when the stored loading
 * version is below 1, it marks the run as seen, records version 1 and goes straight to
 * HelpActivity. Otherwise a Timer waits 2000 ms, then either logs in again with the stored name
 * and password or opens MainActivity. A successful auto-login saves the returned profile and token
 * into UserPrefs. It then opens GestureLockActivity with type 2 when a gesture lock exists, or
 * MainActivity when none does. A failed login clears the user id and login flag and opens
 * MainActivity.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.MemberLogin;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.UserPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BaseActivity {

    @BindView(R.id.loading_iv_bottom)
    ImageView mivBottom;

    /**
     * In this class it is called only from the timer task, after checking that auto-login is on
     * and a non-zero user id is stored.
     */
    public void autoLogin() {

        Map<String, String> params = new HashMap<>();
        params.put("UserName", UserPrefs.getLoginName(getApplicationContext()));
        params.put("Password", UserPrefs.getPassword(getApplicationContext()));
        params.put("IsNeedImageCode", String.valueOf(false));

        getHttpApi().memberLogin(params, new ResponseCallback<BaseResponse<MemberLogin>>() {
            @Override
            public boolean onFailure(int errorNo, String strMsg, int showErrType) {
                // Both error types end the same way: the user id is reset to 0, the user is logged
                // out and MainActivity opens.
                if (showErrType == 2) {
                    UserPrefs.setUserId(getApplicationContext(), 0);
                    UserPrefs.setLogin(getApplicationContext(), false);
                    Intent intent = new Intent(
                            LoadingActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    UserPrefs.setUserId(getApplicationContext(), 0);
                    UserPrefs.setLogin(getApplicationContext(), false);
                    Intent intent = new Intent(
                            LoadingActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<MemberLogin> response, int statusCode) {
                super.onSuccess(response, statusCode);

                MemberLogin userInfo = response.getData();
                // A success without data is passed to onFailure with type 2, which logs the user
                // out the same way as an error.
                if (userInfo == null) {
                    onFailure(0, "获取数据失败", 2);
                } else {
                    UserPrefs.setAutoLogin(getApplicationContext(), true);
                    UserPrefs.setUserId(getApplication(), userInfo.getUserID());
                    UserPrefs.setFullName(getApplication(),
                            userInfo.getName());
                    UserPrefs.setNickName(getApplication(),
                            userInfo.getNickName());
                    UserPrefs.setMobilePhone(getApplication(),
                            userInfo.getPhone());
                    UserPrefs.setLogin(getApplicationContext(), true);
                    UserPrefs.setToken(getApplication(),
                            userInfo.getToken());
                    // Type 2 marks this startup launch, as opposed to the type 1 launch in
                    // GestureSettingsActivity.
                    if (UserPrefs.hasGestureLock(getApplication())) {
                        Intent intent = new Intent(LoadingActivity.this,
                                GestureLockActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(LoadingActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        ButterKnife.bind(this);

        // Sizes the bottom image to the full screen width while keeping the drawable's aspect
        // ratio: height = intrinsic height × screenWidth / intrinsic width. For a 1080 px screen
        // and a 540×300 drawable, mult = 300 × 2 = 600, so the view becomes 600 px tall. intValue
        // drops any fraction.
        Drawable drawable = getResources().getDrawable(R.drawable.start_page_header);
        if (drawable != null) {
            float screenWidth = CommonUtils.getScreenWidthPixels(LoadingActivity.this);
            float bitmapWidth = drawable.getIntrinsicWidth();
            float bitmapHeight = drawable.getIntrinsicHeight();
            ViewGroup.LayoutParams params = mivBottom.getLayoutParams();
            double mult = bitmapHeight * (screenWidth / bitmapWidth);
            params.height = Double.valueOf(mult).intValue();
            mivBottom.setLayoutParams(params);
        }
        // Either condition sends the user to the guide. The else branch updates both values, so
        // the next launch takes the timer path.
        if (!UserPrefs.isFirst(getApplicationContext())
                && UserPrefs.getLoadingVersion(getApplication()) >= 1) {
            // 定时关闭欢迎界面
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The timer runs only this one task, so cancelling it lets the Timer thread
                    // end once run() returns.
                    timer.cancel();

                    if (UserPrefs.isAutoLogin(getApplicationContext())
                            && UserPrefs.getUserId(LoadingActivity.this) != 0) {
                        LoadingActivity.this.autoLogin();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LoadingActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            };
            // run() executes on the Timer's own thread after the 2000 ms delay, not on the UI
            // thread.
            timer.schedule(task, 2000);
        } else {
            UserPrefs.setFirst(getApplication(), false);
            UserPrefs.setLoadingVersion(getApplication(), 1);
            //跳到帮助界面
            Intent intent = new Intent(LoadingActivity.this,
                    HelpActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired so Umeng analytics can track this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
