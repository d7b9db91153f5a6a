/*
 * Holds one vote post with two options as text or images depending on sign. It has only getters
 * and no setters, so its fields are filled only by code in the same package.
 */
package com.dorritra.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 你品我选里的一条投票（sign 0 文字投票, 1 图片投票）
 */
public class YouChooseModel {
	Bitmap headPortrait;// 头像
	String publisherName;// 发布者
	String age;// 年龄
	String sex;// 性别
	String publishTime;// 发布时间
	String title;// 标题
	/**
	 * Decides which pair to show: str_vs1/str_vs2 for sign 0, dra_vs1/dar_vs2 for sign 1.
	 */
	int sign;// 投票类型
	String str_vs1;// 选项一
	String str_vs2;// 选项二
	Drawable dra_vs1;// 选项一图片
	Drawable dar_vs2;// 选项二图片

	public Bitmap getHeadPortrait() {
		return headPortrait;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getTitle() {
		return title;
	}

	public int getSign() {
		return sign;
	}

	public String getStr_vs1() {
		return str_vs1;
	}

	public String getStr_vs2() {
		return str_vs2;
	}

	public Drawable getDra_vs1() {
		return dra_vs1;
	}

	public Drawable getDar_vs2() {
		return dar_vs2;
	}

}
