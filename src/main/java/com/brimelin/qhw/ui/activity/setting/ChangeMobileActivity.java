/*
 * Lets a signed-in user replace the account's phone number. The user types a number and taps
 * txt_sms, which sends it to the sms API to request a code. Tapping save runs btn_save, which
 * checks the fields, and changeMobile then posts the user ID, number and code to safeChangeMobile.
 * On success the number is written to UserPrefs as both mobile phone and login name, and closing
 * the result dialog runs onBackPressed. smsTimer is bound to txt_sms in initViews, reset after
 * each successful code request and cancelled in onDestroy.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.ActivityStack;
import com.brimelin.qhw.utils.CountdownHelper;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号Activity
 */

public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.ed_loginName)
    EditText ed_loginName;
    @BindView(R.id.ed_code)
    EditText ed_code;

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.txt_sms)
    TextView txt_sms;
    /**
     * Created in initViews during onCreate; onDestroy and the SMS success callback both
     * depend on it being set there first.
     */
    private CountdownHelper smsTimer;
    @BindView(R.id.ritht_topbar)
    TextView ritht_topbar;

    /**
     * 发送验证码
     * @param smsTypeInt 短信类型
     */
    public void sendSmsCode(int smsTypeInt) {
        // Request body for the sms call: SmsType carries the caller's argument and OperaType is
        // fixed at 125.
        Map<String, String> options = new HashMap<String, String>();
        // The trimmed number is sent, and txt_sms checks the length of the trimmed text.
        options.put("Mobile", ed_loginName.getText().toString().trim());
        options.put("SmsType", String.valueOf(smsTypeInt));
        options.put("OperaType",String.valueOf(125));
        // createDefaultLoadingHandler ties the request to the base class's loading handling; only
        // the success path is overridden here, so failures are left to ResponseCallback.
        getHttpApi().sms(options, new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> response, int resultCode) {
                super.onSuccess(response, resultCode);
                DialogUtils2.showMessage(getActivity(), response.getResultText());
                // The timer is reset only after the server accepts the request, so a failed
                // request does not reset it.
                smsTimer.reset();
            }
        });
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.txt_sms)
    public void txt_sms(View view) {
        // Only the length is checked: exactly 11 characters, counted after trimming.
        if (ed_loginName.getText().toString().trim().length() != 11) {
            DialogUtils2.showMessage(this, "手机号码输入有误");
            return;
        }
        // 发送验证码
        sendSmsCode(1);
    }

    /**
     * 点击保存按钮
     *
     * @param view view
     */
    @OnClick(R.id.btn_save)
    public void btn_save(View view) {
        // Checks run in order and stop at the first failure: empty number, then wrong length, then
        // empty code.
        if (TextUtils.isEmpty(ed_loginName.getText())) {
            DialogUtils2.showMessage(this, "请输入手机号");
            return;
        }
        // Here the length counts the untrimmed text, so a number with a trailing space (12
        // characters) is refused, while the SMS button trims before counting.
        if (ed_loginName.getText().length() != 11) {
            DialogUtils2.showMessage(this, "手机号码输入有误");
            return;
        }
        // The code is only checked for emptiness; its length and format are not checked here.
        if (TextUtils.isEmpty(ed_code.getText())) {
            DialogUtils2.showMessage(this, "请输入验证码");
            return;
        }
        changeMobile();
    }

    /**
     * 结束界面
     */
    @OnClick(R.id.left_topbar)
    public void btn_finish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Calls finishSubActivitiesFrom(1) on the stack this screen joined in onCreate, before the
        // normal back handling; the left top-bar button and the success dialog both end up here.
        ActivityStack.getInstance().finishSubActivitiesFrom(1);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        // Binding must follow setContentView, since it looks the views up in that layout, and must
        // come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        ActivityStack.getInstance().addSubActivity(this);
        initViews();
    }

    /**
     * 销毁actvity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsTimer.cancelTimer();
    }

    /**
     * 初始化标题与短信倒计时
     */
    public void initViews() {
        alwaysMarqueeTextView.setText("修改手机号");
        smsTimer = new CountdownHelper(this);
        smsTimer.bindSmsViewDefault(txt_sms);
        // txt_sms starts enabled so a code can be requested straight away.
        txt_sms.setEnabled(true);
    }

    /**
     * 手机号修改
     */
    public void changeMobile(){
        Map<String ,String> options = new HashMap<>();
        // Request body: the user ID from the base class, the trimmed number and the trimmed code.
        options.put("UserID",getUserIdString());
        final String mobile = ed_loginName.getText().toString().trim();
        options.put("Mobile",mobile);
        options.put("Code",ed_code.getText().toString().trim());

        getHttpApi().safeChangeMobile(options, new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> response, int resultCode) {
                super.onSuccess(response, resultCode);
                // Both values use the number captured when the request was sent, so edits made
                // during the request are not stored. The mobile number is stored trimmed.
                UserPrefs.setMobilePhone(getApplication(),mobile);
                // The login name is stored trimmed as well.
                UserPrefs.setLoginName(getApplication(),mobile);
                // The server's result text is shown, and dismissing the dialog leaves through
                // onBackPressed, which also finishes the registered sub-activities.
                DialogUtils2.showMessageDialog(ChangeMobileActivity.this, response.getResultText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        });
    }


}
