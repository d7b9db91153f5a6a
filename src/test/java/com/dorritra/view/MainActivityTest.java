/*
 * Checks the way into the app: the splash gives way to MainActivity on its home tab, a logged-out
 * tap on the lay_center tab offers login and leaves home showing, and choosing a city reloads the
 * home feed with only that city's posts. Tab state is read through shown, which fails if more than
 * one fragment is visible.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorritra.control.popLogin;
import com.dorritra.model.MicroblogModel;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The start, the tabs and the city pick. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobKit {

	/**
	 * Walks the support fragments and returns the one not hidden; none visible gives null.
	 */
	private static Fragment shown(MainActivity main) {
		Fragment shown = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f != null && !f.isHidden()) {
				assertEquals("one tab at a time", null, shown);
				shown = f;
			}
		return shown;
	}

	@Test
	public void splashLeadsToMainActivityWithTheHomeTab() {
		kaiji splash = Robolectric.buildActivity(kaiji.class).setup().get();
		// Moves the looper's clock on three seconds so the splash's delayed work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		MainActivity main = open(MainActivity.class);
		assertTrue(shown(main) instanceof HomeFragment_);
		assertTrue(main.findViewById(R.id.main_img_home).isSelected());
		assertTrue(MainActivity.mainAct == main);
	}

	@Test
	public void loggedOutTapOnMyTabAsksToLogIn() {
		MainActivity main = main();
		main.findViewById(R.id.lay_center).performClick();
		PopupWindow pop = popup();
		assertTrue(pop instanceof popLogin && pop.isShowing());
		assertTrue(shown(main) instanceof HomeFragment_);
		pop.getContentView().findViewById(R.id.pop_login_denglu).performClick();
		assertFalse(pop.isShowing());
		open(LoginActivity.class);
	}

	@Test
	public void pickingACityReloadsTheHomeFeedForIt() {
		int author = user(newPhone(), "城市作者");
		// Both posts sit at 0, 0, so only the address tells the cities apart.
		publish(author, "1", "杭州的帖子", "", 10, "杭州市中心", 0, 0);
		publish(author, "1", "北京的帖子", "", 10, "北京市中心", 0, 0);
		MainActivity main = main();
		main.findViewById(R.id.city_name).performClick();
		CityList_Activity cities = open(CityList_Activity.class);
		ListView lv = (ListView) cities.findViewById(R.id.citylist_list);
		// The array index is used as the list position, which relies on the list showing
		// start_cities in order from position 0.
		int hz = Arrays.asList(cities.getResources().getStringArray(R.array.start_cities)).indexOf("杭州");
		shadowOf(lv).performItemClick(hz);
		assertTrue(cities.isFinishing());
		// Waits until the feed leads with the 杭州 post, then requires every item's address to
		// contain 杭州.
		until(() -> HomeFragment_.adapter.getCount() > 0
				&& ((MicroblogModel) HomeFragment_.adapter.getItem(0)).getTitle().equals("杭州的帖子"));
		for (int i = 0; i < HomeFragment_.adapter.getCount(); i++)
			assertTrue(((MicroblogModel) HomeFragment_.adapter.getItem(i)).getAdress().contains("杭州"));
	}
}
