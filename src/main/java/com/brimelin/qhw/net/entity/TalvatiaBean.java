/*
 * Holds the fields of a recharge submission, all as strings with upper-case names, including AMT,
 * SIGN and SIGNTP. There are getters but no setters or constructor, so values can arrive only
 * through reflective field access such as JSON deserialization. The class itself does nothing with
 * them.
 */
package com.brimelin.qhw.net.entity;

/**
 * 富友充值提交的数据
 */
public class TalvatiaBean {

    private String VERSION;
    private String MCHNTCD;
    private String BANKCARD;
    private String IDNO;
    private String NAME;
    private String IDTYPE;
    private String AMT;
    private String BACKURL;
    private String MCHNTORDERID;
    private String TYPE;
    private String SIGNTP;
    /**
     * Stored as received; this class neither computes nor checks it.
     */
    private String SIGN;
    private String USERID;

    public String getAMT() {
        return AMT;
    }

    public String getBACKURL() {
        return BACKURL;
    }

    public String getBANKCARD() {
        return BANKCARD;
    }

    public String getIDNO() {
        return IDNO;
    }

    public String getIDTYPE() {
        return IDTYPE;
    }

    public String getMCHNTCD() {
        return MCHNTCD;
    }

    public String getMCHNTORDERID() {
        return MCHNTORDERID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSIGN() {
        return SIGN;
    }

    public String getSIGNTP() {
        return SIGNTP;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getVERSION() {
        return VERSION;
    }
}
