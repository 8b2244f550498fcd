/*
 * Holds payment identity data in pairs: BankCardNO, IDCardNO and Name each sit beside a View
 * counterpart, plus a bank card name and a UserID string. Nothing here derives a View value from
 * its raw field; the two are set independently.
 */
package com.brimelin.qhw.net.entity;

public class PaymentInfo {

    private String BankCardNO;
    private String BankCardNOView;
    private String BankCardName;
    private String IDCardNO;
    private String IDCardNOView;
    private String Name;
    private String NameView;
    /**
     * UserID is a String here but an int in PaymentRisk, so passing it between them needs a
     * conversion.
     */
    private String UserID;

    public String getBankCardNO() {
        return BankCardNO;
    }

    public String getBankCardNOView() {
        return BankCardNOView;
    }

    public String getBankCardName() {
        return BankCardName;
    }

    public String getIDCardNO() {
        return IDCardNO;
    }

    public String getIDCardNOView() {
        return IDCardNOView;
    }

    public String getName() {
        return Name;
    }

    public String getNameView() {
        return NameView;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * The parameter shares the field's name, so this. is what makes the assignment reach the
     * field; without it the parameter would be assigned to itself and the field would stay null.
     */
    public void setBankCardNO(String BankCardNO) {
        this.BankCardNO = BankCardNO;
    }

    public void setBankCardNOView(String BankCardNOView) {
        this.BankCardNOView = BankCardNOView;
    }

    public void setBankCardName(String BankCardName) {
        this.BankCardName = BankCardName;
    }

    public void setIDCardNO(String IDCardNO) {
        this.IDCardNO = IDCardNO;
    }

    public void setIDCardNOView(String IDCardNOView) {
        this.IDCardNOView = IDCardNOView;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNameView(String NameView) {
        this.NameView = NameView;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
}
