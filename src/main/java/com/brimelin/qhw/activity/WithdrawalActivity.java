/*
 * Withdrawal screen: reads a bank card ID and bank name from the launching Intent, shows the name,
 * then fetches withdrawal data for the current user with a GET. The user requests an SMS code,
 * types amount, trade password and code, and apply() checks those inputs in order before POSTing
 * them with the card ID. Each network call hands its reply to a callback object built from this
 * activity, and any exception while building a request is only printed. The timer, timerTask,
 * secondsLeft and handler fields hold the SMS resend countdown state, which initViews resets and
 * startTime restarts.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@ContentView(R.layout.activity_withdrawal)
public class WithdrawalActivity extends BaseActivity {
    /**
     * Replaced with a fresh Timer each time startTime runs.
     */
    Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Countdown value; initViews also resets it to Constants.smsTotalTime.
     */
    int secondsLeft = Constants.smsTotalTime;
    @ViewInject(R.id.alwaysMarqueeTextView1)
    private AlwaysMarqueeTextView alwaysMarqueeTextView;
    @ViewInject(R.id.ed_code)
    private EditText ed_code;
    @ViewInject(R.id.txt_sms)
    TextView txt_sms;

    @ViewInject(R.id.right_topbar)
    private ImageView ritht_topbar;
    @ViewInject(R.id.ed_paymentPassword)
    private EditText ed_paymentPassword;

    @ViewInject(R.id.txt_bankName)
    private TextView txt_bankName;

    @ViewInject(R.id.txt_blance)
    TextView txt_blance;

    @ViewInject(R.id.ed_amount)
    EditText ed_amount;

    @ViewInject(R.id.txt_freeWithdrawalAmount)
    TextView txt_freeWithdrawalAmount;

    @ViewInject(R.id.txt_chargeWithdrawalAmount)
    TextView txt_chargeWithdrawalAmount;
    @ViewInject(R.id.txt_charge)
    TextView txt_charge;

    /**
     * Bank card ID from the Intent extra "ID". It stays 0 when the extra is missing and is sent as
     * BankCardID by apply().
     */
    private int ID;

    Handler handler = new CountdownHandler2(this);
    /**
     * Asks the input method service to hide the soft keyboard for the window that holds v, with
     * flags 0. It does nothing when no input method is active.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with one toast, so each
     * tap reports only one problem. Example: amount "99.5" parses to 99.5 and is refused by the
     * 100 minimum, while "100" goes on to the password check. The request sends the trimmed amount
     * text, not the parsed double. A JSONException from put lands in the outer catch, and the user
     * sees no message.
     */
    @OnClick(R.id.btn_apply)
    private void apply(View view) {
        try {
            if (TextUtils.isEmpty(ed_amount.getText())) {
                ToastUtils.show(this, "请输入提现金额");
                return;
            }
            // Text that is not a number, such as a lone ".", makes parseDouble throw. The user is
            // then asked to enter the amount again, and nothing is sent.
            double amount;
            try {
                amount = Double.parseDouble(ed_amount.getText().toString());
            } catch (NumberFormatException nfe) {
                ToastUtils.show(this, "请输入提现金额");
                return;
            }
            if (amount < 100) {
                ToastUtils.show(this, "最低提现金额为100");
                return;
            }
            if (TextUtils.isEmpty(ed_paymentPassword.getText())) {
                ToastUtils.show(this, "请输入交易密码");
                return;
            }
            if (TextUtils.isEmpty(ed_code.getText())) {
                ToastUtils.show(this, "请输入验证码");
                return;
            }
            HttpUtils httpUtils = new HttpUtils();
            JSONObject p = new JSONObject();
            p.put("UserID", UserUtils.getUserId(this));
            p.put("PaymentPassword", ed_paymentPassword.getText().toString().trim());
            p.put("Code", ed_code.getText().toString().trim());
            p.put("Amount", ed_amount.getText().toString().trim());
            p.put("BankCardID", ID);
            httpUtils.send(HttpRequest.HttpMethod.POST, Constants.withdrawalapply, Constants.getRequestParams(p), new ApplyCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Puts the screen into its start state: SMS button enabled, countdown reset, title and history
     * button shown, and a watcher built with this activity attached to the amount field.
     */
    final void initViews() {
        txt_sms.setEnabled(true);

        secondsLeft = Constants.smsTotalTime;

        alwaysMarqueeTextView.setText("提现");
        ritht_topbar.setVisibility(View.VISIBLE);

        ed_amount.addTextChangedListener(new AmountTextWatcher(this));
    }

    // Disables the SMS button and starts the resend countdown
    final void startTime() {
        txt_sms.setEnabled(false);

        // A schedule call with only a delay runs the task once, one second later.
        timer = new Timer();
        timerTask = new CountdownTimerTask(this);
        timer.schedule(timerTask, 1000);
    }

    @OnClick(R.id.left_imgbtn)
    public void btn_finish(View v) {
        finish();
    }

    @OnClick(R.id.right_topbar)
    public void ritht_topbar(View v) {
        startActivity(new Intent(this, WithdrawalHistoryActivity.class));
    }

    /**
     * Asks for the fee on the current amount with a GET whose URL is Constants.charge followed by
     * u=<user id>&a=<trimmed amount>. An amount of "150" ends the URL with &a=150. The same URL is
     * logged before it is sent.
     */
    public void charge(){
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);

            LogUtils.log(Constants.charge + "u=" + UserUtils.getUserId(this) + "&a=" + ed_amount.getText().toString().trim());
            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.charge + "u=" + UserUtils.getUserId(this) + "&a=" + ed_amount.getText().toString().trim(), new ChargeCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests a withdrawal SMS code for the current user with SmsType 1, OperaType 126 and an
     * empty Mobile. The countdown is not started in this method.
     */
    @OnClick(R.id.txt_sms)
    public void getSms(View v) {
        try {
            HttpUtils httpUtils = new HttpUtils();

            JSONObject p = new JSONObject();
            p.put("UserID", UserUtils.getUserId(this));
            p.put("Mobile", "");
            p.put("SmsType", 1);
            p.put("OperaType", 126);

            httpUtils.send(HttpRequest.HttpMethod.POST, Constants.sms, Constants.getRequestParams(p), new SmsCallback2(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cache expiry 0 makes each visit fetch fresh data rather than a cached reply. The user ID is
     * appended straight to Constants.withdrawal.
     */
    public void initData() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);

            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.withdrawal + UserUtils.getUserId(this), new InitDataCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read before any request so that apply() has the card ID. txt_bankName is used right
        // after super.onCreate, so the view fields must already be filled by then.
        ID = intent.getIntExtra("ID", 0);
        txt_bankName.setText(intent.getStringExtra("bankName"));
        initViews();

        initData();
    }
}
