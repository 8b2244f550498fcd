/*
 * Holds a login result: an int user ID, a name, a phone, a nickname and a token string.
 */
package com.brimelin.qhw.net.entity;

public class MemberLogin {

    /**
     * UserID is an int and reads 0 when never set.
     */
    private int UserID;
    private String Name;
    /**
     * Token has a getter but no setter, so it reads null unless the private field is written
     * directly, as reflection-based parsing does.
     */
    private String Token;
    private String Phone;
    private String NickName;

    public String getName() {
        return Name;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getToken() {
        return Token;
    }

    public int getUserID() {
        return UserID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
