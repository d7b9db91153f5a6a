package com.dorritra.view;

import static com.dorritra.view.PostDetailTest.text;
import static com.dorritra.view.PostDetailTest.toast;
import static com.dorritra.view.PostsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorritra.model.attentionPerson;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A user's homepage (follow, unfollow, like, deleting my own post) and the people I follow. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	static MyHomepage page(int owner, boolean mine) throws Exception {
		Intent i = new Intent().putExtra("userId", owner + "");
		if (mine)
			i.putExtra("mine", "1");
		final MyHomepage h = Robolectric.buildActivity(MyHomepage.class, i).setup().get();
		waitFor(() -> MyHomepage.myhAdapter.getCount() > 0 && text(h, R.id.user_homepage_name).length() > 0);
		return h;
	}

	@Test
	public void followLikeUnfollowAndFilterWhoIFollow() throws Exception {
		int fan = user("粉丝"), star = user("达人小王"), other = user("路人甲");
		publish(star, "2", "吉他课", 20, 0, 0);
		publish(star, "2", "尤克里里课", 15, 0, 0);
		login(fan);
		MyHomepage h = page(star, false);
		assertEquals("达人小王", text(h, R.id.user_homepage_name));
		assertEquals(2, MyHomepage.myhAdapter.getCount());
		assertEquals("关注", text(h, R.id.user_homepage_focus));
		h.findViewById(R.id.user_homepage_focus).performClick();
		toast("关注成功");
		assertEquals("取消关注", text(h, R.id.user_homepage_focus));
		new webStruts().HomeGuanzhu(fan + "", other + "");

		h.findViewById(R.id.user_homepage_like).performClick();
		toast("点赞成功");
		h.findViewById(R.id.user_homepage_like).performClick();
		toast("已经赞过了");
		assertEquals("1", webStruts.personal(star + "").getDianzanshu());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.lay_message).performClick();
		final ListView people = (ListView) main.findViewById(R.id.list_attention);
		waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
		((EditText) main.findViewById(R.id.query)).setText("小王");
		assertEquals(1, people.getAdapter().getCount());
		assertEquals("达人小王", ((attentionPerson) people.getAdapter().getItem(0)).getNickName());

		final MyHomepage again = page(star, false);
		waitFor(() -> text(again, R.id.user_homepage_focus).equals("取消关注"));
		again.findViewById(R.id.user_homepage_focus).performClick();
		toast("已取消关注");
		assertEquals(1, webStruts.getAttention().size());
	}

	@Test
	public void onlyMyOwnPageDeletesAPost() throws Exception {
		int me = user("作者");
		publish(me, "2", "二手书转让", 6, 0, 0);
		publish(me, "2", "旧自行车转让", 9, 0, 0);
		login(user("访客"));
		MyHomepage theirs = page(me, false);
		ListView lv = (ListView) theirs.findViewById(R.id.user_homepage_list);
		assertEquals(View.GONE, MyHomepage.myhAdapter.getView(0, null, lv).findViewById(R.id.tv_homeDelete).getVisibility());

		login(me);
		MyHomepage mine = page(me, true);
		assertEquals(View.GONE, mine.findViewById(R.id.user_homepage_focus).getVisibility());
		lv = (ListView) mine.findViewById(R.id.user_homepage_list);
		View row = MyHomepage.myhAdapter.getView(0, null, lv); // newest first
		row.findViewById(R.id.tv_homeDelete).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> MyHomepage.myhAdapter.getCount() == 1);
		assertNull(find("旧自行车转让"));
		assertEquals("我可以·二手书转让", ((android.widget.TextView) MyHomepage.myhAdapter.getView(0, null, lv)
				.findViewById(R.id.textView_myhomelistviewItem_title)).getText().toString());
	}
}
