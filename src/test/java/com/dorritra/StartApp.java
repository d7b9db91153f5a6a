/*
 * Robolectric test that drives the app end to end. demoData first creates users, follows and posts
 * through webStruts; then the manifest's launcher activity starts and the main looper is run past
 * the splash. The test then logs in through the 我的 tab's popup and LoginActivity and saves a PNG
 * of each of the four tabs. open, popup, answer, type and PASSWORD come from JobKit, while settle
 * and save pace the main looper and write the screenshots.
 */
package com.dorritra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorritra.utils.webStruts;
import com.dorritra.view.JobKit;
import com.dorritra.view.LoginActivity;
import com.dorritra.view.MainActivity;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the stub server, then the launcher activity as Android starts it, through the splash
 * into MainActivity; a demo user logs in and each tab's screen is saved to target/screens/.
 * Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends JobKit {
	/**
	 * Used both to create the demo user and to log in as that user below.
	 */
	static final String PHONE = "13800138000";

	@Test
	public void start() throws Exception {
		demoData();

		Context app = RuntimeEnvironment.getApplication();
		// Looked up through the package manager, so the test starts whichever activity the
		// manifest marks as the launcher instead of naming a class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", launch);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume in order, as a real launch does.
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("start: " + launcher.getSimpleName());
		// Moves the main looper's clock forward three seconds so delayed work queued by the splash
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = open(MainActivity.class);
		settle(2000);
		AlertDialog city = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is answered only when it is showing, so the run goes on whether or not it
		// appeared.
		if (city != null && city.isShowing()) // "检测到<city>": switch to the located city
			answer(0);
		settle(2000);
		save(main, "0-home-logged-out");

		// log in as the demo user: 我的 → 登录 → LoginActivity
		main.findViewById(R.id.lay_center).performClick();
		popup().getContentView().findViewById(R.id.pop_login_denglu).performClick();
		Activity login = open(LoginActivity.class);
		type(login.findViewById(R.id.editText_loginPhone), PHONE);
		type(login.findViewById(R.id.editText_loginPassword), PASSWORD);
		login.findViewById(R.id.button_login).performClick();
		settle(2000);
		main = open(MainActivity.class);
		settle(3000);

		// Parallel with tabs: the screenshot of tabs[i] is saved as names[i].
		String[] names = { "1-home", "2-message", "3-circle", "4-center" };
		int[] tabs = { R.id.lay_home, R.id.lay_message, R.id.lay_circle, R.id.lay_center };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			settle(2000);
			save(main, names[i]);
		}
	}

	/** A demo user who follows two neighbours with posts in the located city. */
	static void demoData() {
		// user returns the new user's id, which is passed on as a string to the follow and publish
		// calls.
		int me = user(PHONE, "小链");
		int a = user("13800138001", "阿红");
		int b = user("13800138002", "老王");
		new webStruts().HomeGuanzhu(me + "", a + "");
		new webStruts().HomeGuanzhu(me + "", b + "");
		// The location.city system property sets the city, with 上海 as the default. It is put at
		// the start of each post's place text.
		String city = System.getProperty("location.city", "上海");
		publish(a, "1", "我需要·周末帮忙遛狗", "周六上午一小时,小区门口见", 20, city + "市黄浦区", 0, 0);
		publish(b, "2", "我可以·教小朋友下围棋", "业余五段,周日下午有空", 30, city + "市黄浦区", 0, 0);
		publish(a, "2", "我可以·修理自行车", "车胎、链条都能修", 15, city + "市黄浦区", 0, 0);
	}

	/** Lets the network answers arrive and the screen run for a while. */
	static void settle(long ms) throws InterruptedException {
		// Works in 50 ms steps: each step moves the looper's clock forward and also sleeps in real
		// time, so background threads and Volley replies can post back. For example, 2000 ms gives
		// 40 steps.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	static void save(Activity a, String name) throws Exception {
		View decor = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; at xhdpi's 2x density a 360dp width
		// gives 720 pixels.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(f);
		// PNG is lossless, so the quality value of 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Fails the test if nothing was written to the file.
		assertTrue(f.length() > 0);
		System.out.println("screen: " + f.getAbsolutePath());
	}
}
