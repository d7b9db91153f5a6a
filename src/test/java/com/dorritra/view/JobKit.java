/*
 * Shared base for the Robolectric screen tests: it starts the stub server once per class, logs out
 * before each test, and offers two kinds of helper. One kind talks to the server directly with
 * form POSTs, so users and posts exist before any screen opens; the other drives the app's
 * activities, dialogs, popups, toasts and lists. A test usually prepares data, opens a screen with
 * main, tab, homepage or open, acts, then polls with until, which pumps the main looper between
 * checks. Static state lasts the whole run: the counter newPhone advances and the paths inGallery
 * hands to Gallery.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorritra.model.PersonModel;
import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the screen tests share: the stub server with users and posts on it, waiting on the main
 * looper, and the screens, dialogs and lists the app opens.
 */
public class JobKit {
	/** Where the location stand-in puts the phone. */
	protected static final String HERE = "上海市黄浦区人民大道";
	protected static final String PASSWORD = "123456";
	/**
	 * Seeds newPhone's counter from the clock modulo 10^8 so runs start at different numbers: a
	 * clock of 1700000012345 ms gives 12345, and the first number tried is 13900012346.
	 */
	private static long phones = System.currentTimeMillis() % 100000000L;
	/**
	 * Static because the provider instance Robolectric builds has no other link to what inGallery
	 * stored.
	 */
	private static final List<String> photos = new ArrayList<String>();

	/** Before any app class reads the server's address. */
	@BeforeClass
	public static void startServer() {
		stubserver.StubServer.startForTests();
	}

	/**
	 * Runs before every test, so each one starts logged out whatever an earlier test left in
	 * MyApplication's static fields.
	 */
	@Before
	public void loggedOut() {
		login(0);
	}

	/** Logs the user in as the app records it; 0 logs out. */
	protected static void login(int userId) {
		MyApplication.user_id = userId;
		// Any non-zero id counts as logged in, so the two static fields always agree after this
		// call.
		MyApplication.isLogin = userId != 0;
	}

	protected static void idle() {
		// Runs the tasks already queued on the main looper, so posted callbacks and delivered
		// responses take effect before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (15 s at most); a try that throws counts as not yet. */
	protected static void until(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			// Cleared each round, so a timeout carries only the exception from the last try, or
			// none when that try returned false.
			Exception last = null;
			try {
				if (Boolean.TRUE.equals(done.call()))
					return;
			} catch (Exception e) {
				last = e;
			}
			// The deadline is tested after the check, so a condition that becomes true on the
			// final round still passes.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out", last);
			try {
				// The 20 ms pause gives background threads, such as network replies, time to post
				// their results to the looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A phone number no user holds yet. */
	protected static String newPhone() {
		String phone;
		// Each try advances the shared counter and keeps eight digits: 12345 becomes 12346 and
		// gives 13900012346, and 99999999 wraps to 13900000000. A number is kept only when
		// number_judeg returns a code; a null code moves on to the next.
		do
			phone = "139" + String.format("%08d", ++phones % 100000000L);
		while (webStruts.number_judeg(phone).getCode() == null);
		return phone;
	}

	/** Registers a user (code, register, nickname) with PASSWORD; returns the id. New users hold 30 hi贝. */
	protected static int user(String phone, String nick) {
		// The code from the number check is what register is given, so the check must come first.
		String code = webStruts.number_judeg(phone).getCode();
		String id = webStruts.register(phone, PASSWORD, code).getUserId();
		PersonModel m = new PersonModel();
		m.setUserId(id);
		m.setNickname(nick);
		m.setSex("0");
		// wanshan fills in the profile with the nickname and sex "0"; any answer but 1 fails the
		// test.
		assertEquals(1, webStruts.wanshan(m, null));
		return Integer.parseInt(id);
	}

	/** Publishes a post ("1" need, "2" offer; label 才艺, 1次) as help_resource sends it; returns its id. */
	protected static int publish(int user, String type, String title, String info, int price, String place,
			double lat, double lng, File... pics) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userId", "" + user);
		p.put("publishtype", type);
		p.put("tool", title);
		p.put("edital", info);
		p.put("payType", "1");
		p.put("label1", "才艺");
		p.put("adress", place);
		p.put("lat", "" + lat);
		p.put("lang", "" + lng);
		p.put("jine", "" + price);
		p.put("people", "1次");
		assertTrue("publish refused", webStruts.sendInfo(p, pics, null));
		// The id is read back as the first entry of the user's own post list, which relies on that
		// list putting the newest first and on no other post by this user appearing meanwhile.
		return post("user_myActivity", "userId", "" + user).optJSONArray("masseag").optJSONObject(0).optInt("id");
	}

	/** A form POST to one of the server's actions, as the app sends them. */
	protected static JSONObject post(String action, String... kv) {
		// kv holds key, value, key, value; an odd count throws on kv[i + 1] and, like any network
		// or parse failure, ends as an AssertionError named after the action. Only values are
		// URL-encoded: ("info", "a b") gives info=a+b.
		try {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2)
				b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + "/"
					+ action + ".action").openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream os = c.getOutputStream()) {
				os.write(b.toString().getBytes("UTF-8"));
			}
			try (InputStream in = c.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new AssertionError(action, e);
		}
	}

	/** The newest post whose text holds the word, as the search action answers (null if none). */
	protected static JSONObject find(String word) {
		JSONArray a = post("activity_classify", "info", word).optJSONArray("message");
		return a.length() == 0 ? null : a.optJSONObject(0);
	}

