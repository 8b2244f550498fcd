/*
 * Collects what is needed to bind a bank card: the user's real name, a bank chosen in
 * BankListActivity, a province and city chosen in ProvinceListActivity, the card number and the
 * branch name. The pickers return through onActivityResult, which stores codes, ids and names in
 * fields. btn_next checks those fields before it shows a payment-password dialog, whose confirm
 * button goes to PaymentPasswordListener. submitBankCard posts every collected field as one JSON
 * request to Constants.addBank, and AddBankCallback handles the reply.
 */
package com.brimelin.qhw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.widget.LoadingDialog;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

@ContentView(R.layout.activity_add_bankcard)
public class AddBankCardActivity extends BaseActivity {

	@ViewInject(R.id.bank_name_view)
	private TextView bankNameView;
	@ViewInject(R.id.city_layout)
	private TextView cityView;
	@ViewInject(R.id.bank_card_edit)
	private EditText cardNumberEdit;
	@ViewInject(R.id.sub_bank_edit)
	private EditText branchNameEdit;
	@ViewInject(R.id.real_name)
	private EditText realNameView;
	
	@ViewInject(R.id.title_view)
	private AlwaysMarqueeTextView titleView;
	
	LoadingDialog loadingDialog;
	
	/**
	 * Set only from the bank picker's result; btn_next treats null or empty as no bank chosen.
	 */
	private String bankCode;
	
	private String province;
	private String cityName;
	/**
	 * submitBankCard sends this unchanged, and nothing in this class assigns it, so it is null
	 * unless it is set from outside before that call.
	 */
	String paymentPassword;
	
	/**
	 * Both ids stay 0 until the city picker returns, and btn_next reads 0 as not chosen. The
	 * getIntExtra default is also 0, so a result that lacks an id still counts as unset.
	 */
	private int provinceId;
	private int cityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onStart() {
		// This runs on every start, so the real-name check and its prompt repeat whenever the
		// screen comes back to the foreground, for example after returning from a picker.
		loadRealName();	
		super.onStart();
	}
	
	private void loadRealName() {
		titleView.setText("添加银行卡");
		String realName = UserUtils.getRealName(this);
		// An empty value and the literal text "null" both count as no real name, and either one
		// shows the dialog instead of filling the field.
		if(TextUtils.isEmpty(realName) || "null".equals(realName)) {	
			// While this dialog is open the real-name field stays empty, and btn_next rejects an
			// empty field.
			ToastUtils.showDialog(this, "请先进行实名认证", "确定", new AddBankRealNameListener(this), "取消", new AddBankCancelListener(this));
		} else {
			realNameView.setText(UserUtils.getRealName(this));
		}
	}
	
	@OnClick(R.id.btn_finish)
	public void btn_finish(View v) {
		finish();
	}

	/**
	 * 忘记开户行
	 */
	@OnClick(R.id.txt_forget_bank)
	public void txt_forget_bank(View v) {
		startActivity(new Intent(this, BankPhoneActivity.class));
	}
	
	/**
	 * 收款银行
	 */
	@OnClick(R.id.back_list_layout)
	public void back_list_layout(View v) {
		Intent intent = new Intent(this, BankListActivity.class);
		// Request codes are 1 here and 2 for the area picker, but onActivityResult branches on
		// resultCode, so the picker screens must return the matching result codes.
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.area_list_layout)
	public void area_list_layout(View v) {
		startActivityForResult(new Intent(this, ProvinceListActivity.class), 2);
	}
	
	@OnClick(R.id.btn_next)
	public void btn_next(View v) {
		// Checks run in on-screen order and stop at the first failure, so each tap shows at most
		// one toast; the card number is checked only for being non-empty.
		if(TextUtils.isEmpty(realNameView.getText())) {
			ToastUtils.showToast(this, "请先实名认证");
		} else if(TextUtils.isEmpty(bankCode)) {
			ToastUtils.showToast(this, "请选择银行");
		} else if(TextUtils.isEmpty(cardNumberEdit.getText())) {
			ToastUtils.showToast(this, "请填写银行卡号");
		} else if(provinceId == 0 || cityId == 0) {
			ToastUtils.showToast(this, "请选择开户城市");
		} else if(TextUtils.isEmpty(branchNameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, "请填写开户支行");
		} else {
			// With setCancelable(false), back presses and outside touches do not close the dialog;
			// only its two buttons do, and the negative one does nothing else.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();  
			LinearLayout login = (LinearLayout) inflater.inflate(R.layout.payment_password_dialog, null);
			builder.setCancelable(false);
			builder.setTitle("请输入交易密码!").setView(login).setNegativeButton("取消", null);
			builder.setPositiveButton("确定", new PaymentPasswordListener(this, login));
			builder.show();
		}
	}

	
	public void submitBankCard() {
		try {
			HttpUtils httpUtils = new HttpUtils();
			JSONObject request = new JSONObject();
			request.put("UserID", UserUtils.getUserId(this));
			request.put("PaymentPassword", paymentPassword);
			request.put("BankName", bankNameView.getText().toString().trim());
			request.put("BankCode", bankCode);
			request.put("BankCardNO", cardNumberEdit.getText().toString().trim());
			request.put("Province", province);
			request.put("City", cityName);
			request.put("BranchName", branchNameEdit.getText().toString().trim());
			// The send is asynchronous, so this method returns at once; a JSON error is only
			// printed and nothing is sent.
			httpUtils.send(HttpMethod.POST, Constants.addBank, Constants.getRequestParams(request), new AddBankCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.log("requestCode:" + requestCode + " resultCode:" + resultCode);
		// Branches on resultCode. A cancelled picker normally returns RESULT_CANCELED (0), which
		// matches neither branch and keeps earlier choices.
		if(resultCode == 1) {//银行
			bankCode = data.getStringExtra("code");
			String bankname = data.getStringExtra("bankName");
			bankNameView.setText(bankname);
		} else if(resultCode == 2) {//城市
			cityId = data.getIntExtra("cityID", 0);
			provinceId = data.getIntExtra("provinceID", 0);
			province = data.getStringExtra("province");
			cityName = data.getStringExtra("cityName");
			cityView.setText(cityName);
		}
	}
}
