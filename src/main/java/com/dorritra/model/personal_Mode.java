/*
 * Plain holder of a user's profile values: nickname, id, avatar URL, credit, hi贝 count and like
 * count. Each is kept as a string with a getter and setter that store and return it unchanged.
 */
package com.dorritra.model;

public class personal_Mode {
	String nickname;// 昵称
	String uid;// id
	String photo_url;// 头像
	String xinyong;// 信用度

	/**
	 * Kept as text, so a caller needing a number must parse it.
	 */
	String hibei;// 嗨贝数量

	String dianzanshu;// 点赞数量

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public String getXinyong() {
		return xinyong;
	}

	public void setXinyong(String xinyong) {
		this.xinyong = xinyong;
	}

	public String getHibei() {
		return hibei;
	}

	public void setHibei(String hibei) {
		this.hibei = hibei;
	}

	public String getDianzanshu() {
		return dianzanshu;
	}

	public void setDianzanshu(String dianzanshu) {
		this.dianzanshu = dianzanshu;
	}

}
