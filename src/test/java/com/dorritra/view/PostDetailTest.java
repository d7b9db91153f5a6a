/*
 * Opens a published post's detail screen from its publisher's homepage and tries what a visitor or
 * the owner can do there. Each effect is checked on screen and, where money or records move, on
 * the server through webStruts. detail() is the shared entry: it shows the owner's homepage, taps
 * the newest row and returns the detail activity that tap started. One test pins the default time
 * zone so that the current hour is 15, to show that comment and tip times use a 24-hour clock. The
 * others check amounts against the 30 hi贝 a new user starts with.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** A post opened from its publisher's page: apply, comment, tip, collect, report, buy, hire, pictures. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest extends JobKit {

	/** The publisher's page lists the post; its row opens the detail screen. */
	static MicroblogDetail detail(int owner) {
		// myhAdapter is static and holds the adapter of the homepage just shown. getView with a
		// null convert view builds row 0, the newest post, so this opens the owner's most recently
		// published post.
		ListView lv = (ListView) homepage(owner, false).findViewById(R.id.user_homepage_list);
		MyHomepage.myhAdapter.getView(0, null, lv).findViewById(R.id.linear_homeClick).performClick();
		return open(MicroblogDetail.class);
	}

	@Test
	public void applyCommentTipCollectAndReport() throws Exception {
		// The current default is kept so it can be put back whatever the test does.
		TimeZone saved = TimeZone.getDefault();
		// A zone where it is now 15 o'clock, which a 12-hour clock shows as 03.
		int offset = (15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
		// Example: at 20:00 UTC the offset is (15 − 20 + 24) % 24 = 19, shifted here to −5, and 20
		// − 5 = 15. At 03:00 UTC it is 12, and 3 + 12 = 15. Shifting values above 14 keeps every
		// offset within −9 to +14 hours while giving the same local hour.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
		try {
			applyCommentTipCollectAndReportAt15();
		} finally {
			// Restored in finally, so later tests in the same JVM see the original zone even when
			// this one fails.
			TimeZone.setDefault(saved);
		}
	}

	void applyCommentTipCollectAndReportAt15() throws Exception {
		int owner = user(newPhone(), "出题人"), helper = user(newPhone(), "帮手");
		publish(owner, "1", "修自行车", "", 10, HERE, 0, 0);
		final MicroblogDetail d = detail(owner);
		assertEquals("我需要·修自行车", text(d.findViewById(R.id.post_detail_title)));
		d.findViewById(R.id.post_detail_action).performClick(); // logged out: asked to log in first
		popup().getContentView().findViewById(R.id.pop_login_denglu).performClick();
		// The login choice in the popup starts LoginActivity. The test then logs the helper in
		// directly rather than going through that screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		login(helper);
		// The detail screen is expected to show the uncollected state for the now logged-in helper
		// before any action.
		until(() -> text(d.findViewById(R.id.post_detail_collect)).equals("收藏"));

		d.findViewById(R.id.post_detail_action).performClick();
		until(() -> "报名成功".equals(toast()));
		// After the helper's application the apply tab shows a count of 1.
		until(() -> text(d.findViewById(R.id.post_detail_tab_apply)).equals("报名 1"));

		d.findViewById(R.id.post_detail_comment).performClick();
		SendComent c = open(SendComent.class);
		type(c.findViewById(R.id.add_content), "周六上午可以");
		c.findViewById(R.id.sendinfo).performClick();
		// Sending finishes the comment screen at once, but the new comment reaches the detail list
		// only later, hence the retry.
		assertTrue(c.isFinishing());
		until(() -> {
			// The comment tab is tapped again on every try so that its list is shown and its count
			// read afresh.
			d.findViewById(R.id.post_detail_tab_comment).performClick();
			return text(d.findViewById(R.id.post_detail_tab_comment)).equals("评论 1");
		});
		ListView lv = (ListView) d.findViewById(R.id.post_detail_list);
		assertEquals("周六上午可以", text(row(lv, 0).findViewById(R.id.textView_comment_detail)));
		String at = text(row(lv, 0).findViewById(R.id.textView_comment_time));
		// The hour must read 15 or 16 in 24-hour form. The pinned zone makes it 15 now, and 16
		// covers the hour turning during the test. A 12-hour clock would show 03 and fail.
		assertTrue(at, at.matches("\\d\\d-\\d\\d 1[56]:\\d\\d"));

		d.findViewById(R.id.post_detail_reward).performClick();
		DaShang tip = open(DaShang.class);
		type(tip.findViewById(R.id.dashangjine), "5");
		tip.findViewById(R.id.quedingdasahng).performClick();
		type(tip.findViewById(R.id.dashangjine), "3"); // a second tap, before the first is answered
		tip.findViewById(R.id.quedingdasahng).performClick();
		// Both quick taps are expected to go through: 30 − 5 − 3 = 22 left.
		until(() -> "支付成功，谢谢".equals(toast()) && webStruts.yue(helper + "") == 22);
		d.findViewById(R.id.post_detail_reward).performClick();
		DaShang tooMuch = open(DaShang.class);
		type(tooMuch.findViewById(R.id.dashangjine), "100"); // 22 hi贝 left
		tooMuch.findViewById(R.id.quedingdasahng).performClick();
		until(() -> "余额不足，请及时充值".equals(toast()));
		d.findViewById(R.id.post_detail_tab_reward).performClick();
		// Two tips are recorded from the two quick taps; the refused 100 adds none.
		until(() -> text(d.findViewById(R.id.post_detail_tab_reward)).equals("打赏 2"));
		// Tip rows in the same list must also show 24-hour times.
		at = text(row(lv, 0).findViewById(R.id.textView_comment_time));
		assertTrue(at, at.matches("\\d\\d-\\d\\d 1[56]:\\d\\d"));
		// The refused tip took nothing, so the balance is still 22.
		assertEquals(22, webStruts.yue(helper + ""));

		d.findViewById(R.id.post_detail_collect).performClick();
		until(() -> "收藏成功".equals(toast()));
		assertEquals("取消收藏", text(d.findViewById(R.id.post_detail_collect)));
		// A freshly opened detail screen reads the collected state back from the server.
		final MicroblogDetail again = detail(owner);
		until(() -> text(again.findViewById(R.id.post_detail_collect)).equals("取消收藏"));
		again.findViewById(R.id.post_detail_collect).performClick();
		until(() -> "已取消收藏".equals(toast()));
		// micinfo is expected to return 0 for this post once the helper has uncollected it. The
		// post id comes from the record find returns for its title.
		assertEquals(0, webStruts.micinfo(String.valueOf(find("修自行车").getInt("id")), helper + ""));

		again.findViewById(R.id.post_detail_report).performClick();
		until(() -> "举报成功".equals(toast()));
	}

	@Test
	public void ownerHiresAnApplicant() {
		int owner = user(newPhone(), "雇主"), helper = user(newPhone(), "应聘者");
		publish(owner, "1", "搬家帮手", "", 12, HERE, 0, 0);
		login(helper);
		// The helper applies, which gives the owner's detail list one applicant row.
		detail(owner).findViewById(R.id.post_detail_action).performClick();
		until(() -> "报名成功".equals(toast()));

		login(owner);
		final MicroblogDetail d = detail(owner);
		final ListView lv = (ListView) d.findViewById(R.id.post_detail_list);
		until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		android.view.View row = row(lv, 0);
		assertEquals("应聘者", text(row.findViewById(R.id.textView_comment_name)));
		// xuanze on the applicant's row opens the hire order screen QiuOrder.
		row.findViewById(R.id.xuanze).performClick();
		QiuOrder q = open(QiuOrder.class);
		q.findViewById(R.id.qiu_queren).performClick();
		// Confirming before phone and address are filled is refused with a toast.
		assertEquals("地址电话必须填写", toast());
		type(q.findViewById(R.id.qiu_dianhua), "13900000000");
		type(q.findViewById(R.id.qiu_dizhi), "人民大道1号");
		q.findViewById(R.id.qiu_add).performClick();
		// One tap of qiu_add raises the count from 1 to 2, so the total is 2 × 12 = 24 for the
		// post priced 12.
		assertEquals("24", text(q.findViewById(R.id.qiu_zong)));
		q.findViewById(R.id.qiu_queren).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(DialogInterface.BUTTON_NEGATIVE); // 取消: no order
		// The owner's order list, fetched straight from the server through user_myOrder, is still
		// empty.
		assertEquals(0, post("user_myOrder", "userId", "" + owner, "orderStyle", "1", "orderType", "4", "start", "0")
				.optJSONArray("message").length());
		q.findViewById(R.id.qiu_queren).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(DialogInterface.BUTTON_POSITIVE);
		until(() -> "订单已提交".equals(toast()));
		// Confirming charges the owner the total: 30 − 24 = 6.
		assertEquals(30 - 24, webStruts.yue(owner + ""));
	}

	@Test
	public void buyFromAnOfferAndSeeItsPicturesLarge() throws Exception {
		int seller = user(newPhone(), "卖家"), buyer = user(newPhone(), "买家");
		// Two generated pictures are attached, so the detail screen shows two image views.
		publish(seller, "2", "手工皮具", "", 8, HERE, 0, 0, picture(0xFFFF0000), picture(0xFF00FF00));
		login(buyer);
		MicroblogDetail d = detail(seller);

		android.widget.LinearLayout pics = (android.widget.LinearLayout) d.findViewById(R.id.post_detail_pictures);
		assertEquals(2, pics.getChildCount());
		pics.getChildAt(1).performClick();
		largeImageview large = open(largeImageview.class);
		// Tapping the second picture opens the large viewer at index 2 of 2.
		assertEquals("2/2", text(large.findViewById(R.id.large_image_index)));

		assertEquals("我要购买", text(d.findViewById(R.id.post_detail_action)));
		d.findViewById(R.id.post_detail_action).performClick();
		BuyShai b = open(BuyShai.class);
		b.findViewById(R.id.buy_reduce).performClick();
		// The count starts at 1 and cannot go below it.
		assertEquals("至少选择一件", toast());
		b.findViewById(R.id.buy_add).performClick();
		// After one add the count is 2, so the total is 2 × 8 = 16.
		assertEquals("16", text(b.findViewById(R.id.buy_zong)));
		type(b.findViewById(R.id.buy_dianhua), "13900000001");
		type(b.findViewById(R.id.buy_dizhi), "南京路2号");
		// Earlier dialogs are cleared so that the wait below sees only the dialog the confirm tap
		// opens.
		ShadowAlertDialog.reset();
		b.findViewById(R.id.queren).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		answer(DialogInterface.BUTTON_NEGATIVE); // 取消: no order
		// 取消 leaves the buyer's balance at the sign-up 30.
		assertEquals(30, webStruts.yue(buyer + ""));
		b.findViewById(R.id.queren).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(DialogInterface.BUTTON_POSITIVE);
		until(() -> "订单已提交".equals(toast()));
		// Confirming takes the total: 30 − 16 = 14.
		assertEquals(30 - 16, webStruts.yue(buyer + ""));
	}
}
