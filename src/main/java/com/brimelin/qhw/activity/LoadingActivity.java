/*
 * Runs the launch screen. On the first launch it clears the first-launch flag and hands off to the
 * help screen; otherwise it waits two seconds and runs a LoadingTimerTask. autoLogin posts the
 * stored user name and password to the login endpoint, and AutoLoginCallBack handles the reply.
 * The pause and resume hooks report to the analytics agent.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.UserUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_layout);

        // 检测是否要显示帮助
        if (UserUtils.isFirstLaunch(getApplicationContext())) {
            // The flag is cleared before the help screen starts, so the next launch takes the
            // timer branch.
            UserUtils.setFirstLaunch(this.getApplication(), false);
            Intent intent = new Intent(LoadingActivity.this, HelpActivity.class);
            startActivity(intent);
            LoadingActivity.this.finish();
        } else {
            Timer timer = new Timer();
            // A one-shot task that runs after 2000 ms. The Timer is not kept in a field.
            timer.schedule(new LoadingTimerTask(this), 2000);

        }

    }

    public void autoLogin() {
        try {
            HttpUtils httpUtils = new HttpUtils();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserName", UserUtils.getUserName(getApplicationContext()));
            jsonObject.put("Password", UserUtils.getPassword(getApplicationContext()));
            // Sends the same IsNeedImageCode value of false as the manual login in LoginActivity.
            jsonObject.put("IsNeedImageCode", false);

            httpUtils.send(HttpMethod.POST, Constants.login,
                    Constants.getRequestParams(jsonObject),
                    new AutoLoginCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
}
