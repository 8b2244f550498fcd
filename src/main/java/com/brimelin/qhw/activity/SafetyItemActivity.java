/*
 * Shows one account-security form, chosen by the "item" extra, and posts what the user enters to
 * the server. onCreate copies the extras into fields first. bindViews then looks up the views,
 * attaches one listener object per clickable view and makes a single section visible for the
 * chosen item. Each request method builds a JSON body that starts with the user id, converts it
 * with Constants.getRequestParams and POSTs it through xUtils HttpUtils. The reply goes to a
 * callback object that is given this activity. The status field decides whether the old password
 * is sent and whether the verify input and close view appear.
 */
package com.brimelin.qhw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.AppManager;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SafetyItemActivity extends BaseActivity {
	private ImageView backIcon;
	private AlwaysMarqueeTextView titleView;
	private LinearLayout mobileLayout;
	private LinearLayout identityLayout;
	private LinearLayout emailLayout;
	private LinearLayout resultLayout;
	private LinearLayout otherLayout;

	LinearLayout codeLayout;
	LinearLayout codeTipLayout;
	TextView sendCodeText;
	TextView resendText;
	TextView countdownText;
	private EditText codeInput;

	EditText mobileInput;
	private EditText idCardInput;
	private EditText paymentPasswordInput;
	EditText nameInput;
	EditText idCardNoInput;
	EditText emailInput;

	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	EditText verifyInput;
	EditText newPaymentPasswordInput;
	EditText confirmPaymentPasswordInput;

	private TextView closeView;
	
	private Button submitButton;
	private Button getCodeButton;
	private Button verifyButton;
	private Button nextButton;
	private Button saveButton;

	/**
	 * This initial Timer is replaced by a new one on each startCountdown call.
	 */
	Timer countdownTimer = new Timer();
	private TimerTask countdownTask; 

	LoadingDialog loadingDialog;

	/**
	 * The "item" extra replaces this default in onCreate. Values 1 to 4 each open their own
	 * layout, and any other value opens the other layout with the password inputs.
	 */
	private int itemType = 1;
	private String pageTitle = "";
	private String mobile;
    private String realName;
	private String idCardNo;
	private String email;
	/**
	 * Comes from the "status" extra and defaults to 0. With 0, changePassword sends OldPassword
	 * and the close view and verify input stay visible. With 1, both views are hidden and no old
	 * password is sent.
	 */
	int status = 0;

	public static boolean isValidEmail(String email) {
		if (email == null || "".equals(email))
			return false;
		Pattern pattern = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Disables the countdown text so its click listener cannot fire during the wait. It then
	 * schedules CountdownTask to run once, 1000 ms later, because Timer.schedule(task, delay) with
	 * no period does not repeat.
	 */
	final void startCountdown() {
		countdownText.setEnabled(false);
		// A fresh Timer keeps scheduling possible even if the previous one was cancelled, since a
		// cancelled Timer rejects new tasks with IllegalStateException.
		countdownTimer = new Timer();
		countdownTask = new CountdownTask(this);
		countdownTimer.schedule(countdownTask, 1 * 1000);
	}

	/**
	 * Starts at Constants.smsTotalTime and is reset to it each time bindViews opens item 1.
	 */
	int remainingSeconds = Constants.smsTotalTime;

	/**
	 * Created while the activity is being constructed, and given the activity itself.
	 */
	Handler handler = new SafetyItemHandler(this);

	/**
	 * Must run after setContentView and after onCreate has read the extras, because it reads
	 * pageTitle, itemType, status and the prefill strings. Only the section chosen by itemType is
	 * made visible here.
	 */
	public void bindViews() {
		backIcon = (ImageView) findViewById(R.id.left_topbar);
		titleView = (AlwaysMarqueeTextView) findViewById(R.id.txt_title);
		mobileLayout = (LinearLayout) findViewById(R.id.mobile_layout);
		identityLayout = (LinearLayout) findViewById(R.id.identity_layout);
		emailLayout = (LinearLayout) findViewById(R.id.email_layout);
		resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		otherLayout = (LinearLayout) findViewById(R.id.other_layout);

		codeLayout = (LinearLayout) findViewById(R.id.code_layout);
		codeTipLayout = (LinearLayout) findViewById(R.id.code_tip_layout);
		sendCodeText = (TextView) findViewById(R.id.text_code_tip);
		resendText = (TextView) findViewById(R.id.text_resendcode);
		countdownText = (TextView) findViewById(R.id.text_countdown);
		codeInput = (EditText) findViewById(R.id.input_code);

		mobileInput = (EditText) findViewById(R.id.input_mobile);
		idCardInput = (EditText) findViewById(R.id.input_idcard);
		paymentPasswordInput = (EditText) findViewById(R.id.input_payment_password1);
		nameInput = (EditText) findViewById(R.id.input_name);
		idCardNoInput = (EditText) findViewById(R.id.input_idcardno);
		emailInput = (EditText) findViewById(R.id.input_email);

		oldPasswordInput = (EditText) findViewById(R.id.input_old_password);
		newPasswordInput = (EditText) findViewById(R.id.input_new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.input_confirm_password);
		verifyInput = (EditText) findViewById(R.id.input_verify);
		newPaymentPasswordInput = (EditText) findViewById(R.id.input_new_payment_password);
		confirmPaymentPasswordInput = (EditText) findViewById(R.id.input_confirm_payment_password);
		
		closeView = (TextView) findViewById(R.id.text_close);
		submitButton = (Button) findViewById(R.id.btn_submit);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		verifyButton = (Button) findViewById(R.id.btn_verify);
		nextButton = (Button) findViewById(R.id.btn_next);
		saveButton = (Button) findViewById(R.id.btn_save);

		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		verifyButton.setOnClickListener(new VerifyClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		countdownText.setOnClickListener(new CountdownClickListener(this));
		sendCodeText.setOnClickListener(new SendCodeClickListener(this));
		resendText.setOnClickListener(new ResendClickListener(this));
		closeView.setOnClickListener(new CloseClickListener(this));
		backIcon.setOnClickListener(new BackClickListener(this));

		titleView.setText(pageTitle);

		// Item 1 re-enables the countdown text and restarts the remaining time, so each bind
		// begins a full wait.
		if (itemType == 1) {
			countdownText.setEnabled(true);
			remainingSeconds = Constants.smsTotalTime;
			mobileLayout.setVisibility(LinearLayout.VISIBLE);
			// A mobile number passed in is shown and made unfocusable, so the user cannot edit it.
			// With no number, the field stays empty and editable.
			if (!TextUtils.isEmpty(mobile)) {
				mobileInput.setText(mobile);
				mobileInput.setFocusable(false);
			}
		} else if (itemType == 2) {
			identityLayout.setVisibility(LinearLayout.VISIBLE);
			// Both the name and the ID number must be present. Only then are the fields filled,
			// locked and the submit button hidden. If either is missing, neither field is filled
			// and the form stays open for input.
			if (!TextUtils.isEmpty(realName)
					&& !TextUtils.isEmpty(idCardNo)) {
				nameInput.setText(realName);
				nameInput.setFocusable(false);
				idCardNoInput.setText(idCardNo);
				idCardNoInput.setFocusable(false);
				submitButton.setVisibility(LinearLayout.GONE);
			}
		} else if (itemType == 3) {
			emailLayout.setVisibility(LinearLayout.VISIBLE);
			// The email extra is written as given, with no check, so the field is empty when the
			// extra is absent.
			emailInput.setText(email);
		} else if (itemType == 4) {
			resultLayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			otherLayout.setVisibility(LinearLayout.VISIBLE);
			
			// Any status other than 1 shows the close view and the verify input.
			if (status == 1) {
				closeView.setVisibility(View.GONE);
				verifyInput.setVisibility(View.GONE);
			} else {
				closeView.setVisibility(View.VISIBLE);
				verifyInput.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * type goes into both the body and ChangePasswordCallback, so the reply handler knows which
	 * password was changed. OldPassword is added only while status is 0. If a JSON put throws, the
	 * exception is printed and no request is sent.
	 */
	public void changePassword(int type, String oldPassword, String password,
			String checkPassword) {
		try {
			HttpUtils http = new HttpUtils();

			JSONObject jsonParams = new JSONObject();
			jsonParams.put("UserID", UserUtils.getUserId(this));
			jsonParams.put("Type", type);

			if (status == 0) {
				jsonParams.put("OldPassword", oldPassword);
			}

			jsonParams.put("Password", password);
			jsonParams.put("CheckPassword", checkPassword);

			RequestParams params = Constants.getRequestParams(jsonParams);

			http.send(HttpRequest.HttpMethod.POST, Constants.changepassword,
					params, new ChangePasswordCallback(this, type));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void checkSmsCode() {
		try {
			// An empty code only shows a toast and sends nothing. Otherwise the code is trimmed
			// before it is sent.
			if (TextUtils.isEmpty(codeInput.getText())) {
				ToastUtils.show(SafetyItemActivity.this, "请输入验证码");
			} else {
				HttpUtils http = new HttpUtils();

				JSONObject jsonParams = new JSONObject();
				jsonParams.put("UserID", UserUtils.getUserId(this));
				jsonParams.put("Code", codeInput.getText().toString().trim());

				RequestParams params = Constants.getRequestParams(jsonParams);

				http.send(HttpRequest.HttpMethod.POST, Constants.checksmscode,
						params, new CheckSmsCodeCallback(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void checkIdCard() {
		try {
			// The ID number is checked before the payment password, so only the first missing
			// field is reported. Both values are trimmed before they are sent.
			if (TextUtils.isEmpty(idCardInput.getText())) {
				ToastUtils.show(SafetyItemActivity.this,  "请输入身份证号码");
			}else if (TextUtils.isEmpty(paymentPasswordInput.getText())) {
				ToastUtils.show(SafetyItemActivity.this,  "请输入交易密码");
			} else {
				HttpUtils http = new HttpUtils();

				JSONObject jsonParams = new JSONObject();
				jsonParams.put("UserID", UserUtils.getUserId(this));
				jsonParams.put("IDCardNO", idCardInput.getText().toString()
						.trim());
				jsonParams.put("PaymentPassword", paymentPasswordInput
						.getText().toString().trim());
				RequestParams params = Constants.getRequestParams(jsonParams);

				http.send(HttpRequest.HttpMethod.POST, Constants.checkidcard,
						params, new CheckIdCardCallback(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The layout is set before bindViews so findViewById can find the views. The activity is also
	 * registered with AppManager. Missing extras fall back to item 1 and status 0, while string
	 * extras are null when absent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safety_item);
		AppManager.getInstance().addActivity(this);

		Intent intent = getIntent();

		itemType = intent.getIntExtra("item", 1);
		pageTitle = intent.getStringExtra("title");
		status = intent.getIntExtra("status", 0);
		realName = intent.getStringExtra("Name");
		mobile = intent.getStringExtra("Mobile");
		idCardNo = intent.getStringExtra("IDCardNO");
		email = intent.getStringExtra("Email");

		bindViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press sets RESULT_OK with an empty Intent before finishing, so the caller
		// always sees RESULT_OK when this screen is closed this way. Other keys return false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		return false;
	}
}
