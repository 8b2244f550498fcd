/*
 * Carries the same five fields as MessageDetail, so a list row can be copied into a detail object
 * field by field through matching getters and setters.
 */
package com.brimelin.qhw.net.entity;

public class MessageItem {

    private int ID;
    private String Title;
    /**
     * CrateTime is kept as text, so sorting rows by it compares characters, not dates.
     */
    private String CrateTime;
    private int Status;
    private String Message;

    public String getCrateTime() {
        return CrateTime;
    }

    public int getID() {
        return ID;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public void setCrateTime(String crateTime) {
        CrateTime = crateTime;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
