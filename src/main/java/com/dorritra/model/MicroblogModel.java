/*
 * Holds one help-request or resource post, with its author, price, media URLs and counters. It
 * implements Serializable so a whole post can go into an Intent or Bundle. Every field is a
 * String, int, boolean or ArrayList of String, so the object serializes without custom code.
 * Subclasses such as MyHomeModel and Collection_Model extend it and declare their own
 * serialVersionUID.
 */
package com.dorritra.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条求帮助/晒资源的活动（微博），整条放进 Bundle 传给详情页，所以可序列化
 */
public class MicroblogModel implements Serializable {
	/**
	 * Changing this number or a field's type makes serialized copies from the old class fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	int id;// 活动id
	String userId;// 发布者id
	String name;// 昵称
	/**
	 * Any value other than 0 counts as female, including values that are not set.
	 */
	int sex;// 0 男，其他 女
	String age;// 年龄
	String head_url;// 头像地址
	String publishType;// 1 我需要，其他 我可以
	String title;// 标题
	String sound;// 语音地址
	String releasetime;// 发布时间
	String price;// 价格
	/**
	 * A boolean getter named isIscash, so code that looks up properties by name sees the property
	 * as "iscash".
	 */
	boolean iscash;// true 人民币，false hi贝
	String info;// 内容
	int pictureCount;// 图片数
	ArrayList<String> list_url;// 图片地址
	String unit;// 单位
	String adress;// 地址
	String persons;// 报名人数
	String comment;// 评论数
	String reward;// 打赏数
	String day;// 日
	String month;// 月

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isIscash() {
		return iscash;
	}

	public void setIscash(boolean iscash) {
		this.iscash = iscash;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getPictureCount() {
		return pictureCount;
	}

	public void setPictureCount(int pictureCount) {
		this.pictureCount = pictureCount;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in the model.
	 */
	public ArrayList<String> getList_url() {
		return list_url;
	}

	/**
	 * Copies the argument into a new ArrayList, so later changes to the caller's list do not
	 * affect the model; a null argument throws NullPointerException.
	 */
	public void setList_url(List<String> list_url) {
		this.list_url = new ArrayList<String>(list_url);// 查看大图时按 ArrayList 取出
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getPersons() {
		return persons;
	}

	public void setPersons(String persons) {
		this.persons = persons;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

}
