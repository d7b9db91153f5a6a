/*
 * Stand-in for the Easemob chat SDK's app helper (a sign-in/chat service that can't be had here):
 * keeps the chat id and password in SharedPreferences; logout clears the session.
 */
package com.easemob.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

public class DemoHXSDKHelper {
	private SharedPreferences prefs;

	public boolean onInit(Context context) {
		prefs = context.getSharedPreferences("hx", Context.MODE_PRIVATE);
		return true;
	}

	public String getHXId() {
		return prefs.getString("id", null);
	}

	public void setHXId(String id) {
		prefs.edit().putString("id", id).commit();
	}

	public String getPassword() {
		return prefs.getString("pwd", null);
	}

	public void setPassword(String password) {
		prefs.edit().putString("pwd", password).commit();
	}

	public void logout(boolean unbindDevice, EMCallBack callback) {
		EMChatManager.getInstance().logout();
		setPassword(null);
		if (callback != null)
			callback.onSuccess();
	}
}
