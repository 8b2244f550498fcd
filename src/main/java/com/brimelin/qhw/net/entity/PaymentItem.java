/*
 * Holds one payment row: a double amount, a creation time, an order number and status text, with
 * getters only.
 */
package com.brimelin.qhw.net.entity;

public class PaymentItem {

    private double Amount;
    private String CreateTime;
    private String OrderNO;
    private String StatusText;

    public double getAmount() {
        return Amount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public String getStatusText() {
        return StatusText;
    }
}
