/*
 * Add-bank-card screen. On each onStart it loads the user's safety info; a verified identity fills
 * in the name, enables the next button and sets up the SMS and voice code buttons, while an
 * unverified one offers the verification screen or closes. The bank and the province and city come
 * back from picker screens through onActivityResult, which branches on the returned result code.
 * The next button checks every field in order, then asks for the payment password in a
 * PasswdValidDialog, and submitBankCard sends all fields to bankAdd, closing the screen after the
 * success dialog.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.SafeInfo;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyItemActivity;
import com.brimelin.qhw.utils.CountdownHelper;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.UserPrefs;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.dialog.PasswdValidDialog;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity {
    @BindView(value = R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(value = R.id.area_list_layout)
    LinearLayout area_list_layout;
    @BindView(value = R.id.back_list_layout)
    LinearLayout back_list_layout;
    @BindView(value = R.id.btn_next)
    Button btn_next;
    @BindView(value = R.id.ed_BankCardNO)
    EditText ed_BankCardNO;
    @BindView(value = R.id.ed_branchName)
    EditText ed_branchName;
    @BindView(value = R.id.ed_name)
    EditText ed_name;
    @BindView(value = R.id.code)
    EditText ed_sms_code;
    @BindView(value = R.id.ritht_topbar)
    TextView ritht_topbar;
    @BindView(value = R.id.txt_bankName)
    TextView txt_bankName;
    @BindView(value = R.id.txt_city_name)
    TextView txt_city_name;
    @BindView(value = R.id.txt_language)
    TextView txt_language;
    @BindView(value = R.id.txt_sms_code)
    TextView txt_sms;
    private String bankCode;
    private int cityId;
    private String cityName;
    private String paymentPassword;
    private String phoneNumber;
    private int provinceId;
    private String province;
    /**
     * Built only once in initBankCardViews; the null check keeps later onStart calls from creating
     * another helper and rebinding the buttons.
     */
    private CountdownHelper smsCodeCountdown;
    private String userName;

    /**
     * Only reached when the safety info shows a checked identity. The phone number comes from
     * UserPrefs, and when it is empty a confirm dialog closes the screen, since codes cannot be
     * sent without it.
     */
    private void initBankCardViews() {
        alwaysMarqueeTextView.setText("添加银行卡");
        ed_name.setText(userName);

        btn_next.setEnabled(true);
        if (smsCodeCountdown == null) {
            txt_sms.setBackgroundResource(R.mipmap.yj_btn);
            txt_sms.setTextColor(Color.WHITE);
            txt_sms.setEnabled(true);
            txt_language.setEnabled(true);
            smsCodeCountdown = new CountdownHelper(this);
            smsCodeCountdown.bindVoiceViewDefault(txt_language);
            smsCodeCountdown.bindSmsViewDefault(txt_sms);
        }

        phoneNumber = UserPrefs.getMobilePhone(getApplication());
        if (TextUtils.isEmpty(phoneNumber)) {
            DialogUtils2.showConfirmDialog(this, "无法读取手机号码，请联系客服。\n", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, null, null);
        }

    }

    @OnClick(value = {R.id.area_list_layout})
    public void area_list_layout(View v) {
        // The province list is expected to return result code 2, which onActivityResult uses to
        // take the province and city.
        startActivityForResult(new Intent(this, ProvinceListActivity.class), 2);
    }

    /**
     * smsType 1 is sent by the SMS button and 2 by the voice button; on success the server's text
     * is shown and the countdown helper is reset.
     */
    public void sendSmsCode(int smsType) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", getUserIdString());
        params.put("Mobile", phoneNumber);
        params.put("SmsType", String.valueOf(smsType));
        params.put("OperaType", String.valueOf(128));


        getHttpApi().sms(params, new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, int tag) {
                super.onSuccess(objectBaseResponse, tag);
                DialogUtils2.showMessage(getActivity(), objectBaseResponse.getResultText());
                smsCodeCountdown.reset();

            }
        });
    }

    @OnClick(value = {R.id.back_list_layout})
    public void back_list_layout(View v) {
        startActivityForResult(new Intent(this, BankListActivity.class), 1);
    }

    @OnClick(value = {R.id.btn_finish})
    public void btn_finish(View v) {
        finish();
    }

    /**
     * The checks run in form order and the first failing one shows its message and stops;
     * provinceId and cityId stay 0 until a city is picked, since 0 is the default read in
     * onActivityResult.
     */
    @OnClick(value = {R.id.btn_next})
    public void btn_next(View v) {
        if (TextUtils.isEmpty(ed_name.getText())) {
            DialogUtils2.showMessage(this, "请先实名认证");
            return;
        }
        if (TextUtils.isEmpty(bankCode)) {
            DialogUtils2.showMessage(this, "请选择银行");
            return;
        }
        if (TextUtils.isEmpty(ed_BankCardNO.getText())) {
            DialogUtils2.showMessage(this, "请填写银行卡号");
            return;
        }
        if (provinceId == 0 || cityId == 0) {
            DialogUtils2.showMessage(this, "请选择开户城市");
            return;
        }
        if (TextUtils.isEmpty(ed_branchName.getText().toString().trim())) {
            DialogUtils2.showMessage(this, "请填写开户支行");
            return;
        }
        if (TextUtils.isEmpty(ed_sms_code.getText())) {
            DialogUtils2.showMessage(this, "请输入验证码");
            return;
        }

        // The entered password is kept in a field because submitBankCard reads it from there
        // rather than from a parameter.
        new PasswdValidDialog(getActivity(), new PasswdValidDialog.ValidationCallback.EmptyValidationCallback() {
            @Override
            public void onPasswordEntered(String paymentPassword) {
                AddBankCardActivity.this.paymentPassword = paymentPassword;
                submitBankCard();
            }
        }, 0).show();
    }

    /**
     * Text fields are trimmed before sending; province and city are the names from the picker, not
     * their ids.
     */
    public void submitBankCard() {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", getUserIdString());
        params.put("PaymentPassword", paymentPassword);
        params.put("BankName", txt_bankName.getText().toString().trim());
        params.put("BankCode", bankCode);
        params.put("BankCardNO", ed_BankCardNO.getText().toString().trim());
        params.put("Province", province);
        params.put("City", cityName);
        params.put("BranchName", ed_branchName.getText().toString().trim());
        params.put("SmsCode", ed_sms_code.getText().toString().trim());

        getHttpApi().bankAdd(params, new ResponseCallback<BaseResponse<Object>>(createDefaultLoadingHandler()) {
            @Override
            public void onSuccess(BaseResponse<Object> data, int tag) {
                super.onSuccess(data, tag);
                DialogUtils2.showMessageDialog(getActivity(), data.getResultText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Branches on resultCode, not requestCode: the bank list must return 1 and the province list
     * 2. A cancelled picker returns RESULT_CANCELED (0), which matches no case and leaves the
     * fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.info("requestCode:"+requestCode+" resultCode:"+resultCode);
        switch (resultCode) {
            case 1:
                // data is read without a null check, so a picker returning 1 or 2 must always
                // attach an Intent.
                bankCode = data.getStringExtra("code");
                String bankName = data.getStringExtra("bankName");
                txt_bankName.setText(bankName);
                break;
            case 2:
                cityId = data.getIntExtra("cityID", 0);
                provinceId = data.getIntExtra("provinceID", 0);
                province = data.getStringExtra("province");
                cityName = data.getStringExtra("cityName");
                txt_city_name.setText(cityName);
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bank_card_activity);
        ButterKnife.bind(this);
        // Kept disabled until the safety info confirms a verified identity and initBankCardViews
        // enables it.
        btn_next.setEnabled(false);
    }

    @Override
    public void onStart() {
        // Runs on every onStart, so coming back from the verification screen repeats the check and
        // can then show the form.
        getHttpApi().safeInfo(getUserIdString(), new ResponseCallback<BaseResponse<SafeInfo>>(createDefaultLoadingHandler()) {
            @Override
            public boolean onFailure(int errorCode, String errorMsg, int baseResponse) {

                // Returning true marks the failure as handled here; the exit dialog replaces any
                // default error display.
                DialogUtils2.showExitDialog(AddBankCardActivity.this, errorMsg);
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<SafeInfo> safeInfoBaseResponse, int tag) {
                super.onSuccess(safeInfoBaseResponse, tag);

                SafeInfo safeInfo = safeInfoBaseResponse.getData();
                // A successful response without data is treated as an error and the user is sent
                // out of the screen.
                if (safeInfo == null) {
                    DialogUtils2.showExitDialog(AddBankCardActivity.this, "获取数据异常");
                } else {
                    if (safeInfo.isIdCardChecked()) { // 是否实名认证
                        userName = safeInfo.getName();
                        initBankCardViews();
                    } else {
                        // Confirming opens the safety screen on item 2 without closing this one;
                        // cancelling closes it.
                        DialogUtils2.showConfirmDialog(AddBankCardActivity.this, "请先进行实名认证", "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(AddBankCardActivity.this, SafetyItemActivity.class);
                                        intent.putExtra("item", 2);
                                        intent.putExtra("title", "实名认证");
                                        startActivity(intent);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                });

                    }

                }


            }
        });
        // super.onStart runs after the request is started; it registers the activity with
        // EventBus.
        super.onStart();
    }

    @OnClick(value = {R.id.txt_forget_bank})
    public void txt_forget_bank(View v) {
        startActivity(new Intent(this, BankPhoneActivity.class));
    }

    @OnClick(value = {R.id.txt_language})
    public void txt_language(View v) {
        // The phone number must be exactly 11 characters long before a code is requested.
        if (phoneNumber == null || phoneNumber.length() != 11) {
            DialogUtils2.showMessage(this, "手机号码输入有误");
        } else {
            // The tapped button gets the highlighted background and the other one is reset to
            // plain white, so only the chosen channel looks active.
            v.setBackgroundResource(R.mipmap.yj_btn);
            ((TextView) v).setTextColor(Color.WHITE);
            txt_sms.setBackgroundResource(R.color.white);
            txt_sms.setTextColor(getResources().getColor(R.color.column_selected));
            sendSmsCode(2);
        }
    }

    @OnClick(value = {R.id.txt_sms_code})
    public void txt_sms(View v) {
        if (phoneNumber == null || phoneNumber.length() != 11) {
            DialogUtils2.showMessage(this, "手机号码输入有误");
        } else {
            // Same highlighting as the voice button, reversed: SMS becomes active and the voice
            // button is reset.
            v.setBackgroundResource(R.mipmap.yj_btn);
            ((TextView) v).setTextColor(Color.WHITE);
            txt_language.setBackgroundResource(R.color.white);
            txt_language.setTextColor(getResources().getColor(R.color.column_selected));
            sendSmsCode(1);
        }
    }

}
