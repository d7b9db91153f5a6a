package com.dorritra.view;

import static com.dorritra.view.PostsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritra.model.MicroblogModel;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Browsing posts: the home feed and its next page, a category's tabs and sort, and search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/** The posts a list shows, without its header and footer rows. */
	static List<MicroblogModel> rows(ListView lv) {
		List<MicroblogModel> l = new ArrayList<MicroblogModel>();
		ListAdapter a = lv.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			l.add((MicroblogModel) a.getItem(i));
		return l;
	}

	static List<String> titles(ListView lv) {
		List<String> l = new ArrayList<String>();
		for (MicroblogModel m : rows(lv))
			l.add(m.getTitle());
		return l;
	}

	static void more(ListView lv) {
		ListAdapter a = lv.getAdapter();
		a.getView(a.getCount() - 1, null, lv).performClick(); // the "查看更多" footer
	}

	@Test
	public void homeFeedItsNextPageAndTheBanner() throws Exception {
		int u = user("美食家");
		for (int k = 1; k <= 12; k++)
			publish(u, "2", "私房菜" + k, 10 + k, 0, 0);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView lv = (ListView) main.findViewById(R.id.lv);
		waitFor(() -> rows(lv).size() == 10);
		assertEquals("私房菜12", titles(lv).get(0));
		assertEquals("私房菜3", titles(lv).get(9));
		more(lv);
		waitFor(() -> rows(lv).size() > 10);
		assertEquals("私房菜2", titles(lv).get(10));
		assertEquals("私房菜1", titles(lv).get(11));

		waitFor(() -> main.findViewById(R.id.pic_item) != null);
		View slide = main.findViewById(R.id.pic_item);
		while (!slide.hasOnClickListeners())
			slide = (View) slide.getParent();
		slide.performClick(); // a banner slide opens the page in shopWebview
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(shopWebview.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/qrcode/lian.html"));
		Robolectric.buildActivity(shopWebview.class, web).setup();
	}

	@Test
	public void categoryTabsAndSortByHiBei() throws Exception {
		int u = user("才艺老师");
		publish(u, "1", "求教书法", 5, 0, 0);
		publish(u, "2", "教素描", 25, 0, 0);
		publish(u, "2", "教油画", 9, 0, 0);
		Activity info = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("adress", "")
				.putExtra("tag", "才艺").putExtra("detail", "才艺")).setup().get();
		final ListView lv = (ListView) info.findViewById(R.id.lv_content);
		info.findViewById(R.id.btn_help).performClick();
		waitFor(() -> titles(lv).contains("求教书法"));
		for (MicroblogModel m : rows(lv))
			assertEquals("1", m.getPublishType());
		info.findViewById(R.id.btn_resource).performClick();
		waitFor(() -> titles(lv).contains("教油画") && !titles(lv).contains("求教书法"));
		assertTrue(titles(lv).indexOf("教油画") < titles(lv).indexOf("教素描")); // newest first

		info.findViewById(R.id.paixutext).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.shijianpaixu).performClick();
		assertEquals("hi贝最高", ((TextView) info.findViewById(R.id.paixutext)).getText().toString());
		waitFor(() -> titles(lv).contains("教素描") && titles(lv).indexOf("教素描") < titles(lv).indexOf("教油画"));
		List<MicroblogModel> l = rows(lv);
		for (int i = 1; i < l.size(); i++) {
			assertEquals("2", l.get(i).getPublishType());
			assertTrue(Integer.parseInt(l.get(i - 1).getPrice()) >= Integer.parseInt(l.get(i).getPrice()));
		}
	}

	/** The list of one page of the results screen, by its caption. */
	static ListView page(SearchRusult r, String caption) {
		for (Fragment f : r.getSupportFragmentManager().getFragments())
			if (f != null && caption.equals(f.getArguments().getString("arg")))
				return (ListView) f.getView().findViewById(R.id.lv);
		throw new AssertionError(caption);
	}

	static SearchRusult results(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(SearchRusult.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(SearchRusult.class, i).setup().get();
	}

	@Test
	public void searchNearestFirstThenFromHistoryAndClearIt() throws Exception {
		int u = user("跑腿小哥");
		publish(u, "2", "近处跑腿代购", 10, 31.2310, 121.4740);
		publish(u, "2", "远处跑腿代购", 10, 31.5000, 121.9000);
		publish(u, "2", "中间跑腿代购", 10, 31.3000, 121.5000);
		search s = Robolectric.buildActivity(search.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the location fix arrives
		((EditText) s.findViewById(R.id.editText_search_edit)).setText("跑腿代购");
		s.findViewById(R.id.textView_search).performClick();
		SearchRusult r = results(s);
		final ListView near = page(r, "离我最近");
		waitFor(() -> rows(near).size() == 3);
		assertEquals("[近处跑腿代购, 中间跑腿代购, 远处跑腿代购]", titles(near).toString());

		search again = Robolectric.buildActivity(search.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.listView_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(3, history.getAdapter().getCount()); // head, one search, footer
		history.performItemClick(null, 1, 1);
		final ListView rerun = page(results(again), "离我最近");
		waitFor(() -> rows(rerun).size() == 3);
		assertEquals("近处跑腿代购", titles(rerun).get(0));

		again.findViewById(R.id.lin_historyDelete).performClick();
		assertEquals(View.GONE, history.getVisibility());
		search third = Robolectric.buildActivity(search.class).setup().get();
		ListAdapter left = ((ListView) third.findViewById(R.id.listView_history)).getAdapter();
		assertTrue(left == null || left.getCount() == 2); // nothing between head and footer
	}
}
