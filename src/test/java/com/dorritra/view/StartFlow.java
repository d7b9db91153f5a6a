package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorritra.model.PersonModel;
import com.dorritra.utils.webStruts;
import com.example.dorritra.MyApplication;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Shared steps of the start and account tests: waiting on the main looper, and users on the stub server. */
final class StartFlow {
	private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void loggedOut() {
		MyApplication.isLogin = false;
		MyApplication.user_id = 0;
	}

	static String newPhone() {
		return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
	}

	/** Registers a user on the server (code, register, nickname) and returns the user id. */
	static int newUser(String phone, String password, String nick) {
		String code = webStruts.number_judeg(phone).getCode();
		String userId = webStruts.register(phone, password, code).getUserId();
		PersonModel mod = new PersonModel();
		mod.setUserId(userId);
		mod.setNickname(nick);
		mod.setSex("0");
		assertEquals(1, webStruts.wanshan(mod, null));
		return Integer.parseInt(userId);
	}

	/** Publishes a post in a city, as help_resource sends it. */
	static void newPost(int userId, String title, String city) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userId", String.valueOf(userId));
		p.put("publishtype", "1");
		p.put("tool", title);
		p.put("edital", title);
		p.put("payType", "1");
		p.put("adress", city + "市中心");
		p.put("lang", "0.0");
		p.put("lat", "0.0");
		p.put("jine", "10");
		p.put("people", "1次");
		if (!webStruts.sendInfo(p, new java.io.File[0], null))
			fail("publish failed");
	}

	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The activity that from started last, created and shown from that intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
