/*
 * Holds three doubles, FreeWithdrawalAmount, Blance and ChargeWithdrawalAmount, read through
 * getters only; each stays 0.0 unless written directly.
 */
package com.brimelin.qhw.net.entity;

public class WithdrawInfo {

    private double FreeWithdrawalAmount;
    private double Blance;
    private double ChargeWithdrawalAmount;

    public double getBlance() {
        return Blance;
    }

    public double getChargeWithdrawalAmount() {
        return ChargeWithdrawalAmount;
    }

    public double getFreeWithdrawalAmount() {
        return FreeWithdrawalAmount;
    }

}
