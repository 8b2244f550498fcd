/*
 * Pairs a feedback category's text with an id; only the text has a getter, and neither field has a
 * setter.
 */
package com.brimelin.qhw.net.entity;

public class FeedbackType {

    private String type;
    private int id;

    public FeedbackType(String type, int id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }
}
