/*
 * Entry activity that takes all its behavior from the Umeng WeChat callback activity and adds
 * nothing of its own.
 */
package com.brimelin.qhw.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
