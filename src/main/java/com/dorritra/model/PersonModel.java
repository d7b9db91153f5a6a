/*
 * Holds one user's profile: text fields plus the avatar both as a URL and as a decoded Bitmap, and
 * a QR code Bitmap.
 */
package com.dorritra.model;

import android.graphics.Bitmap;

/**
 * 个人资料（user_details / user_update）
 */
public class PersonModel {
	String userId;// 用户id
	String headUrl;// 头像地址
	/**
	 * Set independently of headUrl; nothing here keeps the URL and the Bitmap in step.
	 */
	Bitmap bit_head;// 头像图片
	/**
	 * Unlike the other models, getCode here returns an image, not a string.
	 */
	Bitmap code;// 二维码
	String nickname;// 昵称
	/**
	 * Kept as text here, while MicroblogModel stores sex as an int code.
	 */
	String sex;// 性别
	String birthday;// 生日 yyyy年MM月dd日
	String constellation;// 星座
	String occupation;// 职业
	String adress;// 地址
	String email;// 邮箱
	/**
	 * Every setter only stores its value; no field is checked or formatted in this class.
	 */
	String signature;// 签名

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public Bitmap getBit_head() {
		return bit_head;
	}

	public void setBit_head(Bitmap bit_head) {
		this.bit_head = bit_head;
	}

	public Bitmap getCode() {
		return code;
	}

	public void setCode(Bitmap code) {
		this.code = code;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

}
