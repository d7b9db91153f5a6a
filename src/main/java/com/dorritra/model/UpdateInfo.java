/*
 * Holds the version, description and download URL read from update.txt as plain strings.
 */
package com.dorritra.model;

/**
 * update.txt 里的版本信息
 */
public class UpdateInfo {
	/**
	 * A string, so any comparison with the installed version is done by the caller.
	 */
	String version;// 版本号
	String description;// 说明
	String url;// 下载地址

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
