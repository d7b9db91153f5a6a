package com.dorritra.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorritra.model.PersonModel;
import com.dorritra.utils.Request;
import com.dorritra.utils.Util;
import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Users and posts made through the app's own webStruts calls against the stub server. */
class PostsFixture {
	static {
		stubserver.StubServer.startForTests();
	}
	static int phones = (int) (System.nanoTime() % 10000000);

	/** Registers a new user with this nickname and returns its id (new users hold 30 hi贝). */
	static int user(String nick) {
		String phone, code;
		do { // a number some other test took is skipped
			phone = "139" + String.format("%08d", ++phones % 100000000);
			code = webStruts.number_judeg(phone).getCode();
		} while (code == null);
		String id = webStruts.register(phone, "123456", code).getUserId();
		PersonModel m = new PersonModel();
		m.setUserId(id);
		m.setNickname(nick);
		m.setSex("0");
		webStruts.wanshan(m, null);
		return Integer.parseInt(id);
	}

	static void login(int id) {
		MyApplication.user_id = id;
		MyApplication.isLogin = true;
	}

	/** Publishes a post ("1" need, "2" offer) and returns its id. */
	static int publish(int user, String type, String title, int price, double lat, double lng, File... pics) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userId", user + "");
		p.put("publishtype", type);
		p.put("tool", title);
		p.put("edital", title + "的详细说明");
		p.put("payType", "1");
		p.put("label1", "才艺");
		p.put("adress", "上海市黄浦区人民大道");
		p.put("lat", lat + "");
		p.put("lang", lng + "");
		p.put("jine", price + "");
		p.put("people", "1次");
		assertTrue(webStruts.sendInfo(p, pics, null));
		return find(title).getInt("id");
	}

	/** The newest post whose text holds the word, as the search action returns it (null if none). */
	static JSONObject find(String word) throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("info", word));
		JSONArray a = new JSONObject(Util.convertStreamToString(Request.getInputStream(webStruts.SouSuo, p)))
				.getJSONArray("message");
		return a.length() == 0 ? null : a.getJSONObject(0);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	static void waitFor(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Boolean ok;
			try {
				ok = c.call();
			} catch (RuntimeException e) {
				ok = false;
			}
			if (ok != null && ok)
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
