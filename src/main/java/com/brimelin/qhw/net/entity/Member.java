/*
 * Bundles account totals, a coupon count, a change counter and receive contact fields with a
 * nested MemberBean that carries identity details. The outer class has getters only, so its values
 * must be written by something that sets fields directly; only MemberBean has setters. Amounts are
 * doubles, so totals carry binary floating-point rounding.
 */
package com.brimelin.qhw.net.entity;

public class Member {

    private double TotalAssets;
    private double YesterdayIncomeAmount;
    private int CouponCount;
    private double Blance;
    private double TotalIntegral;
    private double TotalIncomeAmount;
    private double TotalBidAmount;
    private int ChangeNum;
    private String ReceivePhone;
    private String ReceiveAddress;
    /**
     * Inside this class the field named Member hides the class name where an expression is
     * expected, so return Member in getMember yields this field, the nested MemberBean, which is
     * null until filled.
     */
    private MemberBean Member;

    public double getBlance() {
        return Blance;
    }

    public int getChangeNum() {
        return ChangeNum;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public MemberBean getMember() {
        return Member;
    }

    public String getReceiveAddress() {
        return ReceiveAddress;
    }

    public String getReceivePhone() {
        return ReceivePhone;
    }

    public double getTotalAssets() {
        return TotalAssets;
    }

    public double getTotalBidAmount() {
        return TotalBidAmount;
    }

    public double getTotalIncomeAmount() {
        return TotalIncomeAmount;
    }

    public double getTotalIntegral() {
        return TotalIntegral;
    }

    public double getYesterdayIncomeAmount() {
        return YesterdayIncomeAmount;
    }

    /**
     * Holds display and identity fields; UserID is an int here and defaults to 0 when absent.
     */
    public static class MemberBean {

        private String ImageUrl;
        private String Name;
        private int UserID;
        private String NickName;

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getName() {
            return Name;
        }

        public String getNickName() {
            return NickName;
        }

        public int getUserID() {
            return UserID;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }
    }
}
