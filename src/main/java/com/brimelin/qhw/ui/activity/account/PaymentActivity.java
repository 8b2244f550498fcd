/*
 * Runs a recharge screen that tops up an account through one of two payment SDKs, Talvatia or
 * Baofoo. On every onStart it first reads and clears any Talvatia result stored in AppConfig, then
 * runs checkSafeInfo, which calls loadPaymentInfo only after identity and bank card are both
 * verified; that call fills the card, name and ID fields and userId. The payment button validates
 * the amount and calls submitPayment, which asks the server for an order in the chosen payMode and
 * hands it to startTalvatiaPay or startBaofooPay. Baofoo results come back through
 * onActivityResult with request code 100.
 */
package com.brimelin.qhw.ui.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baofoo.sdk.vip.BaofooPayActivity;
import com.brimelin.qhw.R;
import com.brimelin.qhw.net.callback.ResponseCallback;
import com.brimelin.qhw.net.entity.BaseResponse;
import com.brimelin.qhw.net.entity.TalvatiaBean;
import com.brimelin.qhw.net.entity.PaymentInfo;
import com.brimelin.qhw.net.entity.SafeInfo;
import com.brimelin.qhw.ui.activity.BaseActivity;
import com.brimelin.qhw.ui.activity.setting.SafetyItemActivity;
import com.brimelin.qhw.utils.DialogUtils2;
import com.brimelin.qhw.utils.fypay.TalvatiaResponse;
import com.brimelin.qhw.utils.fypay.XmlUtils;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.CommonUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.talvatia.pay.FyPay;
import com.talvatia.pay.activity.RequestOrder;
import com.talvatia.pay.util.AppConfig;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.title_topbar)
    AlwaysMarqueeTextView alwaysMarqueeTextView;
    @BindView(R.id.txt_BankCardNOView)
    EditText txt_BankCardNOView;
    @BindView(R.id.txt_amount)
    EditText txt_amount;
    @BindView(R.id.payment_tv_real_name)
    TextView mtvRealName;
    @BindView(R.id.payment_tv_id_card)
    TextView mtvIdCard;
    @BindViews({R.id.payment_iv_talvatia, R.id.payment_iv_baofoo})
    List<ImageView> mModeStatusList;
    @BindViews({R.id.payment_lly_talvatia, R.id.payment_lly_baofoo})
    List<LinearLayout> mModeLinearLayoutList;
    @BindView(R.id.ritht_topbar)
    ImageView ritht_topbar;

    /**
     * 0 selects Talvatia and 1 selects Baofoo. It matches the list index in payment_lly_pay_mode.
     */
    private int payMode = 0;
    /**
     * Set from the payment info response and sent as UserID by submitPayment; it stays null until
     * loadPaymentInfo succeeds.
     */
    private String userId;
    /**
     * Created on first use and reused for later Talvatia payments from this screen.
     */
    public RequestOrder requestOrder;

    /**
     * Fills AppConfig from the server-built order and starts the SDK payment; checkSdkResult reads
     * the outcome back from AppConfig in onStart.
     */
    private void startTalvatiaPay(Context context, TalvatiaBean fo) {
        if (requestOrder == null) {
            requestOrder = new RequestOrder(context);
        }
        // The order values go to the Talvatia SDK through AppConfig, so all of them are set before
        // Request() is called.
        AppConfig.setData(context, "mchnt_cd", fo.getMCHNTCD());// 商户号
        AppConfig.setData(context, "mchnt_amt", fo.getAMT());// 金额
        AppConfig.setData(context, "mchnt_url", fo.getBACKURL());// 后台通知地址
        AppConfig.setData(context, "mchnt_bank_number", fo.getBANKCARD());// 银行卡号
        AppConfig.setData(context, "mchnt_order_id", fo.getMCHNTORDERID());// 订单号
        AppConfig.setData(context, "mchnt_user_idcard_type", fo.getIDTYPE());//证件类型
        AppConfig.setData(context, "mchnt_user_id", fo.getUSERID());//用户id
        AppConfig.setData(context, "mchnt_user_idnu", fo.getIDNO());//证件号码
        AppConfig.setData(context, "mchnt_user_name", fo.getNAME());//姓名
        AppConfig.setData(context, "mchnt_sing_key", fo.getSIGN());//签名信息值
        AppConfig.setData(context, "mchnt_sdk_signtp", fo.getSIGNTP());//签名方式
        AppConfig.setData(context, "mchnt_sdk_type", fo.getTYPE());//操作类型
        AppConfig.setData(context, "mchnt_SDK_version", fo.getVERSION());//sdk 版本
        // SDK快捷支付
        requestOrder.Request();
    }

    /**
     * Response code "0000" counts as success: the dialog shows the amount converted from fen by
     * formatAmount, and the amount field is cleared for the next recharge. Any other code shows
     * the SDK message with the order id, so the failed order can be traced.
     */
    private void showPayResult(TalvatiaResponse talvatiaResponse) {
        String msg = "";
        if ("0000".equals(talvatiaResponse.RESPONSECODE)) {
            msg += "充值成功，本次充值金额";
            msg += formatAmount(talvatiaResponse.AMT);
            msg += "元。";
            txt_amount.setText("");
        } else {
            msg += talvatiaResponse.RESPONSEMSG;
            msg += "，失败订单号为";
            msg += talvatiaResponse.MCHNTORDERID;
        }
        DialogUtils2.showMessage(this, msg);
    }

    /**
     * Converts a fen string to a yuan string with exactly two decimals, e.g. "12345" becomes
     * 123.45 and "5" becomes 0.05. Null or non-numeric input is caught and gives 0.00 instead of
     * throwing. The default locale's separators apply, so "123456" shows as 1,234.56 in an English
     * locale.
     */
    private String formatAmount(String sFee) {
        Float fFee;
        try {
            fFee = Float.valueOf(sFee) / 100;
        } catch (Exception e) {
            fFee = Float.valueOf("0.00") / 100;
        }
        NumberFormat df = DecimalFormat.getNumberInstance();
        df.setMaximumFractionDigits(2);// 设置保留位数
        df.setMinimumFractionDigits(2);
        return String.valueOf(df.format(fFee));
    }

    /**
     * Takes the XML content out of the raw SDK data, fills a TalvatiaResponse from it and shows
     * the result. An exception from either the parsing or the showing ends in the generic
     * parse-failure message. The reader is closed in finally on both paths.
     */
    private void parseTalvatiaResult(String responseXml) {
        responseXml = XmlUtils.extractXmlContent(responseXml);
        StringReader xmlStringReader = new StringReader(responseXml);
        TalvatiaResponse orderXML = new TalvatiaResponse();
        try {
            XmlUtils.streamText2Model(xmlStringReader, orderXML);
            showPayResult(orderXML);
        } catch (Exception e) {
            DialogUtils2.showMessage(this, "解析支付结果失败");
        } finally {
            xmlStringReader.close();
        }
    }

    /**
     * Request code 100 is the one onActivityResult handles; PAY_TOKEN carries the order string
     * returned by paymentBaofoo.
     */
    private void startBaofooPay(String params) {
        Intent intent = new Intent(PaymentActivity.this, BaofooPayActivity.class);
        intent.putExtra("PAY_TOKEN", params);
        intent.putExtra("PAY_BUSINESS", true);
        startActivityForResult(intent, 100);
    }

    private void initViews() {
        // payMode is still its default 0 when this runs from onCreate, so the Talvatia SDK is
        // initialised even if Baofoo is picked later.
        if (payMode == 0) {
            FyPay.init(this);
        }
        alwaysMarqueeTextView.setText("充值");
        // Shows the top-right button that opens the payment history.
        ritht_topbar.setVisibility(View.VISIBLE);
    }

    /**
     * Gates the form: missing data shows an error, an unverified identity offers
     * SafetyItemActivity (item 2), and an unbound card offers AddBankCardActivity. Cancelling
     * either dialog closes this screen. Only when both checks pass is loadPaymentInfo called.
     * Because onStart calls this each time, returning from either screen runs the checks again.
     */
    private void checkSafeInfo() {
        getHttpApi().safeInfo(getUserIdString(), new ResponseCallback<BaseResponse<SafeInfo>>(createDefaultLoadingHandler()) {

            @Override
            public boolean onFailure(int i, String s, int i1) {
                // A failed request leaves nothing to show, so the dialog's button closes the
                // screen.
                DialogUtils2.showMessageDialog(getActivity(), s, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<SafeInfo> baseResponse, int i) {
                super.onSuccess(baseResponse, i);
                final SafeInfo safeInfo = baseResponse.getData();
                if (safeInfo == null) {
                    DialogUtils2.showMessage(getActivity(), "获取预充值信息失败");
                } else if (!safeInfo.isIdCardChecked()) {
                    DialogUtils2.showConfirmDialog(
                            getActivity(),
                            "请先进行实名认证",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), SafetyItemActivity.class);
                                    intent.putExtra("item", 2);
                                    intent.putExtra("title", "实名认证");
                                    // Passes along the name and ID number already on record.
                                    intent.putExtra("Name", safeInfo.getName());
                                    intent.putExtra("IDCardNO", safeInfo.getIDCardNO());
                                    startActivity(intent);
                                }
                            },
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                } else if (!safeInfo.isBankCardChecked()) {
                    DialogUtils2.showConfirmDialogWithTitle(
                            getActivity(),
                            "绑定银行卡",
                            "请先绑定一张银行卡",
                            "立即绑定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    Intent intent = new Intent(PaymentActivity.this, AddBankCardActivity.class);
                                    startActivity(intent);
                                }
                            },
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                } else {
                    loadPaymentInfo();
                }
            }
        });
    }

    private void loadPaymentInfo() {
        getHttpApi().paymentInfo(getUserIdString(), new ResponseCallback<BaseResponse<PaymentInfo>>(createDefaultLoadingHandler()) {
            @Override
            public boolean onFailure(int i, String s, int i1) {
                DialogUtils2.showMessageDialog(getActivity(), s, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                return true;
            }

            @Override
            public void onSuccess(BaseResponse<PaymentInfo> baseResponse, int i) {
                super.onSuccess(baseResponse, i);
                PaymentInfo paymentInfo = baseResponse.getData();
                if (paymentInfo == null) {
                    DialogUtils2.showMessage(getActivity(), "获取预充值信息失败");
                } else {
                    String cardNo = paymentInfo.getBankCardNOView();
                    if (TextUtils.isEmpty(cardNo)) cardNo = "";
                    // Keeps only the last four characters for display, e.g. a number ending in
                    // 1234 gives "1234". An empty or shorter value gives "", so substring never
                    // gets a negative index.
                    String subNo = cardNo.length() >= 4 ? cardNo.substring(cardNo.length() - 4) : "";
                    // userId is set here and read by submitPayment.
                    userId = paymentInfo.getUserID();
                    // Shown as bank name with the last four digits in full-width brackets, e.g.
                    // name（1234）.
                    txt_BankCardNOView.setText(String.format("%s（%s）", paymentInfo.getBankCardName(), subNo));
                    mtvRealName.setText(paymentInfo.getNameView());
                    mtvIdCard.setText(paymentInfo.getIDCardNOView());
                }
            }
        });
    }

    /**
     * Reads the result the Talvatia SDK left in AppConfig. An error code with a description takes
     * priority over result data. Empty data shows nothing.
     */
    private void checkSdkResult() {
        String rspCode = AppConfig.getData(this, "rsp_code");// 获取返回码
        String rspDesc = AppConfig.getData(this, "rsp_desc");// 获取描述信息
        String sdkData = AppConfig.getData(this, "sdk_data");// 获取支付结果数据

        // The result counts as an error only when code and description are both present; a code
        // alone falls through to the data checks.
        if (!TextUtils.isEmpty(rspCode) && !TextUtils.isEmpty(rspDesc)) {
            DialogUtils2.showMessage(this, rspDesc);
        } else {
            if (TextUtils.isEmpty(sdkData)) {// 没有解析出数据
            } else {
                // XML data is a full payment result and is parsed; any other text is shown as it
                // is.
                if (XmlUtils.isXmlDocument(sdkData)) {
                    parseTalvatiaResult(sdkData);
                } else {
                    DialogUtils2.showMessage(this, sdkData);
                }
            }
        }
    }

    /**
     * Called right after checkSdkResult in onStart, so the same result is not shown again on the
     * next start.
     */
    private void clearSdkData() {
        AppConfig.setData(this, "rsp_code", "");// 清空返回码
        AppConfig.setData(this, "rsp_desc", "");// 清空描述信息
        AppConfig.setData(this, "sdk_data", "");// 清空支付结果数据
    }

    @OnClick(R.id.left_topbar)
    public void btn_finish(View v) {
        this.finish();
    }

    @OnClick(R.id.btn_payment)
    public void btn_payment(View v) {
        // The checks run in order and stop at the first failure: an empty amount, an amount under
        // 50 (49.99 fails, 50 passes), then an empty card field, which loadPaymentInfo fills.
        if (TextUtils.isEmpty(txt_amount.getText())) {
            DialogUtils2.showMessage(this, "请输入充值金额");
        } else if (CommonUtils.safeParseDouble(txt_amount.getText().toString().trim()) < 50) {
            DialogUtils2.showMessage(this, "充值金额最低50元");
        } else if (TextUtils.isEmpty(txt_BankCardNOView.getText())) {
            DialogUtils2.showMessage(this, "银行卡号不能为空，请绑定银行卡!");
        } else {
            submitPayment();
        }
    }

    /**
     * 确认订单
     */
    public void submitPayment() {
        // Sends the trimmed amount text as entered, in yuan. The Talvatia response amount is in fen,
        // which is why formatAmount divides by 100.
        Map<String, String> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("Amount", txt_amount.getText().toString().trim());

        // payMode picks the order endpoint: 0 gets a TalvatiaBean for the SDK, and 1 gets a token
        // string for Baofoo.
        if (payMode == 0) {
            getHttpApi().paymentTalvatia(params, new ResponseCallback<BaseResponse<TalvatiaBean>>(createDefaultLoadingHandler()) {
                @Override
                public void onSuccess(BaseResponse<TalvatiaBean> baseResponse, int i) {
                    super.onSuccess(baseResponse, i);
                    // With no order data, the server's result text is shown instead.
                    if (baseResponse.getData() == null) {
                        DialogUtils2.showMessage(getActivity(), baseResponse.getResultText());
                    } else {
                        startTalvatiaPay(PaymentActivity.this, baseResponse.getData());
                    }
                }
            });
        } else if (payMode == 1) {
            getHttpApi().paymentBaofoo(params, new ResponseCallback<BaseResponse<String>>(createDefaultLoadingHandler()) {

                @Override
                public void onSuccess(BaseResponse<String> response, int i) {
                    super.onSuccess(response, i);
                    if (TextUtils.isEmpty(response.getData())) {
                        DialogUtils2.showMessage(getActivity(), response.getResultText());
                    } else {
                        startBaofooPay(response.getData());
                    }
                }
            });

        } else {
            DialogUtils2.showMessage(getActivity(), "暂不支持的充值方式");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info("onActivityResult_____requestCode:" + requestCode
                + "resultCode:" + resultCode);
        // Without extras the payment counts as cancelled. With extras the PAY_MESSAGE text is
        // shown, and PAY_RESULT is only logged.
        switch (requestCode) {
            case 100:
                String msg = "支付已被取消";
                if (data != null && data.getExtras() != null) {
                    String result = data.getExtras().getString("PAY_RESULT");
                    msg = data.getExtras().getString("PAY_MESSAGE");
                    LogUtils.info("onActivityResult:" + result + "msg:" + msg);
                }
                DialogUtils2.showMessage(this, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Caps the amount at two decimals. For "12.345" the dot is at 2, and 2 + 3 = 5 < 6, so the
     * text is cut to "12.34" and the cursor moves to the end. The setText call fires this again,
     * but then 5 < 5 is false, so it does not loop.
     */
    @OnTextChanged(value = R.id.txt_amount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onAmountChanged (CharSequence text, int start, int before, int count) {
        String string = text.toString();
        if (string.contains(".")) {
            int dotIndex =  string.indexOf(".");
            if (dotIndex + 3 < string.length()) {
                string = string.substring(0, dotIndex + 3);
                txt_amount.setText(string);
                txt_amount.setSelection(string.length());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Runs each time the screen becomes visible, including every return to it, so the stored SDK
     * result is checked and the form data reloaded each time.
     */
    @Override
    public void onStart() {
        if (payMode == 0) {
            checkSdkResult();
            clearSdkData();
        }
        checkSafeInfo();
        super.onStart();
    }

    /**
     * The tapped row gets the checked icon and sets payMode, and the other row is unchecked, so
     * only the tapped mode shows as selected.
     */
    @OnClick({R.id.payment_lly_talvatia, R.id.payment_lly_baofoo})
    public void payment_lly_pay_mode(View v) {
        // Both lists are bound in the same order, Talvatia then Baofoo. Index i therefore selects
        // payMode i and its check icon.
        for (int i = 0; i < mModeLinearLayoutList.size(); i++) {
            ImageView imageView = mModeStatusList.get(i);
            if (v.getId() == mModeLinearLayoutList.get(i).getId()) {
                imageView.setImageResource(R.drawable.payment_cb_checked);
                payMode = new int[]{0,1}[i];
            } else {
                imageView.setImageResource(R.drawable.payment_cb_uncheck);
            }
        }
    }

    @OnClick(R.id.ritht_topbar)
    public void ritht_topbar(View v) {
        startActivity(new Intent(this, PaymentHistoryActivity.class));
    }
}
