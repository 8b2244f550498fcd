/*
 * Runs one of five account-security tasks on a single screen, chosen by the "item" extra: 1 phone
 * verification (by SMS code, or by ID number plus trade password), 2 real-name check, 3 email
 * binding, 4 login-password change, and any other value a trade-password change. onCreate copies
 * the intent extras into fields, then initViews finds the views, attaches the listeners and shows
 * the layout for that item. Each listener checks its inputs in order and stops at the first
 * failure with a message; otherwise it builds a parameter map that includes the user id and calls
 * the matching HTTP API method. A Timer posting to a main-thread Handler drives the SMS resend
 * countdown, and onDestroy stops both.
 */
package com.brimelin.qhw.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.utils.ActivityStack;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.utils.ValidationUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SafetyItemActivity extends BaseActivity {


    private LinearLayout phoneAttestationLayout;
    private LinearLayout realNameLayout;
    private LinearLayout emailLayout;
    private LinearLayout loginPasswordLayout;
    private LinearLayout dealPasswordLayout;
    private LinearLayout smsLayout;
    private LinearLayout cardLayout;

    private ImageView backImage;
    private AlwaysMarqueeTextView titleView;
    /**
     * Picks the layout initViews shows: 1 phone, 2 real name, 3 email, 4 login password, and any
     * other value the trade password. Stays 1 when the extra is missing.
     */
    private int item = 1;
    private String title = "";
    /**
     * 0 means the old password is needed: changePassword sends OldPassword only then, and
     * DealPasswordListener requires the old trade password only then. 1 hides the old trade
     * password field and the forget link.
     */
    private int status = 0;


    private TextView smsTabText;
    private TextView cardTabText;
    private TextView smsCodeButton;

    private EditText codeEdit;
    private EditText mobileEdit;
    private EditText idCardNoPayEdit;
    private EditText paymentPasswordEdit;

    private Button checkInfoButton;

    private EditText nameEdit;
    private EditText idCardEdit;
    private Button verifyIdCardButton;


    private EditText emailEdit;
    private Button verifyEmailButton;

    private EditText oldLoginPasswordEdit;
    private EditText newLoginPasswordEdit;
    private EditText confirmLoginPasswordEdit;
    private Button loginPasswordButton;

    private EditText oldDealPasswordEdit;
    private EditText newDealPasswordEdit;
    private EditText confirmDealPasswordEdit;
    private TextView forgetDealPasswordText;
    private Button dealPasswordButton;
    private String name;
    private String mobile;
    private String idCardNo;
    private String email;

    public static boolean isEmail(String strEmail) {
        if (strEmail == null || "".equals(strEmail)) {
            return false;
        }
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Holds the one pending one-shot tick; each startCountdown call replaces it.
     */
    private TimerTask countdownTask;
    /**
     * Replaced on every tick because a Timer that has been cancelled cannot schedule again.
     */
    Timer timer = new Timer();
    /**
     * Seconds left. The timer thread decrements it, and initViews resets it to
     * Constants.smsTotalTime when item is 1.
     */
    int countdown = Constants.smsTotalTime;
    // Ticks once per second; when the countdown is over the views are set up again, which re-enables the SMS button.
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the value after the decrement. For a total of 60, the button shows 59秒
            // down to 0秒, and on the 0 tick the else branch replaces that text at once.
            smsCodeButton.setText(msg.arg1 + "秒");
            if (countdown > 0) {
                startCountdown();
            } else {
                timer.cancel();
                smsCodeButton.setText("短信验证");
                // With item 1, this also resets countdown to the full total, so the next send
                // starts a fresh count.
                initViews();
            }

        }
    };

    /**
     * Disables the button and arms a single tick one second away. The handler calls back here
     * while countdown is above zero, so the countdown is a chain of one-shot timers, not a
     * repeating schedule. Cancelling first drops any tick still pending from an earlier send.
     */
    private void startCountdown() {
        smsCodeButton.setEnabled(false);
        timer.cancel();
        timer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                Message message = timerHandler.obtainMessage();
                message.arg1 = countdown;
                timerHandler.sendMessage(message);
            }
        };
        // One-shot delay in milliseconds. Nothing is scheduled at a fixed rate.
        timer.schedule(countdownTask, 1000);
    }

    /**
     * Type 1 changes the login password and type 2 the trade password. The callers have already
     * checked the inputs. Only the success path is overridden: it shows the server's result text
     * in a dialog whose button leaves through onBackPressed.
     */
    public void changePassword(final int type, String oldPassword, String password, String checkPassword) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserID", getUserIdString());
        map.put("Type", String.valueOf(type));
        if (status == 0) {
            map.put("OldPassword", oldPassword);
        }
        map.put("Password", password);
        map.put("CheckPassword", checkPassword);

        getHttpApi().safeChangePassword(map, new ResponseCallback<BaseResponse<Object>>(this.createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> response, int statusCode) {
                super.onSuccess(response, statusCode);
                DialogUtils2.showMessageDialog(SafetyItemActivity.this, response.getResultText(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();

                    }


                });
                // Runs right after the dialog is shown and does not wait for it. The stored value
                // is re-read from the field and trimmed, so it equals the password argument.
                if (type == 1) {
                    UserPrefs.setPassword(SafetyItemActivity.this, newLoginPasswordEdit.getText().toString().trim());
                } else if (type == 2) {

                }

            }
        });
    }

    /**
     * Called from onCreate and again when the SMS countdown ends, so the lookups and listeners are
     * redone each time. It only sets the chosen layout to VISIBLE and hides none, so the other
     * layouts keep the visibility given by safety_item_activity.
     */
    public void initViews() {


        backImage = (ImageView) this.findViewById(R.id.left_topbar);
        titleView = ((AlwaysMarqueeTextView) this.findViewById(R.id.title_topbar));

        phoneAttestationLayout = (LinearLayout) findViewById(R.id.phone_attestation_layout);
        realNameLayout = (LinearLayout) findViewById(R.id.real_name_layout);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        loginPasswordLayout = (LinearLayout) findViewById(R.id.login_password_layout);
        dealPasswordLayout = (LinearLayout) findViewById(R.id.deal_password_layout);
        smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        smsTabText = (TextView) findViewById(R.id.txt_sms_bar);
        cardTabText = (TextView) findViewById(R.id.txt_car_bar);
        smsCodeButton = (TextView) findViewById(R.id.txt_sms);

        codeEdit = ((EditText) findViewById(R.id.code));
        mobileEdit = ((EditText) findViewById(R.id.ed_loginName));

        idCardNoPayEdit = ((EditText) findViewById(R.id.txt_IDCardNO));
        paymentPasswordEdit = ((EditText) findViewById(R.id.txt_PaymentPassword));

        nameEdit = ((EditText) findViewById(R.id.ed_name));
        idCardEdit = ((EditText) findViewById(R.id.ed_IDCardNO));

        emailEdit = (EditText) findViewById(R.id.ed_email);
        oldLoginPasswordEdit = ((EditText) findViewById(R.id.ed_login_OldPassword));
        newLoginPasswordEdit = ((EditText) findViewById(R.id.ed_login_Password));
        confirmLoginPasswordEdit = ((EditText) findViewById(R.id.ed_login_CheckPassword));

        oldDealPasswordEdit = ((EditText) findViewById(R.id.ed_deal_OldPassword));
        newDealPasswordEdit = ((EditText) findViewById(R.id.ed_deal_Password));
        confirmDealPasswordEdit = ((EditText) findViewById(R.id.ed_deal_CheckPassword));

        forgetDealPasswordText = ((TextView) findViewById(R.id.txt_forget_deal_password));

        verifyIdCardButton = (Button) findViewById(R.id.btn_verifyidcard);
        checkInfoButton = (Button) findViewById(R.id.btn_checkinfo);

        verifyEmailButton = (Button) findViewById(R.id.btn_verifyemail);
        loginPasswordButton = (Button) findViewById(R.id.btn_loginPassword);
        dealPasswordButton = (Button) findViewById(R.id.btn_dealPassword);

        // One submit button serves both phone-verification tabs; SubmitListener picks the route
        // from which tab layout is visible.
        checkInfoButton.setOnClickListener(new SubmitListener());
        verifyIdCardButton.setOnClickListener(new VerifyIdCardListener());
        verifyEmailButton.setOnClickListener(new VerifyEmailListener());
        loginPasswordButton.setOnClickListener(new LoginPasswordListener());
        dealPasswordButton.setOnClickListener(new DealPasswordListener());
        smsCodeButton.setOnClickListener(new SendSmsListener());

        // The tabs only swap visibility and styling. Because SubmitListener reads smsLayout's
        // visibility, the tab the user picked decides whether the SMS code or the ID card check is
        // sent.
        smsTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                SafetyItemActivity.this.smsLayout.setVisibility(View.VISIBLE);
                SafetyItemActivity.this.cardLayout.setVisibility(View.GONE);
                arg0.setBackgroundResource(R.mipmap.left_s);
                cardTabText.setBackgroundResource(R.mipmap.right_u);
                cardTabText.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
                smsTabText.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));

            }
        });

        cardTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SafetyItemActivity.this.cardLayout.setVisibility(View.VISIBLE);
                SafetyItemActivity.this.smsLayout.setVisibility(View.GONE);
                arg0.setBackgroundResource(R.mipmap.right_s);
                smsTabText.setBackgroundResource(R.mipmap.left_u);
                smsTabText.setTextColor(getResources().getColor(R.color.pagertag_unselected_text_color));
                cardTabText.setTextColor(getResources().getColor(R.color.pagertag_selected_text_color));

            }
        });

        forgetDealPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SafetyItemActivity.this, ForgetPasswordActivity.class);
                // Type 2 opens the trade-password branch of the forget screen. Request code 0 is
                // not read back: onActivityResult closes this screen on any RESULT_OK.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        titleView.setText(title);
        if (item == 1) {
            smsCodeButton.setEnabled(true);
            countdown = Constants.smsTotalTime;
            phoneAttestationLayout.setVisibility(View.VISIBLE);
            // A known mobile number is filled in and made non-focusable, so the SMS goes to the
            // number on file.
            if (!TextUtils.isEmpty(mobile)) {
                mobileEdit.setText(mobile);
                mobileEdit.setFocusable(false);
            }

        } else if (item == 2) {

            realNameLayout.setVisibility(View.VISIBLE);
            // Both name and ID present means the check is already done: the fields are locked and
            // the verify button is hidden. If only one of them is present, the form stays editable
            // and blank.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCardNo)) {
                nameEdit.setText(name);
                nameEdit.setFocusable(false);
                idCardEdit.setText(idCardNo);
                idCardEdit.setFocusable(false);
                verifyIdCardButton.setVisibility(View.GONE);
            }
        } else if (item == 3) {
            emailLayout.setVisibility(View.VISIBLE);
            emailEdit.setText(email);

        } else if (item == 4) {
            loginPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            dealPasswordLayout.setVisibility(View.VISIBLE);
            // Without the old-password field, DealPasswordListener skips that check and
            // changePassword leaves OldPassword out, because both read status.
            if (status == 1) {
                forgetDealPasswordText.setVisibility(View.GONE);
                oldDealPasswordEdit.setVisibility(View.GONE);
            } else {
                forgetDealPasswordText.setVisibility(View.VISIBLE);
                oldDealPasswordEdit.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * On success, opens ChangeMobileActivity without closing this screen. An empty code shows a
     * message and sends nothing.
     */
    public void verifySmsCode() {
        if (TextUtils.isEmpty(codeEdit.getText())) {
            DialogUtils2.showMessage(SafetyItemActivity.this, "请输入验证码");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("UserID", getUserIdString());
            map.put("Code", codeEdit.getText().toString().trim());
            getHttpApi().safeCheckSmsCode(map, new ResponseCallback<BaseResponse<Object>>(this.createDefaultLoadingHandler()) {
                @Override
                public void onSuccess(BaseResponse<Object> response, int statusCode) {
                    super.onSuccess(response, statusCode);
                    Intent intent = new Intent(SafetyItemActivity.this, ChangeMobileActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * The alternative route by ID number plus trade password. Both fields must be non-empty, and
     * success leads to the same ChangeMobileActivity as the SMS route.
     */
    public void checkIdCard() {
        if (TextUtils.isEmpty(idCardNoPayEdit.getText())) {
            DialogUtils2.showMessage(SafetyItemActivity.this, "请输入身份证号码");
        } else if (TextUtils.isEmpty(paymentPasswordEdit.getText())) {
            DialogUtils2.showMessage(SafetyItemActivity.this, "请输入交易密码");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("UserID", getUserIdString());
            map.put("IDCardNO", idCardNoPayEdit.getText().toString().trim());
            map.put("PaymentPassword", paymentPasswordEdit.getText().toString().trim());
            getHttpApi().safeCheckIdCard(map, new ResponseCallback<BaseResponse<Object>>(this.createDefaultLoadingHandler()) {
                @Override
                public void onSuccess(BaseResponse<Object> response, int statusCode) {
                    super.onSuccess(response, statusCode);

                    Intent intent = new Intent(SafetyItemActivity.this, ChangeMobileActivity.class);
                    startActivity(intent);


                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Any RESULT_OK, whatever the request, closes this
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The back arrow, the success dialogs and a RESULT_OK from the forget-password screen all
        // exit through here. This call runs before the default back handling.
        ActivityStack.getInstance().finishSubActivitiesFrom(0);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending tick and clears queued messages, so the handler never touches views
        // after the activity is destroyed.
        timer.cancel();
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.safety_item_activity);

        // Registers with the same ActivityStack that onBackPressed calls through.
        ActivityStack.getInstance().addSubActivity(this);

        Intent intent = getIntent();
        // Defaults are item 1 (phone) and status 0 (old password needed).
        item = intent.getIntExtra("item", 1);
        title = intent.getStringExtra("title");
        status = intent.getIntExtra("status", 0);

        name = intent.getStringExtra("Name");
        mobile = intent.getStringExtra("Mobile");
        idCardNo = intent.getStringExtra("IDCardNO");
        email = intent.getStringExtra("Email");
        // Must run after the extras are read, because it uses item, status and the prefilled
        // values.
        initViews();


    }

    /**
     * The format check runs on the untrimmed text, so leading or trailing spaces fail it, while
     * the trimmed value is sent. On success, the server text is shown and its dialog button leaves
     * the screen.
     */
    public class VerifyEmailListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(emailEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入邮箱");
            } else if (!isEmail(emailEdit.getText().toString())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入正确的邮箱格式");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserID", getUserIdString());
                map.put("Email", emailEdit.getText().toString().trim());

                getHttpApi().safeVerifyEmail(map, new ResponseCallback<BaseResponse<Object>>(SafetyItemActivity.this.createDefaultLoadingHandler()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, int statusCode) {
                        super.onSuccess(response, statusCode);
                        DialogUtils2.showMessageDialog(SafetyItemActivity.this, response.getResultText(), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onBackPressed();

                            }


                        });

                    }
                });
            }
        }
    }

    /**
     * Checks only that name and ID number are non-empty, with no format check. On success it marks
     * the result OK for the caller, shows the server text and saves the name locally.
     */
    public class VerifyIdCardListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(nameEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请填写真实姓名");
            } else if (TextUtils.isEmpty(idCardEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入身份证号码");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserID", getUserIdString());
                map.put("IDCardNO", idCardEdit.getText().toString().trim());
                map.put("Name", nameEdit.getText().toString().trim());
                getHttpApi().safeVerifyIdCard(map, new ResponseCallback<BaseResponse<Object>>(SafetyItemActivity.this.createDefaultLoadingHandler()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, int statusCode) {
                        super.onSuccess(response, statusCode);
                        // Set before the dialog so that leaving through onBackPressed returns
                        // RESULT_OK to the screen that opened this one.
                        setResult(Activity.RESULT_OK);
                        DialogUtils2.showMessageDialog(SafetyItemActivity.this, response.getResultText(), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onBackPressed();

                            }


                        });
                        // Saves the untrimmed name, while the request sent the trimmed one.
                        UserPrefs.setFullName(SafetyItemActivity.this, nameEdit.getText().toString());
                    }
                });
            }

        }
    }

    /**
     * The old login password is required whatever status is. The new one must pass
     * ValidationUtils.isValidPassword. New and confirmation are compared untrimmed, but the values
     * sent are trimmed.
     */
    public class LoginPasswordListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(oldLoginPasswordEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入原登录密码");
            } else if (TextUtils.isEmpty(newLoginPasswordEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入新的登录密码");
            } else if (!ValidationUtils.isValidPassword(newLoginPasswordEdit.getText().toString())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, getString(R.string.login_password_illegal));
            } else if (TextUtils.isEmpty(confirmLoginPasswordEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入确认密码");
            } else if (!newLoginPasswordEdit.getText().toString().equals(confirmLoginPasswordEdit.getText().toString())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "二次密码不相符，请重新输入");
            } else {
                changePassword(1, oldLoginPasswordEdit.getText().toString().trim(), newLoginPasswordEdit.getText().toString().trim(),
                        confirmLoginPasswordEdit.getText().toString().trim());
            }
        }
    }

    /**
     * Length is counted on the raw text, so 6 to 12 characters pass (5 or 13 fail). The
     * confirmation is compared after trimming both sides.
     */
    public class DealPasswordListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (status == 0 && TextUtils.isEmpty(oldDealPasswordEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入原交易密码");
            } else if (TextUtils.isEmpty(newDealPasswordEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入新的交易密码");
            } else if (newDealPasswordEdit.getText().length() < 6 || newDealPasswordEdit.getText().length() > 12) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "新的交易密码6-12位英文字母、数字");
            } else if (TextUtils.isEmpty(confirmDealPasswordEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入确认密码");
            } else if (!confirmDealPasswordEdit.getText().toString().trim().equals(newDealPasswordEdit.getText().toString().trim())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "二次密码不相符，请重新输入");
            } else {
                // The old field's text is passed even when status is 1; changePassword drops it in
                // that case.
                changePassword(2, oldDealPasswordEdit.getText().toString().trim(), newDealPasswordEdit.getText().toString().trim(),
                        confirmDealPasswordEdit.getText().toString().trim());
            }
        }
    }

    /**
     * If smsLayout is visible the SMS code route runs; otherwise the ID card and trade password
     * route runs.
     */
    public class SubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (smsLayout.getVisibility() == View.VISIBLE) {
                verifySmsCode();
            } else {
                checkIdCard();
            }
        }
    }

    /**
     * Requires a mobile number. Sends fixed SmsType and OperaType values with the number and user
     * id. The countdown starts only after a successful response, so a failed send leaves the
     * button enabled.
     */
    public class SendSmsListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(mobileEdit.getText())) {
                DialogUtils2.showMessage(SafetyItemActivity.this, "请输入手机号");

            } else {
                final Map<String, String> map = new HashMap<String, String>();
                map.put("Mobile", mobileEdit.getText().toString().trim());
                map.put("UserID", getUserIdString());
                map.put("SmsType", "1");
                map.put("OperaType", "121");

                getHttpApi().sms(map, new ResponseCallback<BaseResponse<Object>>(SafetyItemActivity.this.createDefaultLoadingHandler()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, int statusCode) {
                        super.onSuccess(response, statusCode);
                        DialogUtils2.showMessage(getActivity(), response.getResultText());
                        startCountdown();
                    }
                });

            }

        }
    }
}
