/*
 * Carries a single Amount string, with a getter and no setter.
 */
package com.brimelin.qhw.net.entity;

public class MemberSignin {

    private String Amount;

    public String getAmount() {
        return Amount;
    }
}
