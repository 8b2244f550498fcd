/*
 * Runs the recharge screen, where the user enters an amount and a bank card and starts a payment.
 * Each time the screen starts, it sends uncached GET requests for payment info and risk info about
 * the current user, and a callback object that is given this activity handles each reply. The pay
 * button checks the two fields and posts an apply request. buildOrder then turns the
 * package-private fields into a signed PayOrder, and buildRiskItem supplies that order's risk
 * JSON. Results that come back under request code 100 are shown as a toast.
 */
package com.brimelin.qhw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brimelin.qhw.R;
import com.brimelin.qhw.model.PayOrder;
import com.brimelin.qhw.utils.Constants;
import com.brimelin.qhw.utils.LogUtils;
import com.brimelin.qhw.utils.ToastUtils;
import com.brimelin.qhw.utils.UserUtils;
import com.brimelin.qhw.utils.pay.Md5Signer;
import com.brimelin.qhw.utils.pay.SignUtils;
import com.brimelin.qhw.view.AlwaysMarqueeTextView;
import com.brimelin.qhw.widget.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity {
    @ViewInject(R.id.txt_title)
    private AlwaysMarqueeTextView titleView;
    @ViewInject(R.id.right_topbar_image)
    private ImageView rightTopbarImage;
    @ViewInject(R.id.amount)
    EditText amountEditText;

    @ViewInject(R.id.bankCardEditText)
    EditText bankCardEditText;
    /**
     * Identity and order fields that buildOrder and applyPayment copy into requests; no code in
     * this class assigns them, so each stays null until another class in the package sets it.
     */
    String userId;
    String cardNo;
    String accountName;
    String idNumber;
    String registerDate;
    String orderNo;
    String notifyUrl;
    LoadingDialog dialog;
    private int state = 0;

    private void initViews() {
        titleView.setText("充值");
        rightTopbarImage.setVisibility(View.VISIBLE);
        // The watcher gets this activity, so it can reach the activity's fields and views as the
        // amount text changes.
        amountEditText.addTextChangedListener(new AmountTextWatcher(this));
    }

    @OnClick(R.id.right_topbar_image)
    public void ritht_topbar(View v) {
        Intent intent = new Intent(this, PaymentHistoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btn_finish(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("onActivityResult_____requestCode:" + requestCode + "resultCode:" + resultCode);
        // Only request code 100 is handled; every other result is logged above and then ignored.
        if (requestCode == 100) {
            String msg;

            // A null intent or missing extras counts as a cancellation; if extras exist but
            // PAY_MESSAGE is absent, msg is null and is still passed to the toast.
            if (data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("PAY_RESULT");
                msg = data.getExtras().getString("PAY_MESSAGE");

                LogUtils.debug("onActivityResult:" + result + "msg:" + msg);
            } else {
                msg = "支付已被取消";
            }
            ToastUtils.show(this, msg);
        }
    }

    @OnClick(R.id.btn_payment)
    public void btn_payment(View v) {
        // isEmpty is true only for null or zero-length text, so an amount of spaces gets through
        // here and is sent as an empty string after the trim in applyPayment.
        if (TextUtils.isEmpty(amountEditText.getText())) {
            ToastUtils.show(this, "请输入充值金额");
        } else if (TextUtils.isEmpty(bankCardEditText.getText())) {
            ToastUtils.show(this, "银行卡号不能为空，请绑定银行卡!");
        } else {
            applyPayment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        // Both requests run on every onStart, including when the user comes back from the history
        // screen, so the data is fetched again each time the screen becomes visible.
        loadPaymentInfo();
        loadRiskInfo();
        super.onStart();
    }

    public void loadPaymentInfo() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            // A cache expiry of 0 makes xUtils go to the network instead of returning an earlier
            // cached GET reply.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.payment + UserUtils.getUserId(this),
                    new PaymentInfoCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRiskInfo() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.risk + UserUtils.getUserId(this),
                    new RiskInfoCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request pattern as loadPaymentInfo but against Constants.safe; no code in this class
     * calls it.
     */
    public void loadSafeInfo() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(HttpRequest.HttpMethod.GET, Constants.safe + UserUtils.getUserId(this),
                    new SafeInfoCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyPayment() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            JSONObject obj = new JSONObject();
            // userId may still be null here; org.json then drops the UserID key instead of sending
            // a null value.
            obj.put("UserID", userId);
            obj.put("Amount", amountEditText.getText().toString().trim());
            httpUtils.send(HttpRequest.HttpMethod.POST, Constants.paymentapply,
                    Constants.getRequestParams(obj), new PaymentApplyCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * buildOrder declares a local order of its own, so a call to it does not assign this field.
     */
    PayOrder order = null;

    final PayOrder buildOrder() {
        // Gives a 14-digit timestamp, year down to second, in the device's local time zone, used
        // as the order time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String txnTime = sdf.format(date);
        PayOrder order = new PayOrder();
        order.setBusi_partner("101001");
        order.setNo_order(orderNo);
        order.setDt_order(txnTime);
        order.setName_goods("充值");
        order.setNotify_url(notifyUrl);
        order.setSign_type("MD5");
        order.setValid_order("100");
        order.setUser_id(userId);
        order.setId_no(idNumber);
        order.setAcct_name(accountName);
        order.setCard_no(cardNo);

        // The amount is sent as the trimmed text the user typed, with no numeric check in this
        // method.
        order.setMoney_order(amountEditText.getText().toString().trim());
        order.setFlag_modify("1");
        String riskItem = buildRiskItem();
        order.setRisk_item(riskItem);
        order.setOid_partner("YOUR_OID_PARTNER");
        // sign the order parameters with the merchant MD5 key
        String sign = SignUtils.getSignContent(order);
        sign = Md5Signer.getInstance().sign(sign, "YOUR_MD5_KEY");
        order.setSign(sign);
        return order;
    }

    boolean initialized = false;
    /**
     * Built during field initialisation, before onCreate, and given this activity so it can act on
     * the activity's fields.
     */
    private Handler handler = createHandler();

    /**
     * org.json's put removes the key when the value is null, so a null registerDate or idNumber
     * leaves that key out of the risk JSON instead of failing.
     */
    private String buildRiskItem() {
        JSONObject riskItem = new JSONObject();
        try {
            riskItem.put("user_info_bind_phone", UserUtils.getPhone(this));
            riskItem.put("user_info_dt_register", registerDate);
            riskItem.put("frms_ware_category", "2009");
            riskItem.put("user_info_mercht_userno", UserUtils.getUserId(this));
            riskItem.put("user_info_full_name", UserUtils.getRealName(this));
            riskItem.put("user_info_id_no", idNumber);
            riskItem.put("user_info_identify_state", "1");
            riskItem.put("user_info_identify_type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return riskItem.toString();
    }

    /**
     * Called from a field initializer, so it must not use any view, because injection has not run
     * yet.
     */
    private Handler createHandler() {
        return new PaymentHandler(this);
    }
}
