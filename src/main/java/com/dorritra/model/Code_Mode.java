/*
 * Holds the SMS-code reply: a message, where "1" means success, the phone number and the code.
 */
package com.dorritra.model;

/**
 * 获取短信验证码的结果
 */
public class Code_Mode {
	String message;// 1 成功，-1/-2/-3 失败
	String phoneNum;// 手机号
	String code;// 验证码

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
