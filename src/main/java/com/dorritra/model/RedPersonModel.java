package com.dorritra.model;

import android.graphics.Bitmap;

/**
 * 热心人列表里的一个人（本地数据）
 */
public class RedPersonModel {
	String name;// 昵称
	String qianming;// 签名
	Bitmap photoimg;// 头像

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQianming() {
		return qianming;
	}

	public void setQianming(String qianming) {
		this.qianming = qianming;
	}

	public Bitmap getPhotoimg() {
		return photoimg;
	}

	public void setPhotoimg(Bitmap photoimg) {
		this.photoimg = photoimg;
	}

	/**
	 * Boxed, so getDianzanshu returns null until setDianzanshu has been called; the setter takes a
	 * plain int.
	 */
	Integer dianzanshu;// 点赞数

	public Integer getDianzanshu() {
		return dianzanshu;
	}

	public void setDianzanshu(int dianzanshu) {
		this.dianzanshu = dianzanshu;
	}

}
