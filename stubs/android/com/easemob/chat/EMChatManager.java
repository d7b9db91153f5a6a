/*
 * Stand-in for the Easemob chat SDK's session (a sign-in/chat service that can't be had here):
 * login succeeds at once and logout clears the signed-in user.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private String user;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Succeeds at once with no password check, unlike Easemob's login, which asks its server
	 * first.
	 */
	public void login(String user, String password, EMCallBack callback) {
		this.user = user;
		callback.onSuccess();
	}

	public void logout() {
		user = null;
	}
}
