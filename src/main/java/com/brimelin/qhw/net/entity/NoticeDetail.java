/*
 * Holds one notice with an int ID, a title and message text, each with a plain getter and setter;
 * ID reads 0 until set.
 */
package com.brimelin.qhw.net.entity;

public class NoticeDetail {

    private int ID;
    private String Title;
    private String Message;

    public int getID() {
        return ID;
    }

    public String getMessage() {
        return Message;
    }

    public String getTitle() {
        return Title;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
