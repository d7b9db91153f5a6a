/*
 * Maps a birth month and day to a zodiac sign name using two parallel tables.
 */
package com.dorritra.utils;

/**
 * 根据生日的月、日得到星座
 */
public class getConByBirth {
	// 每个月里下一个星座开始的日子，1月20日起是水瓶座，依此类推
	private static final int[] DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
			"双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/** month 为 1～12 */
	public static String getConByBirth(int month, int day) {
		// Before the month's cutoff day the sign is the month's own entry, otherwise the next one.
		// Month 12, day 25 checks DAYS[11]=22 and takes NAMES[12], the repeated 摩羯座 that makes
		// NAMES one entry longer.
		return day < DAYS[month - 1] ? NAMES[month - 1] : NAMES[month];
	}

}
