/*
 * Describes one bank card with a code, a name, a number, the strings DayAccount and SingleAccount,
 * a default flag and an int ID, each paired with a plain getter and setter.
 */
package com.brimelin.qhw.net.entity;

public class MemberBankCard {

    private String Code;
    private String DayAccount;
    /**
     * Read through isIsDefault; it starts false.
     */
    private boolean IsDefault;
    private String Name;
    /**
     * NO is a String, so leading zeros in the number survive, and setNO needs this. because its
     * parameter has the same name as the field.
     */
    private String NO;
    private String SingleAccount;
    /**
     * ID is an int that stays 0 when never set.
     */
    private int ID;

    public String getCode() {
        return Code;
    }

    public String getDayAccount() {
        return DayAccount;
    }

    public int getID() {
        return ID;
    }

    public String getNO() {
        return NO;
    }

    public String getName() {
        return Name;
    }

    public String getSingleAccount() {
        return SingleAccount;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDayAccount(String dayAccount) {
        DayAccount = dayAccount;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSingleAccount(String singleAccount) {
        SingleAccount = singleAccount;
    }
}
