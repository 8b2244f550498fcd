/*
 * Screen for requesting a cash withdrawal to one bank card. onCreate reads the card id, name and
 * code from the launching Intent, binds the views, shows a captcha image and requests the
 * account's withdrawal info to fill the three amount fields. Each edit of the amount trims it to
 * two decimals and asks the server for the fee through loadCharge, which writes txt_charge. apply
 * checks the form locally in a fixed order before applyWithdrawal posts it; on success the screen
 * opens the withdrawal history and finishes. The top-right icon also opens the history, and the
 * password link opens ForgetPasswordActivity.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.WithdrawInfo;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.setting.ForgetPasswordActivity;
import com.brimelin.qhw.utils.CaptchaUtils;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.ritht_topbar)
    ImageView ritht_topbar;

    @BindView(R.id.txt_blance)
    TextView txt_blance;
    @BindView(R.id.txt_chargeWithdrawalAmount)
    TextView txt_chargeWithdrawalAmount;
    @BindView(R.id.txt_freeWithdrawalAmount)
    TextView txt_freeWithdrawalAmount;
    @BindView(R.id.txt_bankName)
    TextView txt_bankName;
    @BindView(R.id.ed_amount)
    EditText ed_amount;
    @BindView(R.id.ed_paymentPassword)
    EditText ed_paymentPassword;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.iv_gcode)
    ImageView iv_gcode;
    @BindView(R.id.txt_charge)
    TextView txt_charge;

    @BindView(R.id.withdraw_tv_back_paypass)
    TextView txt_back_paypass;

    @BindView(R.id.img_bank_icon)
    ImageView img_bank_icon;

    /**
     * Card id taken from the Intent extra "ID". It stays 0 when the extra is absent and is sent to
     * the server as BankCardID.
     */
    private int bankCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and it must precede initViews and every use of a bound field.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        bankCardId = intent.getIntExtra("ID",0);
        String strBankName = intent.getStringExtra("bankName");
        String strBankCode = intent.getStringExtra("bankCode");

        txt_bankName.setText(strBankName);
        // The bank code is passed to CommonUtils.getDrawableByName to pick the icon shown beside
        // the bank name.
        img_bank_icon.setImageDrawable(CommonUtils.getDrawableByName(WithdrawalActivity.this,strBankCode));

        initViews();

        loadWithdrawInfo();
    }

    private void initViews() {

        // Passing null works because getGraphCode ignores its view argument. This draws the first
        // captcha before the user can type the code.
        getGraphCode(null);

        alwaysMarqueeTextView.setText("提现");
        ritht_topbar.setVisibility(View.VISIBLE);
        txt_back_paypass .setPaintFlags(8);
    }

    @OnClick(R.id.ritht_topbar)
    void ritht_topbar(View view) {

        Intent intent = new Intent(this, WithdrawalHistoryActivity.class);
        this.startActivity(intent);
    }



    @OnTextChanged(value = R.id.ed_amount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onAmountChanged(CharSequence s, int start, int before, int count)
    {
        String sNewValue = s.toString();
        // Keep at most two decimal places
        if (sNewValue.contains("."))
        {
            // Worked example: for "12.345" the dot is at index 2, and 2+3=5 < 6, so the text
            // becomes "12.34". "12.34" has length 5, which fails the test, so it is left alone.
            int iPosition = sNewValue.indexOf(".");
            if (iPosition+3<sNewValue.length())
            {
                sNewValue = sNewValue.substring(0,iPosition+3);
                // setText fires this callback again with the trimmed text. setSelection then puts
                // the cursor back after the last character so typing continues at the end.
                ed_amount.setText(sNewValue);
                ed_amount.setSelection(sNewValue.length());
            }
        }
        // An empty field, for example after deleting every digit, sends no fee request and leaves
        // the last fee on screen.
        if(!TextUtils.isEmpty(sNewValue)){
            loadCharge();
        }
    }

    @OnClick(R.id.left_topbar)
    void btn_finish(View view) {
        finish();
    }

    @OnClick(R.id.iv_gcode)
    void getGraphCode(View view) {
        // Shows the bitmap CaptchaUtils returns. apply checks the typed code with the same
        // CaptchaUtils instance, so the image and the check come from one source.
        iv_gcode.setImageBitmap(CaptchaUtils.getInstance().getCaptchaBitmap());
    }

    @OnClick(R.id.btn_apply)
    void apply(View view) {
        // Checks run in this order and stop at the first failure, showing one message: empty
        // amount, amount below 100, empty payment password, empty code, then a captcha mismatch
        // checked locally. Only a form that passes all five reaches the server.
        if (TextUtils.isEmpty(ed_amount.getText())) {
            DialogUtils2.showMessage(this, "请输入提现金额");
        }else if(CommonUtils.safeParseDouble(ed_amount.getText().toString())<100){
            DialogUtils2.showMessage(this, "最低提现金额为100");
        }else if (TextUtils.isEmpty(ed_paymentPassword.getText())) {
            DialogUtils2.showMessage(this, "请输入交易密码");
        } else if (TextUtils.isEmpty(ed_code.getText())) {
            DialogUtils2.showMessage(this, "请输入验证码");
        } else if (!CaptchaUtils.getInstance().verifyCode(ed_code.getText())) {
            DialogUtils2.showMessage(this, "验证码不正确");
        } else {
            applyWithdrawal();
        }
    }

    void applyWithdrawal() {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", getUserIdString());
        // The password, code and amount are sent trimmed. The amount is the field's text, already
        // cut to two decimals by onAmountChanged.
        params.put("PaymentPassword", ed_paymentPassword.getText().toString().trim());
        params.put("Code", ed_code.getText().toString().trim());
        params.put("Amount", ed_amount.getText().toString().trim());
        params.put("BankCardID", String.valueOf(bankCardId));
        getHttpApi().withdrawApply(params,
                new ResponseCallback<BaseResponse<String>>(createDefaultLoadingHandler()) {
                    @Override
                    public void onSuccess(BaseResponse<String> data, int code) {
                        super.onSuccess(data, code);
                        Intent intent = new Intent(WithdrawalActivity.this,WithdrawalHistoryActivity.class);
                        startActivity(intent);
                        // Passing null works because btn_finish ignores its view. The history
                        // screen is started first, so it remains once this one finishes.
                        btn_finish(null);
                    }
                });
    }

    void loadWithdrawInfo() {
        getHttpApi().withdrawInfo(getUserIdString(),
                new ResponseCallback<BaseResponse<WithdrawInfo>>(createDefaultLoadingHandler()) {
                    @Override
                    public void onSuccess(BaseResponse<WithdrawInfo> data, int code) {
                        super.onSuccess(data, code);
                        WithdrawInfo withdrawInfo = data.getData();
                        // When the response carries no data, the three amount fields keep whatever
                        // they showed before.
                        if (withdrawInfo == null)
                            DialogUtils2.showMessage(getActivity(), "读取提现信息失败");
                        else
                        {
                            txt_blance.setText("￥" + CommonUtils.formatMoney(withdrawInfo.getBlance()));
                            txt_chargeWithdrawalAmount.setText("￥"  + CommonUtils.formatMoney(withdrawInfo.getChargeWithdrawalAmount()));
                            txt_freeWithdrawalAmount.setText("￥" + CommonUtils.formatMoney(withdrawInfo.getFreeWithdrawalAmount()));
                        }
                    }
                });
    }

    void loadCharge(){
        Map<String, String> params = new HashMap<>();
        params.put("u",getUserIdString());
        params.put("a", ed_amount.getText().toString().trim());
        getHttpApi().withdrawCheck(params,
                new ResponseCallback<BaseResponse<String>>(createCheckTokenHandler()) {
                    @Override
                    public void onSuccess(BaseResponse<String> data, int code) {
                        super.onSuccess(data, code);
                        String sCharge = data.getData();
                        if (!TextUtils.isEmpty(sCharge))
                        {
                            // Double.parseDouble throws NumberFormatException if the server
                            // returns non-numeric text.
                            txt_charge.setText("￥" + CommonUtils.formatMoney(Double.parseDouble(sCharge)));
                        }
                    }
                    @Override
                    public boolean onFailure(int errorCode, String message, int tag) {
                        // Tag 2 resets the fee to zero, tag 1 shows the server message, and any
                        // other tag changes nothing. Every path returns true without calling the
                        // superclass.
                        if (tag == 2)//隐藏错误，是手续费
                        {
                            txt_charge.setText("￥0.00");
                        }else if (tag == 1)
                        {
                            DialogUtils2.showMessage(getActivity(), message);
                        }
                        return true;
                    }
                });
    }

    @OnClick(R.id.withdraw_tv_back_paypass)
    void onBackPayPassClick(){

        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }

}
