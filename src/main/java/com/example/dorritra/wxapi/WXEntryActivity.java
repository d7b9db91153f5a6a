/*
 * An empty activity that inherits WeChat callback handling from the Umeng library.
 */
package com.example.dorritra.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
