/*
 * Drives an XListView with simulated drags and footer taps and counts the listener's refresh and
 * load-more calls. Each test gets a new list of three rows with load-more on. drag and touch feed
 * timed MotionEvents through dispatchTouchEvent, then idle the main looper so posted work has run
 * before the asserts.
 */
package com.dorritra.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	XListView lv;
	/**
	 * Only the listener set in showList increments these, so they count exactly the calls the list
	 * made.
	 */
	int refreshes, loads;
	/**
	 * Event clock shared by all touches in one test; each event moves it on by 1000 ms.
	 */
	long time;

	@Before
	public void showList() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		lv = new XListView(act);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() { refreshes++; }
			public void onLoadMore() { loads++; }
		});
		lv.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		// The view is attached and the looper idled only after the adapter is set, so layout has
		// placed the rows and the footer before a test runs.
		act.setContentView(lv);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags from y0 to y1 in steps of 10 px a second (too slow to fling), and lets go. */
	void drag(int y0, int y1) {
		touch(MotionEvent.ACTION_DOWN, y0);
		// The loop steps by ten toward y1 and stops only at y == y1, so y1 - y0 must be a multiple
		// of ten. For example, drag(100, 150) moves at 100, 110, 120, 130 and 140.
		for (int y = y0; y != y1; y += Integer.signum(y1 - y0) * 10) {
			touch(MotionEvent.ACTION_MOVE, y);
		}
		// The last move lands on y1 itself, which the loop never reaches.
		touch(MotionEvent.ACTION_MOVE, y1);
		touch(MotionEvent.ACTION_UP, y1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int action, int y) {
		time += 1000;
		// Every event shares downTime 0, x is fixed at 100 and metaState is 0; only time and y
		// change.
		MotionEvent e = MotionEvent.obtain(0, time, action, 100, y, 0);
		lv.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void pullingTheHeaderPastItsHeightRefreshes() {
		drag(100, 150);// 50 px down: the header stays below 60 px, no refresh
		assertEquals(0, refreshes);
		drag(100, 300);
		assertEquals(1, refreshes);
		drag(100, 300);// still refreshing: no second call
		assertEquals(1, refreshes);
		// stopRefresh ends the refresh, so the next long pull is counted again.
		lv.stopRefresh();
		drag(100, 300);
		assertEquals(2, refreshes);
		assertEquals(0, loads);
	}

	@Test
	public void tappingTheFooterOrScrollingToTheBottomLoadsMore() {
		// The footer is the last child because all three rows fit on screen.
		lv.getChildAt(lv.getChildCount() - 1).performClick();// the footer
		assertEquals(1, loads);
		lv.getChildAt(lv.getChildCount() - 1).performClick();// still loading
		assertEquals(1, loads);
		lv.stopLoadMore();
		drag(120, 20);// up: the whole short list is in view, so it is at the bottom
		assertEquals(2, loads);
		assertEquals(0, refreshes);
	}
}
