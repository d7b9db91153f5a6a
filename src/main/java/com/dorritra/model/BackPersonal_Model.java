/*
 * Holds the register reply: a message, where "1" means success, plus the chat account and the user
 * id.
 */
package com.dorritra.model;

/**
 * 注册的结果
 */
public class BackPersonal_Model {
	String message;// 1 成功，其他 失败
	String uid;// 聊天账号
	String userId;// 用户id

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
