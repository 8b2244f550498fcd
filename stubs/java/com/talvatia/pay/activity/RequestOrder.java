/*
 * Stand-in for the Talvatia payment SDK: sends the order that the app left in AppConfig. There is
 * no payment service, so nothing is charged: Request() leaves rsp_code and rsp_desc in AppConfig
 * saying the recharge was not completed and opens the SDK's payment screen, FyWebActivity, on an
 * empty page; the app reads the answer back when it returns.
 */
package com.talvatia.pay.activity;

import android.content.Context;
import android.content.Intent;

import com.talvatia.pay.util.AppConfig;

public class RequestOrder {
    private Context context;

    public RequestOrder(Context context) {
        this.context = context;
    }

    public void Request() {
        AppConfig.setData(context, "rsp_code", "0001");
        AppConfig.setData(context, "rsp_desc", "支付服务不可用，充值未完成");
        AppConfig.setData(context, "sdk_data", "");
        Intent intent = new Intent(FyBaseActivity.ACTION_PAY);
        intent.setClass(context, FyWebActivity.class);
        intent.putExtra(FyWebActivity.KEY_URL, "about:blank");
        context.startActivity(intent);
    }
}
