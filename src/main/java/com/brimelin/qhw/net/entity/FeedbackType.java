package com.brimelin.qhw.net.entity;

public class FeedbackType {

    private String title;
    private int type;

    public FeedbackType(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
