/*
 * Holds a callback URL, a creation time, an ID card number, a name and an int user ID for one
 * record, each with a plain getter and setter.
 */
package com.brimelin.qhw.net.entity;

public class PaymentRisk {

    private String CallBackUrl;
    private String CreateTime;
    private String IDCardNO;
    private String Name;
    private int UserID;

    public String getCallBackUrl() {
        return CallBackUrl;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getIDCardNO() {
        return IDCardNO;
    }

    public String getName() {
        return Name;
    }

    public int getUserID() {
        return UserID;
    }

    /**
     * Setters here name their parameters exactly like the fields, so each one relies on this. to
     * write the field and not the parameter.
     */
    public void setCallBackUrl(String CallBackUrl) {
        this.CallBackUrl = CallBackUrl;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setIDCardNO(String IDCardNO) {
        this.IDCardNO = IDCardNO;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }
}
