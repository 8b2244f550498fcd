/*
 * Describes one coupon: an amount, two int type codes, description and period texts, a title, an
 * ID and a list of rule remark lines.
 */
package com.brimelin.qhw.net.entity;

import java.util.List;

public class MemberCoupon {

    private double Amount;
    private int CouponType;
    private int CustomType;
    private String DesText;
    private String PeriodText;
    private String Title;
    private int ID;
    /**
     * getCouponRuleRemark returns this list itself, which stays null when none was supplied.
     */
    private List<String> CouponRuleRemark;

    public double getAmount() {
        return Amount;
    }

    public List<String> getCouponRuleRemark() {
        return CouponRuleRemark;
    }

    public int getCouponType() {
        return CouponType;
    }

    public int getCustomType() {
        return CustomType;
    }

    public String getDesText() {
        return DesText;
    }

    public int getID() {
        return ID;
    }

    public String getPeriodText() {
        return PeriodText;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * setCustomType is the class's only setter, so CustomType is the one value callers can change
     * after the object is filled.
     */
    public void setCustomType(int customType) {
        CustomType = customType;
    }
}
