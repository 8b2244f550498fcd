/*
 * Holds a transaction listing: a balance, income and pay totals, and a list of ItemsBean entries.
 * Each entry describes one transaction with an amount, a running balance, three flags, a time, a
 * title and a remark. Values are read through getters only.
 */
package com.brimelin.qhw.net.entity;

import java.util.List;

public class MemberTranRecord {

    private double Balance;
    private double TotalIncome;
    private double TotalPay;
    private List<ItemsBean> Items;

    public double getBalance() {
        return Balance;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public double getTotalIncome() {
        return TotalIncome;
    }

    public double getTotalPay() {
        return TotalPay;
    }

    /**
     * The boolean getters drop the Is prefix, so IsIncome is read with isIncome; each flag starts
     * false when absent.
     */
    public static class ItemsBean {

        /**
         * Nothing here ties the sign of Amount to IsIncome; the direction of a transaction is
         * carried by the flag on its own.
         */
        private double Amount;
        private double Blance;
        private boolean IsComputing;
        private boolean IsFreeze;
        private String CreateTime;
        private boolean IsIncome;
        private String Title;
        private String Remark;

        public double getAmount() {
            return Amount;
        }

        public double getBlance() {
            return Blance;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getRemark() {
            return Remark;
        }

        public String getTitle() {
            return Title;
        }

        public boolean isComputing() {
            return IsComputing;
        }

        public boolean isFreeze() {
            return IsFreeze;
        }

        public boolean isIncome() {
            return IsIncome;
        }

    }
}
