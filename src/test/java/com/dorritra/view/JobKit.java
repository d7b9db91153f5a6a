package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * What the mall, wallet, order and settings tests share besides StartFlow's users and waiting:
 * offers, the server's actions, and the started screens and lists.
 */
public class JobKit {

	/** Before any app class reads the server's address. */
	@BeforeClass
	public static void startServer() {
		stubserver.StubServer.startForTests();
	}

	static void login(int userId) {
		MyApplication.user_id = userId;
		MyApplication.isLogin = true;
	}

	/** Publishes an offer (晒资源) without pictures through the app's webStruts; returns its id. */
	static int publishOffer(int userId, String title, int price) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userId", "" + userId);
		p.put("publishtype", "2");
		p.put("tool", title);
		p.put("edital", title + "，欢迎预约");
		p.put("payType", "1");
		p.put("adress", "上海市黄浦区人民大道");
		p.put("lang", "121.4737");
		p.put("lat", "31.2304");
		p.put("jine", "" + price);
		p.put("people", "次");
		if (!webStruts.sendInfo(p, new File[0], null)) {
			fail("publish refused");
		}
		JSONArray mine = post("user_myActivity", "userId", "" + userId).optJSONArray("masseag");
		return mine.optJSONObject(0).optInt("id");
	}

	/** A form POST to one of the server's actions, as the app sends them. */
	static JSONObject post(String action, String... kv) {
		try {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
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

	/** Opens the activity the app has just started, and checks it is the one expected. */
	static <T extends Activity> T opened(Class<T> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static void noneOpened() {
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** One touch-down, which is all CenterFragmentOntouch answers to. */
	static void touch(View v) {
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 1, 1, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The data rows a list shows (its pull header and load-more footer left out). */
	static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0
				: lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Taps the list's load-more footer. */
	static void loadMore(ListView lv) {
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
	}

	static String toast() {
		return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
