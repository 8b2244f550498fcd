/*
 * Holds one bid record: creation time, status text, title, bid amount and three rate values, all
 * exposed through getters only.
 */
package com.brimelin.qhw.net.entity;

public class MemberBidRecord {

    private String CreateTime;
    private double FloatRate;
    private double OriginalRate;
    /**
     * Status is free text here, unlike MessageDetail's int Status, so callers compare strings.
     */
    private String Status;
    private String Title;
    private double YearRate;
    private double BidAmount;

    public double getBidAmount() {
        return BidAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public double getFloatRate() {
        return FloatRate;
    }

    public double getOriginalRate() {
        return OriginalRate;
    }

    public String getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public double getYearRate() {
        return YearRate;
    }
}