	/** A 40×30 JPEG of one colour. */
	protected static File picture(int color) throws Exception {
		File f = File.createTempFile("pic", ".jpg");
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		return f;
	}

	/** Puts these pictures, and only these, in the phone's photo store. */
	protected static void inGallery(File... pics) {
		Robolectric.setupContentProvider(Gallery.class, "media");
		photos.clear();
		for (File f : pics)
			photos.add(f.getAbsolutePath());
	}

	/** The phone's photo store, as MediaStore answers it (a new camera file is scanned as is). */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public android.os.Bundle call(String m, String a, android.os.Bundle in) { return in; }
		public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
			// The cursor takes the caller's projection, and each path fills one row's first value,
			// in the order inGallery received them.
			MatrixCursor m = new MatrixCursor(c);
			for (String p : photos)
				m.addRow(new Object[] { p });
			return m;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** MainActivity as the launcher's splash starts it, its first messages run. */
	protected static MainActivity main() {
		// setup takes the activity through create, start, post-create, resume and visible; idle
		// then runs what those steps posted.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** MainActivity with the user logged in, at the tab (R.id.lay_home, lay_message, lay_circle, lay_center). */
	protected static MainActivity tab(int userId, int tabId) {
		login(userId);
		MainActivity main = main();
		main.findViewById(tabId).performClick();
		return main;
	}

	/** The user's homepage, once it shows the name and posts (mine: as its owner opens it). */
	protected static MyHomepage homepage(int owner, boolean mine) {
		Intent i = new Intent().putExtra("userId", owner + "");
		if (mine)
			i.putExtra("mine", "1");
		MyHomepage h = Robolectric.buildActivity(MyHomepage.class, i).setup().get();
		// Both a post in the list and a non-empty name are needed, so a user with no posts times
		// out here after 15 s; myhAdapter is read as MyHomepage's static field.
		until(() -> MyHomepage.myhAdapter.getCount() > 0 && text(h.findViewById(R.id.user_homepage_name)).length() > 0);
		return h;
	}

	/** Opens the activity the app has started last, and checks it is the one expected. */
	protected static <T extends Activity> T open(Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each start is opened at most
		// once and calls pair with starts in order.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	protected static void noneOpened() {
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Answers the latest dialog: a button (AlertDialog.BUTTON_POSITIVE, ...) or an item of its list (0, 1, ...). */
	protected static void answer(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The AlertDialog button constants are negative (BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2,
		// BUTTON_NEUTRAL -3), so a negative value picks a button and 0 or more picks a list item.
		if (which < 0)
			d.getButton(which).performClick();
		else
			shadowOf(d).clickOnItem(which);
		idle();
	}

	protected static String toast() {
		// Stays the latest toast's text until another toast appears, so a check can match a toast
		// an earlier step showed.
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	protected static void type(View v, String text) {
		((TextView) v).setText(text);
	}

	/** A tap: press, move a little and let go, each event handed to the view. */
	protected static void touch(View v) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** An address where nothing answers, as when the phone is offline. */
	protected static final String NOWHERE = "http://127.0.0.1:1/LianBang/none.action";

	/** Scrolls the list to its top, pulls it down well past its header's height and lets go. */
	protected static void pull(ListView lv) {
		lv.scrollListBy(-100000);
		// Pairs of action and y: press at 100, drag to 400, let go at 400, a 300-pixel pull at x
		// 100, sent straight to onTouchEvent so no parent intercepts.
		int[][] events = { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } };
		for (int[] ev : events) {
			MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), ev[0], 100, ev[1], 0);
			lv.onTouchEvent(e);
			e.recycle();
		}
	}

	/** Whether the list still says that it is refreshing or loading more. */
	protected static boolean loading(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// Position 0 is taken as the pull header and the last position as the load-more footer;
		// the first child of each carries the status text.
		String head = text(((android.view.ViewGroup) a.getView(0, null, lv)).getChildAt(0));
		String foot = text(((android.view.ViewGroup) a.getView(a.getCount() - 1, null, lv)).getChildAt(0));
		return head.startsWith("正在") || foot.startsWith("正在");
	}

	/** A pull and a load-more while the list's server address answers nothing: each one ends. */
	protected static void failingLoads(ListView lv, Runnable offline, Runnable online) {
		until(() -> lv.getAdapter() != null && !loading(lv)); // its first load is in
		MyApplication.mQueue.cancelAll(r -> true); // the connection drops: nothing in flight answers
		offline.run();
		try {
			pull(lv);
			// The check right after each gesture shows a request began; the until after it shows
			// that request ended despite the failure.
			assertTrue("the pull refreshes", loading(lv));
			until(() -> !loading(lv));
			loadMore(lv);
			assertTrue("the tap loads more", loading(lv));
			until(() -> !loading(lv));
		} finally {
			online.run();
		}
	}

	/** The items a list shows (its pull header and load-more footer left out). */
	@SuppressWarnings("unchecked")
	protected static <T> List<T> rows(ListView lv) {
		List<T> l = new ArrayList<T>();
		ListAdapter a = lv.getAdapter();
		// Unwrapping drops headers and footers so index 0 is the first real item; an unwrapped
		// adapter is read as is, and no adapter gives an empty list.
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			l.add((T) a.getItem(i));
		return l;
	}

	/** The view of the list's i-th item. */
	protected static View row(ListView lv, int i) {
		// The header count is added so i counts items only; no view is offered for reuse.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** Taps the list's load-more footer. */
	protected static void loadMore(ListView lv) {
		// The footer is taken to be the adapter's last position; performClick runs its own click
		// listener, not the list's item click.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
	}
}
