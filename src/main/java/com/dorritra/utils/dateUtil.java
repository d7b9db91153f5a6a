/*
 * Converts between epoch milliseconds and one fixed year-month-day pattern, using the default time
 * zone.
 */
package com.dorritra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与毫秒数互相转换，格式 "yyyy年MM月dd日"（月、日两位，个人资料按位置截取月日）
 */
public class dateUtil {
	private static final String FORMAT = "yyyy年MM月dd日";

	/** 毫秒数转成 "yyyy年MM月dd日" */
	public static String getDateToString(long time) {
		// A new SimpleDateFormat per call avoids sharing one instance across threads, since the
		// class keeps mutable state.
		return new SimpleDateFormat(FORMAT).format(new Date(time));
	}

	/** "yyyy年MM月dd日" 转成毫秒数 */
	public static long getStringToDate(String date) throws ParseException {
		// Text that does not start with a match for FORMAT throws ParseException.
		return new SimpleDateFormat(FORMAT).parse(date).getTime();
	}

}
