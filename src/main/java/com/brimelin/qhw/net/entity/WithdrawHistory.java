/*
 * Holds one withdrawal row: an amount, a charge, a status as both an int and text, a bank name, a
 * card number and a creation time, all exposed through getters only.
 */
package com.brimelin.qhw.net.entity;

 public class WithdrawHistory {

    private double Amount;
    private String CreateTime;
    private String StatusText;
    /**
     * Status and StatusText are stored separately, so nothing here keeps the text in step with the
     * code.
     */
    private int Status;
    private String BankName;
    private double Charge;
    private String BankCardNO;

    public double getAmount() {
        return Amount;
    }

    public String getBankCardNO() {
        return BankCardNO;
    }

    public String getBankName() {
        return BankName;
    }

    public double getCharge() {
        return Charge;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getStatusText() {
        return StatusText;
    }

    public int getStatus() {
        return Status;
    }

}
