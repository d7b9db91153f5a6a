/*
 * Plain JUnit checks, with no Android runtime, of the constellation lookup at every sign boundary
 * and of the email pattern.
 */
package com.dorritra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputRulesTest {

	/** Each sign's first day and the day before it (1-based month, as PersonalData passes it). */
	@Test
	public void constellationChangesOnItsFirstDay() {
		Object[][] firstDays = { { 1, 20, "水瓶座" }, { 2, 19, "双鱼座" }, { 3, 21, "白羊座" },
				{ 4, 20, "金牛座" }, { 5, 21, "双子座" }, { 6, 22, "巨蟹座" }, { 7, 23, "狮子座" },
				{ 8, 23, "处女座" }, { 9, 23, "天秤座" }, { 10, 24, "天蝎座" }, { 11, 23, "射手座" },
				{ 12, 22, "摩羯座" } };
		// Starts with Capricorn because the day before Aquarius's first day, January 19, still
		// belongs to Capricorn. Each step then expects the previous sign on day - 1.
		String before = "摩羯座";
		for (Object[] f : firstDays) {
			int month = (Integer) f[0], day = (Integer) f[1];
			// The message names the date tried, for example "2-18", so a failing boundary is easy
			// to spot.
			assertEquals(month + "-" + (day - 1), before, getConByBirth.getConByBirth(month, day - 1));
			assertEquals(month + "-" + day, f[2], getConByBirth.getConByBirth(month, day));
			before = (String) f[2];
		}
		// Capricorn spans the new year
		assertEquals("摩羯座", getConByBirth.getConByBirth(12, 31));
		assertEquals("摩羯座", getConByBirth.getConByBirth(1, 1));
	}

	@Test
	public void emailRule() {
		// A dotted name with a multi-level domain passes; no @, a domain with no dot, an empty
		// name and a space are refused.
		assertTrue(regular.isEmail("zhang.san@mail.example.com"));
		assertFalse(regular.isEmail("zhang.san"));
		assertFalse(regular.isEmail("zhang@example"));
		assertFalse(regular.isEmail("@example.com"));
		assertFalse(regular.isEmail("zhang san@example.com"));
	}
}
