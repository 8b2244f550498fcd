/*
 * Holds account security status: contact and identity strings, an int user ID and six boolean
 * flags for checks and password setup, each with a getter and setter, plus a toString for display.
 * The flags are independent; nothing here ties, for example, IsMobileChecked to Mobile being
 * non-null. Unset flags are false and unset strings are null.
 */
package com.brimelin.qhw.net.entity;

public class SafeInfo{

    private int UserID;
    private String Name;
    private String Mobile;
    private String IDCardNO;
    private String Email;
    /**
     * Flag getters drop the leading Is, so IsMobileChecked is read with isMobileChecked while its
     * setter keeps the full name, setIsMobileChecked.
     */
    private boolean IsMobileChecked;
    private boolean IsEmailChecked;
    private boolean IsLoginPasswordSeted;
    /**
     * IsPaymentPasswordSeted and IsLoginPasswordSeted only record whether a password is set; this
     * class holds no password value.
     */
    private boolean IsPaymentPasswordSeted;
    private boolean IsIdCardChecked;
    private boolean IsBankCardChecked;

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

    public boolean isBankCardChecked() {
        return IsBankCardChecked;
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

    public void setIsBankCardChecked(boolean isBankCardChecked) {
        IsBankCardChecked = isBankCardChecked;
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
     * Builds a one-line description by string concatenation: Strings are wrapped in single quotes,
     * while booleans and the int appear bare. A null String prints as the text null, so a null
     * Name yields Name='null', which looks the same as a name whose text is null.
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
