/*
 * Collects an account's fund summary as twenty-six String fields covering balances, totals,
 * counts, interest figures and profile details, each returned unchanged by its getter. Keeping
 * numbers as text preserves whatever formatting arrived, but any sum or comparison needs explicit
 * parsing first.
 */
package com.brimelin.qhw.net.entity;

public class MemberFundRecord {

    /**
     * Amounts here are Strings: compared as text, "10" sorts before "9.5" because '1' precedes
     * '9', so parse with Double.parseDouble before ordering or adding.
     */
    private String OverInterest;
    private String TotalIncome;
    private String TotalFreezeAmount;
    private String TotalWithdrawalAmount;
    /**
     * Count fields such as RefereUserCount, BidCount and CouponCount are also text; an absent
     * value leaves null, which Integer.parseInt rejects with NumberFormatException, so check for
     * null before converting.
     */
    private String RefereUserCount;
    private String TotalBidAmount;
    private String PayAmount;
    private String ReceivedInterest;
    private String TotalIntegral;
    private String TotalInterest;
    private String Name;
    private String NickName;
    private String UnTotalBidInterest;
    private String UnTotalInterest;
    private String BidCount;
    private String RecommendTotalBidAmount;
    private String ImageUrl;
    private String Phone;
    /**
     * UserId is a String here, whereas Member.MemberBean and MemberLogin keep UserID as an int, so
     * matching users across these classes needs a conversion.
     */
    private String UserId;
    /**
     * Double.parseDouble on a null Balance throws NullPointerException rather than
     * NumberFormatException, so a null check has to come before parsing.
     */
    private String Balance;
    private String CouponCount ;
    private String UnTotalPrincipal ;
    private String RechargeCount ;
    private String WithdrawalCount ;
    private String TotalRechargeAmount;
    private String TotalAmount;

    public String getBalance() {
        return Balance;
    }

    public String getBidCount() {
        return BidCount;
    }

    public String getCouponCount() {
        return CouponCount;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getName() {
        return Name;
    }

    public String getNickName() {
        return NickName;
    }

    public String getOverInterest() {
        return OverInterest;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public String getPhone() {
        return Phone;
    }

    public String getReceivedInterest() {
        return ReceivedInterest;
    }

    public String getRechargeCount() {
        return RechargeCount;
    }

    public String getRecommendTotalBidAmount() {
        return RecommendTotalBidAmount;
    }

    public String getRefereUserCount() {
        return RefereUserCount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getTotalBidAmount() {
        return TotalBidAmount;
    }

    public String getTotalFreezeAmount() {
        return TotalFreezeAmount;
    }

    public String getTotalIncome() {
        return TotalIncome;
    }

    public String getTotalIntegral() {
        return TotalIntegral;
    }

    public String getTotalInterest() {
        return TotalInterest;
    }

    public String getTotalRechargeAmount() {
        return TotalRechargeAmount;
    }

    public String getTotalWithdrawalAmount() {
        return TotalWithdrawalAmount;
    }

    public String getUnTotalBidInterest() {
        return UnTotalBidInterest;
    }

    public String getUnTotalInterest() {
        return UnTotalInterest;
    }

    public String getUnTotalPrincipal() {
        return UnTotalPrincipal;
    }

    public String getUserId() {
        return UserId;
    }

    public String getWithdrawalCount() {
        return WithdrawalCount;
    }
}
