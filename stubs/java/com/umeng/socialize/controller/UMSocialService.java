/*
 * Stand-in for the Umeng social share service: there is no share service, so the share panel
 * opens nothing.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
