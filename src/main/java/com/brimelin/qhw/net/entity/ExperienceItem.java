/*
 * Read-only record of an amount with created and expiry times; getCreateTime returns CreateTimeStr
 * and getExpiredTime returns ExpireTimeStr.
 */
package com.brimelin.qhw.net.entity;

public class ExperienceItem {

    private String Amount;
    private String CreateTimeStr;
    private String ExpireTimeStr;

    public String getAmount() {
        return Amount;
    }

    public String getCreateTime() {
        return CreateTimeStr;
    }

    public String getExpiredTime() {
        return ExpireTimeStr;
    }
}
