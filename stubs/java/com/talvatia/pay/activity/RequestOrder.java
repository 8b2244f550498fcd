/*
 * Stand-in for the Talvatia payment SDK: sends the order that the app left in AppConfig. There is
 * no payment service, so nothing is charged: Request() leaves rsp_code and rsp_desc in AppConfig
 * saying the recharge was not completed, which the app reads back and shows.
 */
package com.talvatia.pay.activity;

import android.content.Context;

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
    }
}
