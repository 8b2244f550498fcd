/*
 * Holds one notice list row: an ID, a title, a creation time and a notice type, each with a getter
 * and setter.
 */
package com.brimelin.qhw.net.entity;

public class NoticeItem {

    private int ID;
    private String Title;
    private String CreateTime;
    /**
     * NoticeType is free text, so any check against it is a string comparison.
     */
    private String NoticeType;

    public String getCreateTime() {
        return CreateTime;
    }

    public int getID() {
        return ID;
    }

    public String getNoticeType() {
        return NoticeType;
    }

    public String getTitle() {
        return Title;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setNoticeType(String noticeType) {
        NoticeType = noticeType;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
