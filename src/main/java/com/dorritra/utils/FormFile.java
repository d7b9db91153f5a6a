/*
 * Holds one file part for FileUtil.post. parameterName becomes the form field name, fileName the
 * filename in the part header, contentType the part's Content-Type, and file the source of its
 * bytes.
 */
package com.dorritra.utils;

import java.io.File;

/**
 * multipart 上传中的一个文件部分
 */
public class FormFile {
	private String fileName;
	private File file;
	private String parameterName;
	private String contentType;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
