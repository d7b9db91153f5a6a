/*
 * Checks that rows written through DBHelper survive a second insert of the same key and a new
 * Tags_control. One test uses the application's shared helper, and the other opens the
 * "dbLinkHelp" database directly.
 */
package com.dorritra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dorritra.control.Tags_control;
import com.example.dorritra.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		// A count of one after two inserts under key "1" shows that the second insert replaced the
		// first rather than adding a row.
		assertEquals(1, c.getCount());
		assertTrue(c.moveToNext());
		assertEquals("杭州", c.getString(c.getColumnIndex("city")));
		c.close();
	}

	/** The user's tags stay when the tags controller is made again. */
	@Test
	public void userTagsStayWhenTheTagsControllerIsMadeAgain() {
		new Tags_control(RuntimeEnvironment.getApplication());
		// Same database name and version 2, so this helper reads what the controllers write.
		DBHelper dh = new DBHelper(RuntimeEnvironment.getApplication(), "dbLinkHelp", null, 2);
		dh.InsertTb("userTags", new ArrayList<String>(Arrays.asList("Tag")), new ArrayList<String>(Arrays.asList("摄影")));
		// The first controller was made before the insert, so only this second one meets an
		// existing tag row.
		new Tags_control(RuntimeEnvironment.getApplication());
		Cursor c = dh.QueryTb("userTags");
		// One row: the tag was neither cleared nor doubled.
		assertEquals(1, c.getCount());
		c.close();
	}
}
