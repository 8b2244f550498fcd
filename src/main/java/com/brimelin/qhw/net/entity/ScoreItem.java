/*
 * Read-only record of three strings (date, type and value) whose capitalised fields have no
 * setters.
 */
package com.brimelin.qhw.net.entity;

public class ScoreItem {

    private String Date;
    private String Type;
    private String Value;

    public String getDate() {
        return Date;
    }

    public String getType() {
        return Type;
    }

    public String getValue() {
        return Value;
    }
}
