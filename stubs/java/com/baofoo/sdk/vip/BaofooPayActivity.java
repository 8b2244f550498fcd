/*
 * Stand-in for the Baofoo payment service: no payment is made. It closes at once and answers,
 * through the "PAY_RESULT" and "PAY_MESSAGE" extras, that the payment was not made.
 */
package com.baofoo.sdk.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaofooPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("PAY_RESULT", "-1");
        data.putExtra("PAY_MESSAGE", "支付未完成");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
