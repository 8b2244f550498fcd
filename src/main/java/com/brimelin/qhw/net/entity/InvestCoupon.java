/*
 * Read-only coupon with an amount, a minimum investment, a type code, period text, an ID and a
 * list of rule remarks; no field has a setter.
 */
package com.brimelin.qhw.net.entity;

import java.util.List;

public class InvestCoupon {

    private double Amount;
    private String Title;
    private String Description;

    private int CouponType;
    private double MinInvestAmount;
    private String PeriodText;
    /**
     * getCouponRuleRemark returns this list itself, so changes made by a caller change the coupon.
     */
    private List<String> CouponRuleRemark;
    private int ID;

    public double getAmount() {
        return Amount;
    }

    public List<String> getCouponRuleRemark() {
        return CouponRuleRemark;
    }

    public int getCouponType() {
        return CouponType;
    }

    public String getDescription() {
        return Description;
    }

    public int getID() {
        return ID;
    }

    public double getMinInvestAmount() {
        return MinInvestAmount;
    }

    public String getPeriodText() {
        return PeriodText;
    }

    public String getTitle() {
        return Title;
    }
}
