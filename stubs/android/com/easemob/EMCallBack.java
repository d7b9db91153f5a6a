/*
 * Stand-in for the Easemob chat SDK's callback (a sign-in/chat service that can't be had here).
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
