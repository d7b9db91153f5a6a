/*
 * Holds one row of a signup, comment or reward list as plain strings; a row for one kind of list
 * may leave the fields of the others unset.
 */
package com.dorritra.model;

/**
 * 报名、评论、打赏列表里的一行（活动详情 detailTag 1/2/3）
 */
public class Customer_Model {
	/**
	 * Every field, including money and time, is kept as a String, so any arithmetic or date
	 * parsing happens in callers.
	 */
	String id;// 用户id
	String nickname;// 昵称
	String photo_imgurl;// 头像地址
	String time;// 时间 MM-dd hh:mm
	String content;// 评论内容
	String money;// 打赏金额

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhoto_imgurl() {
		return photo_imgurl;
	}

	public void setPhoto_imgurl(String photo_imgurl) {
		this.photo_imgurl = photo_imgurl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
