/*
 * Stand-in for the Umeng social share service: no single sign-on handler is registered, so
 * getSsoHandler always answers null.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
