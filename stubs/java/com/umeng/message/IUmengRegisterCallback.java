/*
 * Stand-in for the Umeng push service: the device registration callback.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
