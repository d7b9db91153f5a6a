/*
 * Holds the data for one home page: an avatar URL, a nickname, the isFocus flag, a list of
 * MyHomeModel entries and a list of label strings. Each field has a plain getter and setter.
 */
package com.dorritra.model;

import java.util.List;

/**
 * 我的主页要用到的对象
 */
public class HomePageDataModel {
	String headUrl;// 头像路径
	String nakeName;// 昵称
	/**
	 * A Boolean wrapper that starts out null. Unboxing getIsFocus() before it is set throws
	 * NullPointerException.
	 */
	Boolean isFocus;
	List<MyHomeModel> list_home;
	List<String> list_label;

	public List<String> getList_label() {
		return list_label;
	}

	public void setList_label(List<String> list_label) {
		this.list_label = list_label;
	}

	public List<MyHomeModel> getList_home() {
		return list_home;
	}

	public void setList_home(List<MyHomeModel> list_home) {
		this.list_home = list_home;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getNakeName() {
		return nakeName;
	}

	public void setNakeName(String nakeName) {
		this.nakeName = nakeName;
	}

	public Boolean getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(Boolean isFocus) {
		this.isFocus = isFocus;
	}

}
