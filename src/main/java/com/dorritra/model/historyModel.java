/*
 * Holds one saved search as plain string fields: the keyword plus sort type and coordinates, with
 * getters and setters that do no checks.
 */
package com.dorritra.model;

/**
 * 一条搜索历史，也是搜索结果页的查询条件
 */
public class historyModel {
	String info;// 关键字
	String type;// 排序方式 1/2/3
	String lat;// 纬度
	String lang;// 经度

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

}
