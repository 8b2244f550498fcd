/*
 * Reacts to an expired session: after the usual chained failure handling, an invalid-token code
 * opens the login screen and clears the saved login flag and user id. It then closes the current
 * activity, or, on the main activity, shows a toast and posts an event for tab 0.
 */
package com.brimelin.qhw.net.handler;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.brimelin.qhw.model.ChangeTabEvent;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.MainActivity;
import com.brimelin.qhw.ui.activity.setting.LoginActivity;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class CheckTokenHandler extends RequestUIHandler.DEFAULT {
    private static final String TAG = CheckTokenHandler.class.getSimpleName();
    public CheckTokenHandler(BaseActivity context) {
        super(context);
    }
    @Override
    protected String TAG() {
        return CheckTokenHandler.class.getSimpleName();
    }
    @Override
    public void onRequestFailure(int errCode, final String errMsg, int defaultErrCode) {
        // Calling super first logs and forwards the failure along the handler chain, so later
        // handlers also see it.
        super.onRequestFailure(errCode, errMsg, defaultErrCode);
        if (ErrorCode.isTokenInvalid(errCode))
        {
            LogUtils.error(TAG(),"onRequestFailure");
            // The activity is held weakly; if it has already been collected, nothing more is done.
            Activity activity = mContext.get();
            if (activity != null)
            {

                activity.startActivity(new Intent(activity, LoginActivity.class));
                UserPrefs.setLogin(activity, false);
                UserPrefs.setUserId(activity, 0);
                // The main activity stays open, so it switches to tab 0 instead of finishing.
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                } else {
                    Toast.makeText(activity.getApplication(), "会话已过期，请重新登录!", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ChangeTabEvent(0));
                }
            }
        }
    }
}
