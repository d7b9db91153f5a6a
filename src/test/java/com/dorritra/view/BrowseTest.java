/*
 * Publishes posts on the server, then reads the titles that the home feed, category screen and
 * search results list. reloaded relies on every answer setting a new adapter, so a changed adapter
 * reference means the tap's answer has arrived. For each list, failingLoads receives one action
 * that points an endpoint field at NOWHERE and one that restores the kept value.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorritra.model.MicroblogModel;
import com.dorritra.model.PersonModel;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Browsing posts: the home feed and its next page, a category's tabs and sort, and search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends JobKit {

	/**
	 * Titles in list order; every row must be a MicroblogModel.
	 */
	static List<String> titles(ListView lv) {
		List<String> l = new ArrayList<String>();
		for (Object m : rows(lv))
			l.add(((MicroblogModel) m).getTitle());
		return l;
	}

	/** Taps the view, then waits for the list's answer to that tap (each answer sets a new adapter). */
	static List<String> reloaded(ListView lv, View tap) {
		// Kept by reference: the wait compares identity, not contents.
		ListAdapter before = lv.getAdapter();
		tap.performClick();
		until(() -> lv.getAdapter() != before);
		return titles(lv);
	}

	@Test
	public void homeFeedItsNextPageAndTheBanner() throws Exception {
		PersonModel face = new PersonModel();
		face.setUserId("" + user(newPhone(), "有头像"));
		face.setNickname("有头像");
		face.setSex("0");
		// Gives this user an avatar, so the recycling check below has a row with a face.
		assertEquals(1, webStruts.wanshan(face, picture(0xFF0000FF)));
		// 私房菜0 is the oldest post and the only one by the avatar user.
		publish(Integer.parseInt(face.getUserId()), "2", "私房菜0", "", 10, HERE, 0, 0);
		int u = user(newPhone(), "美食家");
		// Twelve newer posts priced 11 to 22. Newest first, the first page of ten runs from 私房菜12
		// down to 私房菜3.
		for (int k = 1; k <= 12; k++)
			publish(u, "2", "私房菜" + k, "", 10 + k, HERE, 0, 0);
		final MainActivity main = main();
		final ListView lv = (ListView) main.findViewById(R.id.lv);
		until(() -> rows(lv).size() == 10);
		assertEquals("私房菜12", titles(lv).get(0));
		assertEquals("私房菜3", titles(lv).get(9));
		// Kept so failingLoads can restore the endpoint.
		final String home = webStruts.GETHOMEINFO;
		failingLoads(lv, () -> webStruts.GETHOMEINFO = NOWHERE, () -> webStruts.GETHOMEINFO = home);
		loadMore(lv); // the "查看更多" footer
		until(() -> rows(lv).size() > 10);
		// The next page continues with 私房菜2 and 私房菜1, so 私房菜0 is row 12.
		assertEquals("私房菜2", titles(lv).get(10));
		assertEquals("私房菜1", titles(lv).get(11));
		// A row with an avatar, recycled for one without: the default head, not the last one's.
		View recycled = lv.getAdapter().getView(lv.getHeaderViewsCount(), row(lv, 12), lv);
		ImageView head = (ImageView) recycled.findViewById(R.id.imageView_listviewItem_HeadSculpture);
		assertEquals(R.drawable.help, shadowOf(head.getDrawable()).getCreatedFromResId());

		// The banner fills in after its own load.
		until(() -> main.findViewById(R.id.pic_item) != null);
		View slide = main.findViewById(R.id.pic_item);
		// Climbs from the slide's view to the nearest ancestor that has a click listener.
		while (!slide.hasOnClickListeners())
			slide = (View) slide.getParent();
		slide.performClick(); // a banner slide opens the page in shopWebview
		assertTrue(open(shopWebview.class).getIntent().getStringExtra("url").endsWith("/qrcode/lian.html"));
	}

	/**
	 * Its posts are in a city no other test posts in, so its lists hold them alone. It taps only
	 * once the list has answered the tap before: InfoActivity shows whichever answer comes last.
	 */
	@Test
	public void categoryTabsAndSortByHiBeiAndNearest() {
		int u = user(newPhone(), "才艺老师");
		// A type "1" post priced 5, then two type "2" posts priced 25 and 9. 教素描 sits next to the
		// phone and 教油画 farther off.
		publish(u, "1", "求教书法", "", 5, "苏州市姑苏区", 0, 0);
		publish(u, "2", "教素描", "", 25, "苏州市姑苏区", 31.2310, 121.4740); // next to the phone
		publish(u, "2", "教油画", "", 9, "苏州市姑苏区", 31.5000, 121.9000);
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("adress", "苏州")
				.putExtra("tag", "才艺").putExtra("detail", "才艺")).setup().get();
		final ListView lv = (ListView) info.findViewById(R.id.lv_content);
		// Waits for the first load, so failingLoads and later taps never race it.
		until(() -> lv.getAdapter() != null); // the first load
		final String home = webStruts.GETHOMEINFO, sort = webStruts.SouSuo;
		failingLoads(lv, () -> webStruts.GETHOMEINFO = NOWHERE, () -> webStruts.GETHOMEINFO = home);
		assertEquals(Arrays.asList("求教书法"), reloaded(lv, info.findViewById(R.id.btn_help)));
		for (Object m : rows(lv))
			assertEquals("1", ((MicroblogModel) m).getPublishType());
		// 教油画 was published after 教素描, so it comes first.
		assertEquals(Arrays.asList("教油画", "教素描"), reloaded(lv, info.findViewById(R.id.btn_resource))); // newest first

		info.findViewById(R.id.paixutext).performClick();
		// This sort puts the higher price first (25 before 9), and the label then reads hi贝最高.
		assertEquals(Arrays.asList("教素描", "教油画"),
				reloaded(lv, popup().getContentView().findViewById(R.id.shijianpaixu)));
		assertEquals("hi贝最高", text(info.findViewById(R.id.paixutext)));
		List<MicroblogModel> l = rows(lv);
		for (int i = 0; i < l.size(); i++) {
			assertEquals("2", l.get(i).getPublishType());
			// Each price is no higher than the one before it.
			assertTrue(i == 0 || Integer.parseInt(l.get(i - 1).getPrice()) >= Integer.parseInt(l.get(i).getPrice()));
		}
		info.findViewById(R.id.paixutext).performClick();
		assertEquals(Arrays.asList("教素描", "教油画"), // not newest first
				reloaded(lv, popup().getContentView().findViewById(R.id.liwozuijin)));
		failingLoads(lv, () -> webStruts.SouSuo = NOWHERE, () -> webStruts.SouSuo = sort);
		// Pointed at NOWHERE again for the sort below; finally restores it even if an assert
		// fails, so later tests still reach the server.
		webStruts.SouSuo = NOWHERE;
		try { // a sort that fails keeps the rows shown, through the screen's next layout
			info.findViewById(R.id.paixutext).performClick();
			popup().getContentView().findViewById(R.id.shijianpaixu).performClick();
			// One second of main-looper time lets queued work and the next layout run before the
			// wait for loading to end.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			until(() -> !loading(lv));
			assertEquals(Arrays.asList("教素描", "教油画"), titles(lv));
		} finally {
			webStruts.SouSuo = sort;
		}
	}

	/** The list of one page of the results screen, by its caption. */
	static ListView page(SearchRusult r, String caption) {
		// Each fragment's "arg" argument holds its caption, and null entries are skipped. When no
		// page matches, an AssertionError names the caption.
		for (Fragment f : r.getSupportFragmentManager().getFragments())
			if (f != null && caption.equals(f.getArguments().getString("arg")))
				return (ListView) f.getView().findViewById(R.id.lv);
		throw new AssertionError(caption);
	}

	@Test
	public void searchNearestFirstThenFromHistoryAndClearIt() {
		int u = user(newPhone(), "跑腿小哥");
		// Same price, three distances: 31.2310 by 121.4740 is nearest, then 31.3000 by 121.5000,
		// then 31.5000 by 121.9000.
		publish(u, "2", "近处跑腿代购", "", 10, HERE, 31.2310, 121.4740);
		publish(u, "2", "远处跑腿代购", "", 10, HERE, 31.5000, 121.9000);
		publish(u, "2", "中间跑腿代购", "", 10, HERE, 31.3000, 121.5000);
		search s = Robolectric.buildActivity(search.class).setup().get();
		idle(); // the location fix arrives
		type(s.findViewById(R.id.editText_search_edit), "跑腿代购");
		s.findViewById(R.id.textView_search).performClick();
		final ListView near = page(open(SearchRusult.class), "离我最近");
		until(() -> rows(near).size() == 3);
		assertEquals("[近处跑腿代购, 中间跑腿代购, 远处跑腿代购]", titles(near).toString());
		final String sort = webStruts.SouSuo;
		failingLoads(near, () -> webStruts.SouSuo = NOWHERE, () -> webStruts.SouSuo = sort);

		// A new search screen shows the history saved by the search above.
		search again = Robolectric.buildActivity(search.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.listView_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(3, history.getAdapter().getCount()); // head, one search, footer
		history.performItemClick(null, 2, 2); // the footer, beside its 清空 words, opens nothing
		noneOpened();
		// Position 1 is the saved search, and tapping it runs the search again.
		history.performItemClick(null, 1, 1);
		final ListView rerun = page(open(SearchRusult.class), "离我最近");
		until(() -> rows(rerun).size() == 3);
		assertEquals("近处跑腿代购", titles(rerun).get(0));

		again.findViewById(R.id.lin_historyDelete).performClick();
		// Clearing hides the list at once; the third screen checks that nothing was kept.
		assertEquals(View.GONE, history.getVisibility());
		search third = Robolectric.buildActivity(search.class).setup().get();
		ListAdapter left = ((ListView) third.findViewById(R.id.listView_history)).getAdapter();
		assertTrue(left == null || left.getCount() == 2); // nothing between head and footer
	}
}
