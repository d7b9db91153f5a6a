/*
 * Stand-in for the Umeng social SDK's WeChat callback screen (social sign-in can't be had here).
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * An empty screen here, unlike Umeng's, which takes WeChat's answers to sign-in and sharing.
 */
public class WXCallbackActivity extends Activity {
}
