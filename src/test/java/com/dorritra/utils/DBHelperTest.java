package com.dorritra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.example.dorritra.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	/** The application's TLocal table keeps one row per key: the last city chosen wins. */
	@Test
	public void lastChosenCityReplacesThePrevious() {
		MyApplication.dh.InsertTb("TLocal", MyApplication.cols, new ArrayList<String>(Arrays.asList("1", "北京")));
		MyApplication.dh.InsertTb("TLocal", MyApplication.cols, new ArrayList<String>(Arrays.asList("1", "杭州")));
		Cursor c = MyApplication.dh.QueryTb("TLocal");
		assertEquals(1, c.getCount());
		assertTrue(c.moveToNext());
		assertEquals("杭州", c.getString(c.getColumnIndex("city")));
		c.close();
	}
}
