/*
 * Holds one locally built comment with the avatar as a decoded Bitmap rather than a URL, for
 * SupermanDetailListviewAdapter.
 */
package com.dorritra.model;

import android.graphics.Bitmap;

/**
 * 牛人详情里的一条评论（本地数据）
 */
public class DetailModel {
	Bitmap headportrait;// 头像
	String name;// 昵称
	String date;// 日期
	String content;// 内容
	String money;// 打赏金额

	public Bitmap getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(Bitmap headportrait) {
		this.headportrait = headportrait;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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
