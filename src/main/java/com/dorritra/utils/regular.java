/*
 * Checks input format with a pattern compiled once in a static field rather than on every call.
 */
package com.dorritra.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class regular {
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** 是否是邮箱地址 */
	public static boolean isEmail(String email) {
		// matches() needs the whole string to fit, so surrounding spaces fail, and the last dotted
		// part must be two or more letters.
		return EMAIL.matcher(email).matches();
	}

}
