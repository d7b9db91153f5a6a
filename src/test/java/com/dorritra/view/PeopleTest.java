/*
 * Drives two flows through real screens against the server the JobKit helpers reach. The first
 * follows, likes and unfollows another user from their homepage, and the follow then shows in the
 * attention list and its name filter. The second checks that a homepage offers deletion only when
 * it is the viewer's own. Each user is new, made from a fresh phone number, and posts are
 * published before any screen opens. Results that depend on the server are waited for with until
 * rather than read at once.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.dorritra.model.attentionPerson;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's homepage (follow, unfollow, like, deleting my own post) and the people I follow. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends JobKit {

	@Test
	public void followLikeUnfollowAndFilterWhoIFollow() {
		int fan = user(newPhone(), "粉丝"), star = user(newPhone(), "达人小王"), other = user(newPhone(), "路人甲");
		publish(star, "2", "吉他课", "", 20, HERE, 0, 0);
		publish(star, "2", "尤克里里课", "", 15, HERE, 0, 0);
		// The fan follows other directly through webStruts before any screen opens, so the 消息 list
		// starts with exactly one entry. The later follow of star raises it to two, and the filter
		// brings it back to one.
		new webStruts().HomeGuanzhu(fan + "", other + "");
		MainActivity main = tab(fan, R.id.lay_message);
		final ListView people = (ListView) main.findViewById(R.id.list_attention);
		until(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);

		MyHomepage h = homepage(star, false);
		assertEquals("达人小王", text(h.findViewById(R.id.user_homepage_name)));
		// Two rows, one for each post published for star above. myhAdapter is static, so it holds
		// the adapter of whichever homepage was shown last.
		assertEquals(2, MyHomepage.myhAdapter.getCount());
		assertEquals("关注", text(h.findViewById(R.id.user_homepage_focus)));
		h.findViewById(R.id.user_homepage_focus).performClick();
		until(() -> "关注成功".equals(toast()));
		assertEquals("取消关注", text(h.findViewById(R.id.user_homepage_focus)));
		h.findViewById(R.id.user_homepage_like).performClick();
		until(() -> "点赞成功".equals(toast()));
		// A second like is refused, so the count read back from the server stays at 1.
		h.findViewById(R.id.user_homepage_like).performClick();
		until(() -> "已经赞过了".equals(toast()));
		assertEquals("1", webStruts.personal(star + "").getDianzanshu());

		// the new follow shows in 消息's list and its filter (typed again while the list reloads)
		final View query = main.findViewById(R.id.query);
		until(() -> {
			type(query, "小王");
			// Only 达人小王 matches 小王; 路人甲 is filtered out.
			return people.getAdapter().getCount() == 1
					&& "达人小王".equals(((attentionPerson) people.getAdapter().getItem(0)).getNickName());
		});
		row(people, 0).performClick();
		final MyHomepage again = open(MyHomepage.class);
		until(() -> text(again.findViewById(R.id.user_homepage_name)).equals("达人小王")
				&& MyHomepage.myhAdapter.getCount() == 2
				&& text(again.findViewById(R.id.user_homepage_focus)).equals("取消关注"));
		again.findViewById(R.id.user_homepage_focus).performClick();
		until(() -> "已取消关注".equals(toast()));
		// After star is unfollowed, one follow is expected to remain: the one to other made at the
		// start.
		assertEquals(1, webStruts.getAttention().size());
	}

	@Test
	public void onlyMyOwnPageDeletesAPost() {
		int me = user(newPhone(), "作者");
		publish(me, "2", "二手书转让", "", 6, HERE, 0, 0);
		publish(me, "2", "旧自行车转让", "", 9, HERE, 0, 0);
		login(user(newPhone(), "访客"));
		MyHomepage theirs = homepage(me, false);
		ListView lv = (ListView) theirs.findViewById(R.id.user_homepage_list);
		// A visitor sees another user's homepage with each row's delete control hidden.
		assertEquals(View.GONE, MyHomepage.myhAdapter.getView(0, null, lv).findViewById(R.id.tv_homeDelete).getVisibility());

		login(me);
		MyHomepage mine = homepage(me, true);
		assertEquals(View.GONE, mine.findViewById(R.id.user_homepage_focus).getVisibility());
		lv = (ListView) mine.findViewById(R.id.user_homepage_list);
		View row = MyHomepage.myhAdapter.getView(0, null, lv); // newest first
		// Row 0 is 旧自行车转让, published second. The expected day is taken in the Asia/Shanghai zone.
		assertEquals(java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).getDayOfMonth() + "日",
				text(row.findViewById(R.id.textViewtextView_myhomelistviewItem_day))); // the day of the month it was posted
		row.findViewById(R.id.tv_homeDelete).performClick();
		// Answers the dialog the delete tap brings up with choice 0; the row count then falls from
		// 2 to 1.
		answer(0);
		until(() -> MyHomepage.myhAdapter.getCount() == 1);
		assertNull(find("旧自行车转让"));
		// The remaining post was published with type "2", which the row titles with the 我可以·
		// prefix.
		assertEquals("我可以·二手书转让", text(MyHomepage.myhAdapter.getView(0, null, lv)
				.findViewById(R.id.textView_myhomelistviewItem_title)));
	}
}
