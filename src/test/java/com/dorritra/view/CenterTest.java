/*
 * Exercises the centre tab's saved posts and settings pages for a user made on the server. Saves
 * are added with direct post calls to the server and read back through the Collection screen, and
 * removal is confirmed both on screen and by the server's list. Settings checks cover the info
 * pages, feedback, the version check under a system property, and clearing the Volley cache.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.dorritra.model.PersonModel;
import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Tab 4's saved posts and settings pages. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest extends JobKit {

	/**
	 * JUnit builds a new instance for each test, so each test gets a new user.
	 */
	int me = user(newPhone(), "小周");

	@Test
	public void savedPostsAreListedAndOneRemoved() throws Exception {
		int other = user(newPhone(), "老王");
		PersonModel face = new PersonModel();
		face.setUserId("" + user(newPhone(), "有头像"));
		face.setNickname("有头像");
		face.setSex("0");
		assertEquals(1, webStruts.wanshan(face, picture(0xFF0000FF)));
		// The saved post with an avatar is by one user; the other saved post is by a second user
		// with none.
		int first = publish(Integer.parseInt(face.getUserId()), "2", "二手自行车", "", 20, HERE, 0, 0);
		int second = publish(other, "2", "周末陪练羽毛球", "", 10, HERE, 0, 0);
		post("activity_addCollect", "userId", "" + me, "activityId", "" + first);
		post("activity_addCollect", "userId", "" + me, "activityId", "" + second);
		tab(me, R.id.lay_center).findViewById(R.id.collection).performClick();
		Collection saved = open(Collection.class);
		final ListView lv = (ListView) saved.findViewById(R.id.collectionlist);
		// Row 0 is the later save, 周末陪练羽毛球, and row 1 is the avatar post.
		until(() -> rows(lv).size() == 2);
		// The row with an avatar, once it shows, used again for the one without: the default head.
		View withFace = row(lv, 1);
		final ImageView head = (ImageView) withFace.findViewById(R.id.cimageView_listviewItem_HeadSculpture);
		// The avatar has loaded once the head no longer shows the default resource.
		until(() -> { // the image loader hands out its answers in batches, 100 ms apart
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return Shadows.shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.morentouxiang;
		});
		// The avatar row is passed as convertView for the first data position, the post without an
		// avatar.
		View again = lv.getAdapter().getView(lv.getHeaderViewsCount(), withFace, lv);
		ImageView none = (ImageView) again.findViewById(R.id.cimageView_listviewItem_HeadSculpture);
		assertEquals(R.drawable.morentouxiang, Shadows.shadowOf(none.getDrawable()).getCreatedFromResId());
		final String collected = webStruts.COLLECTION;
		failingLoads(lv, () -> webStruts.COLLECTION = NOWHERE, () -> webStruts.COLLECTION = collected);
		View row = row(lv, 0);
		assertEquals("周末陪练羽毛球", text(row.findViewById(R.id.ctextView_listviewItem_title)));
		row.findViewById(R.id.tiaozhuan).performClick();
		// A price of 10 is shown as "10 hi贝/1次".
		assertEquals("10 hi贝/1次", text(open(MicroblogDetail.class).findViewById(R.id.post_detail_price)));
		row.findViewById(R.id.quxiaoguanzhu).performClick();
		answer(AlertDialog.BUTTON_NEGATIVE);
		// The negative answer keeps both rows; the positive one below removes the row.
		assertEquals(2, rows(lv).size());
		row.findViewById(R.id.quxiaoguanzhu).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows(lv).size());
		// Waits until the server's own list of saves also holds one.
		until(() -> post("user_myCollect", "userId", "" + me, "start", "0")
				.optJSONArray("message").length() == 1);
	}

	@Test
	public void settingsPagesFeedbackUpdateCheckAndClearCache() {
		tab(me, R.id.lay_center).findViewById(R.id.settingline).performClick();
		Setiing settings = open(Setiing.class);
		settings.findViewById(R.id.guanyuwomen).performClick();
		assertTrue(text(open(AboutUs.class).findViewById(R.id.textView_aboutUs_info)).length() > 0);
		settings.findViewById(R.id.setting_jieshao).performClick();
		open(chanpinjieshao.class);
		settings.findViewById(R.id.setting_yinsi).performClick();
		open(yinsishengming.class);

		settings.findViewById(R.id.yonghufankui).performClick();
		yonghufankui feedback = open(yonghufankui.class);
		feedback.findViewById(R.id.fankuifasong).performClick();
		assertEquals("sorry 内容为空不能发送", toast());
		// Empty feedback is refused and the screen stays open.
		assertFalse(feedback.isFinishing());
		type(feedback.findViewById(R.id.fankuiinfo), "希望增加夜间模式");
		feedback.findViewById(R.id.fankuifasong).performClick();
		assertEquals("感谢您的反馈", toast());
		assertTrue(feedback.isFinishing());

		settings.findViewById(R.id.banbengengxin).performClick();
		CheckVersion check = open(CheckVersion.class);
		final TextView result = (TextView) check.findViewById(R.id.textView_checkVersion_result);
		until(() -> text(result).equals("已是最新版本1.0"));
		assertEquals(View.GONE, check.findViewById(R.id.textView_checkVersion_download).getVisibility());
		// With update.version set to 1.1, the check announces 发现新版本1.1 and shows the download
		// link. finally clears the property so other tests see version 1.0.
		System.setProperty("update.version", "1.1");
		try {
			settings.findViewById(R.id.banbengengxin).performClick();
			final CheckVersion newer = open(CheckVersion.class);
			final TextView announced = (TextView) newer.findViewById(R.id.textView_checkVersion_result);
			until(() -> text(announced).startsWith("发现新版本1.1"));
			assertEquals(View.VISIBLE, newer.findViewById(R.id.textView_checkVersion_download).getVisibility());
		} finally {
			System.clearProperty("update.version");
		}

		Cache.Entry e = new Cache.Entry();
		// A one-byte entry under a known key, so clearing is seen when get returns null.
		e.data = new byte[] { 1 };
		MyApplication.mQueue.getCache().put("http://127.0.0.1/x", e);
		View clear = withText(settings.getWindow().getDecorView(), "清除缓存");
		// Climbs from the text to the nearest clickable ancestor, because the text view itself
		// takes no taps.
		while (!clear.isClickable()) {
			clear = (View) clear.getParent();
		}
		clear.performClick();
		assertNull(MyApplication.mQueue.getCache().get("http://127.0.0.1/x"));
		assertEquals("已清除缓存", text(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)));
	}

	/** The view that shows the text (the clear-cache row is bound only by its layout). */
	static View withText(View v, String text) {
		// Depth-first, first match wins, and matching is by contains rather than equals; null when
		// no view in the tree matches.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
