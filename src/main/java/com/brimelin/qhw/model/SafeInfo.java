/*
 * Data holder for a user's account security state: ID, name, mobile, ID card number and email. It
 * also holds flags for whether the mobile, email and ID card are checked and whether the login and
 * payment passwords are set. Each field has a plain getter and setter with no checks; boolean
 * getters are named isX and their setters setIsX.
 */
package com.brimelin.qhw.model;

public class SafeInfo {
    /**
     * Field names keep their capitalised form. Boolean flags default to false and strings to null
     * until set.
     */
    private int UserID;
    private String Name;
    private String Mobile;
    private String IDCardNO;
    private String Email;
    private boolean IsMobileChecked;
    private boolean IsEmailChecked;
    private boolean IsLoginPasswordSeted;
    private boolean IsPaymentPasswordSeted;
    private boolean IsIdCardChecked;

    public String getEmail() {
        return Email;
    }

    public String getIDCardNO() {
        return IDCardNO;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public int getUserID() {
        return UserID;
    }

    public boolean isEmailChecked() {
        return IsEmailChecked;
    }

    public boolean isIdCardChecked() {
        return IsIdCardChecked;
    }

    public boolean isLoginPasswordSeted() {
        return IsLoginPasswordSeted;
    }

    public boolean isMobileChecked() {
        return IsMobileChecked;
    }

    public boolean isPaymentPasswordSeted() {
        return IsPaymentPasswordSeted;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setIDCardNO(String IDCardNO) {
        this.IDCardNO = IDCardNO;
    }

    public void setIsEmailChecked(boolean isEmailChecked) {
        IsEmailChecked = isEmailChecked;
    }

    public void setIsIdCardChecked(boolean isIdCardChecked) {
        IsIdCardChecked = isIdCardChecked;
    }

    public void setIsLoginPasswordSeted(boolean isLoginPasswordSeted) {
        IsLoginPasswordSeted = isLoginPasswordSeted;
    }

    public void setIsMobileChecked(boolean isMobileChecked) {
        IsMobileChecked = isMobileChecked;
    }

    public void setIsPaymentPasswordSeted(boolean isPaymentPasswordSeted) {
        IsPaymentPasswordSeted = isPaymentPasswordSeted;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    /**
     * Strings that were never set print as null, for example Name='null'.
     */
    @Override
    public String toString() {
        return "SafeInfo{" +
                "UserID=" + UserID +
                ", Name='" + Name + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", IDCardNO='" + IDCardNO + '\'' +
                ", Email='" + Email + '\'' +
                ", IsMobileChecked=" + IsMobileChecked +
                ", IsEmailChecked=" + IsEmailChecked +
                ", IsLoginPasswordSeted=" + IsLoginPasswordSeted +
                ", IsPaymentPasswordSeted=" + IsPaymentPasswordSeted +
                ", IsIdCardChecked=" + IsIdCardChecked +
                '}';
    }
}
