/*
 * Wraps the absolute file path of one picked photo in a Serializable bean.
 */
package com.dorritra.photoutils;

import java.io.Serializable;

/**
 * 相册里选中的一张照片，选图页把它们放进 ArrayList 传回发布页，所以可序列化
 */
public class PhotoInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible, instead of relying on a computed one.
	 */
	private static final long serialVersionUID = 1L;
	String path_absolute;// 照片文件的绝对路径

	public String getPath_absolute() {
		return path_absolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}

}
