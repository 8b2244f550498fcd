/*
 * Stand-in for the Talvatia payment SDK: the payment result callback.
 */
package com.talvatia.pay;

import android.os.Bundle;

public interface FyPayCallBack {
    void onPayComplete(String rspCode, String rspDesc, Bundle extraData);
}
