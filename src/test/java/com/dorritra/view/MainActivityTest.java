package com.dorritra.view;

import static com.dorritra.view.StartFlow.*;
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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** The start, the tabs and the city pick. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@BeforeClass
	public static void server() {
		stubserver.StubServer.startForTests();
	}

	@Before
	public void reset() {
		loggedOut();
	}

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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		MainActivity main = next(splash, MainActivity.class);
		assertTrue(shown(main) instanceof HomeFragment_);
		assertTrue(main.findViewById(R.id.main_img_home).isSelected());
		assertTrue(MainActivity.mainAct == main);
	}

	@Test
	public void loggedOutTapOnMyTabAsksToLogIn() {
		MainActivity main = main();
		main.findViewById(R.id.lay_center).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop instanceof popLogin && pop.isShowing());
		assertTrue(shown(main) instanceof HomeFragment_);
		pop.getContentView().findViewById(R.id.pop_login_denglu).performClick();
		assertFalse(pop.isShowing());
		next(main, LoginActivity.class);
	}

	@Test
	public void pickingACityReloadsTheHomeFeedForIt() {
		int author = newUser(newPhone(), "secret1", "城市作者");
		newPost(author, "杭州的帖子", "杭州");
		newPost(author, "北京的帖子", "北京");
		MainActivity main = main();
		main.findViewById(R.id.city_name).performClick();
		CityList_Activity cities = next(main, CityList_Activity.class);
		ListView lv = (ListView) cities.findViewById(R.id.citylist_list);
		int hz = Arrays.asList(cities.getResources().getStringArray(R.array.start_cities)).indexOf("杭州");
		shadowOf(lv).performItemClick(hz);
		assertTrue(cities.isFinishing());
		until(() -> HomeFragment_.adapter.getCount() > 0
				&& ((MicroblogModel) HomeFragment_.adapter.getItem(0)).getTitle().equals("杭州的帖子"));
		for (int i = 0; i < HomeFragment_.adapter.getCount(); i++)
			assertTrue(((MicroblogModel) HomeFragment_.adapter.getItem(i)).getAdress().contains("杭州"));
	}
}
