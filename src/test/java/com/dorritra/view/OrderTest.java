/*
 * Drives 我的订单 for both sides of one offer: listing and paging, failed loads, cancelling,
 * accepting, finishing, rating and replying. JUnit builds a new instance per test, so the field
 * initializers give each test a new seller, buyer and offer, in declaration order. Orders move
 * either through the screens or straight through server actions with post, and are checked in the
 * lists and, through orders, on the server. A list is reached by opening Myorder as a user,
 * picking the side and tapping a tab. Failures come from pointing a webStruts address at NOWHERE,
 * restored in finally.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorritra.model.ViewPagerOrder;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** 我的订单: the buyer's and the seller's four lists, and what each side does with an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends JobKit {

	/**
	 * Initializers run in this order, and offer needs seller, so these three lines cannot be
	 * reordered.
	 */
	int seller = user(newPhone(), "王师傅");
	int buyer = user(newPhone(), "小陈");
	int offer = publish(seller, "2", "上门修电脑", "", 5, HERE, 0, 0);

	/** The buyer books the offer once; returns the new order's id. */
	String book() {
		// order_shai answering "1" counts as a successful booking; the buyer's list at style 1 and
		// type 4 is then read, and its first entry taken as the new order.
		assertEquals("1", webStruts.order_shai("" + buyer, "" + offer, "人民大道1号", "13800000000", "1"));
		return orders(buyer, 1, 4).optJSONObject(0).optString("orderId");
	}

	static org.json.JSONArray orders(int user, int style, int type) {
		return post("user_myOrder", "userId", "" + user, "orderStyle", "" + style, "orderType", "" + type,
				"start", "0").optJSONArray("message");
	}

	/** Opens 我的订单 as the given user, on the buy or sale side, at one of its four tabs. */
	static ListView list(int user, boolean sale, int tab) {
		return list(myorder(user, sale), tab);
	}

	/** 我的订单 as the given user, on the buy or sale side: the side's page. */
	static Fragment myorder(int user, boolean sale) {
		login(user);
		Myorder m = Robolectric.buildActivity(Myorder.class).setup().get();
		if (sale) {
			m.findViewById(R.id.btnSale).performClick();
		}
		Fragment host = null;
		// Of the support fragments, the last one of the side's class is kept; none gives null.
		for (Fragment f : m.getSupportFragmentManager().getFragments()) {
			if (f.getClass() == (sale ? fra_order_sale.class : fra_order_buy.class)) {
				host = f;
			}
		}
		return host;
	}

	/** Taps one of the side's four tabs; its list. */
	static ListView list(Fragment host, int tab) {
		// The indicator's first child holds the four tab views in order, so tab indexes them
		// directly.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) host.getView().findViewById(R.id.indicator_order)).getChildAt(0);
		tabs.getChildAt(tab).performClick();
		ViewPager vp = (ViewPager) host.getView().findViewById(R.id.viewPager_order);
		assertEquals(tab, vp.getCurrentItem());
		idle();
		// The list comes from the pager adapter's fragment for that page, which must already have
		// its view.
		return (ListView) ((ViewPagerOrder) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.lv);
	}

	static Button button(ListView lv, int i) {
		return (Button) row(lv, i).findViewById(R.id.btnOperation);
	}

	static void confirm(Button b) {
		b.performClick();
		// The positive button accepts the dialog the click opened.
		answer(android.content.DialogInterface.BUTTON_POSITIVE);
	}

	/** Confirms while the button's action answers nothing: the error toast shows and the label stays. */
	static void confirmOffline(Button b, Runnable offline, Runnable online, String error, String label) {
		offline.run();
		try {
			confirm(b);
			until(() -> error.equals(toast()));
			assertEquals(label, text(b));
		} finally {
			online.run();
		}
	}

	@Test
	public void bothRolesListTheirOrdersAndLoadTheSecondPage() {
		// Twelve bookings of a 5-priced offer total 60, over the sign-up 30, so the buyer is paid
		// 100 first.
		webStruts.payhi("" + buyer, "100");
		for (int i = 0; i < 12; i++) {
			book();
		}
		final ListView bought = list(buyer, false, 0);
		// The first page holds 10; one load-more brings the other 2.
		until(() -> rows(bought).size() == 10);
		assertEquals("上门修电脑", text(row(bought, 0).findViewById(R.id.pro_name)));
		assertEquals("王师傅", text(row(bought, 0).findViewById(R.id.TA_name)));
		loadMore(bought);
		until(() -> rows(bought).size() == 12);

		final ListView sold = list(seller, true, 0);
		until(() -> rows(sold).size() == 10);
		assertEquals("小陈", text(row(sold, 0).findViewById(R.id.TA_name)));
		loadMore(sold);
		until(() -> rows(sold).size() == 12);
		assertEquals("查看评价", text(button(sold, 11)));

		final String all = webStruts.ORDERALL;
		for (boolean sale : new boolean[] { false, true }) {
			// A fresh Myorder per side; each of its four tabs then fails a pull and a load-more.
			Fragment host = myorder(sale ? seller : buyer, sale);
			for (int tab = 0; tab < 4; tab++)
				failingLoads(list(host, tab), () -> webStruts.ORDERALL = NOWHERE, () -> webStruts.ORDERALL = all);
		}
		// Made anew (as on turning the phone), the screen keeps one page of each side.
		Myorder again = Robolectric.buildActivity(Myorder.class).setup().recreate().get();
		// After recreation exactly one page per side must exist, not duplicates.
		int pages = 0;
		for (Fragment f : again.getSupportFragmentManager().getFragments())
			pages += f instanceof fra_order_buy || f instanceof fra_order_sale ? 1 : 0;
		assertEquals(2, pages);
	}

	@Test
	public void buyerCancelsOneConfirmsAnotherDoneAndReviewsIt() {
		String first = book(), done = book(), late = book();
		// done is started on the server, so only first and late wait to be accepted.
		post("user_startOrder", "orderId", done);

		final ListView waiting = list(buyer, false, 1);// 待接单: late, first (newest first)
		until(() -> rows(waiting).size() == 2);
		post("user_startOrder", "orderId", late);// accepted while the list was open
		Button accepted = button(waiting, 0);
		// late was accepted after the list loaded, so cancelling it is refused and its label stays
		// 取消预约.
		confirm(accepted);
		until(() -> "订单已接受无法取消".equals(toast()));
		assertEquals("取消预约", text(accepted));
		Button cancel = button(waiting, 1);
		// first is still open, so cancelling succeeds and its label turns to 已取消.
		confirm(cancel);
		until(() -> "订单已取消".equals(toast()));
		assertEquals("已取消", text(cancel));

		final ListView serving = list(buyer, false, 2);// 待确认: late, done
		until(() -> rows(serving).size() == 2);
		final String over = webStruts.ORDEROVER;
		confirmOffline(button(serving, 1), () -> webStruts.ORDEROVER = NOWHERE, () -> webStruts.ORDEROVER = over,
				"系统错误期稍后", "服务完成");
		// Online, confirming done finishes it, which the server shows as one order at style 1,
		// type 3.
		confirm(button(serving, 1));
		until(() -> "确认服务完成".equals(toast()) && orders(buyer, 1, 3).length() == 1);
		assertEquals("0", webStruts.personal("" + buyer).getXinyong());// credit counts sales only
		assertEquals("1", webStruts.personal("" + seller).getXinyong());

		final ListView toReview = list(buyer, false, 3);
		until(() -> rows(toReview).size() == 1);
		View r = row(toReview, 0);
		Drawable pic = ((ImageView) r.findViewById(R.id.pro_img)).getDrawable();// the offer has no picture
		assertTrue("a blank picture is not fetched",
				pic == null || Shadows.shadowOf(pic).getCreatedFromResId() != R.drawable.morentouxiang);
		((Button) r.findViewById(R.id.btnOperation)).performClick();
		Order_Discuss discuss = open(Order_Discuss.class);
		type(discuss.findViewById(R.id.discussinfo), "修得又快又好");
		discuss.findViewById(R.id.discussfasong).performClick();
		until(() -> orders(buyer, 1, 3).optJSONObject(0).optString("charge").equals("修得又快又好"));

		final ListView reviewed = list(buyer, false, 3);
		until(() -> rows(reviewed).size() == 1);
		Button again = button(reviewed, 0);
		assertEquals("已评价", text(again));
		again.performClick();
		assertEquals("您已评价", toast());
		noneOpened();
	}

	@Test
	public void sellerAcceptsAnOrderAndRepliesToTheReview() {
		final String id = book();
		Fragment sales = myorder(seller, true);
		final ListView fresh = list(sales, 1);
		until(() -> rows(fresh).size() == 1);
		final String start = webStruts.STARTORDER;
		confirmOffline(button(fresh, 0), () -> webStruts.STARTORDER = NOWHERE, () -> webStruts.STARTORDER = start,
				"订单异常", "我要接单");
		confirm(button(fresh, 0));
		// The accepted order appears on the server at style 2, type 2.
		until(() -> "已接单".equals(toast()) && orders(seller, 2, 2).length() == 1);
		final ListView serving = list(sales, 2);// built ahead, empty, before the order was accepted
		// The already built tab must refresh to show it.
		until(() -> rows(serving).size() == 1);

		post("user_orderOk", "orderId", id);
		final ListView unreviewed = list(seller, true, 3);
		until(() -> rows(unreviewed).size() == 1);
		Button b = button(unreviewed, 0);
		// Before any rating the button reads 对方未评价 on white and only toasts.
		assertEquals("对方未评价", text(b));
		assertEquals(b.getResources().getColor(R.color.white), ((ColorDrawable) b.getBackground()).getColor());
		b.performClick();
		assertEquals("对方尚未评价", toast());
		noneOpened();

		post("user_orderDiscuss", "orderId", id, "discuss", "很专业");
		final ListView reviewed = list(seller, true, 3);
		// Polled until the button turns to 回复评价, which it shows once a rating exists.
		until(() -> rows(reviewed).size() == 1 && text(button(reviewed, 0)).equals("回复评价"));
		button(reviewed, 0).performClick();
		Order_redicuss reply = open(Order_redicuss.class);
		assertEquals("很专业", text(reply.findViewById(R.id.maijiadiscuss)));
		type(reply.findViewById(R.id.rediscussinfo), "谢谢惠顾");
		reply.findViewById(R.id.rediscussfasong).performClick();
		until(() -> "评价回复成功".equals(toast())
				&& orders(seller, 2, 3).optJSONObject(0).optString("recharge").equals("谢谢惠顾"));
	}

	@Test
	public void anOrdersReviewAndReplyAreShownToBothSides() throws Exception {
		// One order taken through every state on the server: started, finished, rated and replied.
		String id = book();
		post("user_startOrder", "orderId", id);
		post("user_orderOk", "orderId", id);
		post("user_orderDiscuss", "orderId", id, "discuss", "准时到达");
		post("user_orderRediscuss", "orderId", id, "rediscuss", "欢迎再来");
		// A second offer with a picture is booked, so each side lists two orders, one with a
		// picture and one without.
		int shown = publish(seller, "2", "上门修空调", "", 5, HERE, 0, 0, picture(0xFF3366CC));
		assertEquals("1", webStruts.order_shai("" + buyer, "" + shown, "人民大道1号", "13800000000", "1"));
		for (boolean sale : new boolean[] { false, true }) {
			final ListView all = list(sale ? seller : buyer, sale, 0);
			until(() -> rows(all).size() == 2);
			// The open order's row, with its picture, used again for the reviewed one without.
			View reused = all.getAdapter().getView(all.getHeaderViewsCount() + 1, row(all, 0), all);
			assertEquals("交易已完成", text(reused.findViewById(R.id.pro_static)));
			Drawable pic = ((ImageView) reused.findViewById(R.id.pro_img)).getDrawable();
			// The reused row must show the ph_image placeholder, not the other order's picture.
			assertEquals(R.drawable.ph_image, Shadows.shadowOf(pic).getCreatedFromResId());
			// The finished order's button opens ChaKanPingJia with the first offer's title, the
			// rating and the reply.
			button(all, 1).performClick();
			ChaKanPingJia page = open(ChaKanPingJia.class);
			assertEquals("上门修电脑", text(page.findViewById(R.id.huifu_oname)));
			assertEquals("准时到达", text(page.findViewById(R.id.huifu_maijiapingjia)));
			assertEquals("欢迎再来", text(page.findViewById(R.id.huifu_huifupingjia)));
		}
	}
}
