/*
 * Holds one entry of the skilled-user list. It has only getters and no constructor or setters, so
 * its package-private fields can only be filled by code in the same package.
 */
package com.dorritra.model;

import android.graphics.Bitmap;

/**
 * 牛人列表里的一条
 */
public class SupermanModel {
	Bitmap headSculpture;// 头像
	String name;// 昵称
	String age;// 年龄
	String sex;// 性别
	String releasetime;// 发布时间
	String tools;// 标题
	String adress;// 地址
	String persons;// 报名人数
	String comment;// 评论数
	String reward;// 打赏数
	/**
	 * An int, unlike the string counts above.
	 */
	int pictureCount;// 图片数
	Bitmap bitmap1;// 图片

	public Bitmap getHeadSculpture() {
		return headSculpture;
	}

	public String getName() {
		return name;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public String getTools() {
		return tools;
	}

	public String getAdress() {
		return adress;
	}

	public String getPersons() {
		return persons;
	}

	public String getComment() {
		return comment;
	}

	public String getReward() {
		return reward;
	}

	public int getPictureCount() {
		return pictureCount;
	}

	public Bitmap getBitmap1() {
		return bitmap1;
	}

}
