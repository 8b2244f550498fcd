/*
 * Read-only bid record whose values are strings except BidMode, which is an int. Amount,
 * CreateTime and the three rates arrive as text, so callers must parse them before doing
 * arithmetic. BidMode and BidMethod are separate fields.
 */
package com.brimelin.qhw.net.entity;

/**
 * 作用描述  : 投标记录
 */
public class InvestBidRecord {

    private String Aliases;
    private String NickName;
    private String Amount;
    private String BidMethod;
    private String CreateTime;
    private String GodId;
    private int BidMode;
    /**
     * OriginalRate, FloatRate and YearRate are kept as three independent strings; nothing in this
     * class relates them.
     */
    private String OriginalRate;
    private String FloatRate;
    private String YearRate;

    public String getAliases() {
        return Aliases;
    }

    public String getAmount() {
        return Amount;
    }

    public String getBidMethod() {
        return BidMethod;
    }

    public int getBidMode() {
        return BidMode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getFloatRate() {
        return FloatRate;
    }

    public String getGodId() {
        return GodId;
    }

    public String getNickName() {
        return NickName;
    }

    public String getOriginalRate() {
        return OriginalRate;
    }

    public String getYearRate() {
        return YearRate;
    }
}
