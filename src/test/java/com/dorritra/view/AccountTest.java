/*
 * Walks the account flows through their screens using JobKit helpers that tap views, open the
 * activity a tap started and wait with until for server answers. Login state is checked in two
 * places: MyApplication.isLogin and user_id, and the row that loginRow reads from the "dbhistory"
 * login table. Each test makes its own user with newPhone, so tests never share an account.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;

import com.dorritra.utils.DBHelperHistory;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Register, log in, forgotten and changed password, log out: each through its screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends JobKit {

	/** The user id in the login table, or null when it holds no row. */
	private static String loginRow() {
		// Opens the history database anew on each call and reads the login table through
		// curLoginTab.
		Cursor c = new DBHelperHistory(RuntimeEnvironment.getApplication(), "dbhistory", null, 2).curLoginTab("login");
		// moveToFirst is false on an empty table, which gives null.
		String id = c.moveToFirst() ? c.getString(c.getColumnIndex("userid")) : null;
		c.close();
		return id;
	}

	/** MainActivity → tab 2 while logged out → popLogin → 登录. */
	private static LoginActivity openLogin(MainActivity main) {
		main.findViewById(R.id.lay_message).performClick();
		popup().getContentView().findViewById(R.id.pop_login_denglu).performClick();
		return open(LoginActivity.class);
	}

	/**
	 * Only types and taps; callers wait for the outcome with until.
	 */
	private static void logIn(LoginActivity login, String phone, String password) {
		type(login.findViewById(R.id.editText_loginPhone), phone);
		type(login.findViewById(R.id.editText_loginPassword), password);
		login.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void registerWithTheSmsCodeThenCompleteTheProfile() {
		MainActivity main = main();
		main.findViewById(R.id.main_publish).performClick();
		popup().getContentView().findViewById(R.id.pop_login_zhuce).performClick();
		register reg = open(register.class);
		String phone = newPhone();
		type(reg.findViewById(R.id.editText_telephone), phone);
		reg.findViewById(R.id.button_fa).performClick();
		// yanzhengma is filled when the code request answers, and that value is typed back as the
		// code.
		until(() -> reg.yanzhengma != null);
		type(reg.findViewById(R.id.editText_yanzhengma), reg.yanzhengma);
		type(reg.findViewById(R.id.editText_password1), "secret1");
		type(reg.findViewById(R.id.editText_password2), "secret1");
		reg.findViewById(R.id.button_register).performClick();
		until(() -> reg.isFinishing());
		wanShanRegister profile = open(wanShanRegister.class);
		// With external storage unmounted, choosing the camera ends in the no-card toast instead
		// of starting a capture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		profile.findViewById(R.id.imageView_head).performClick();
		answer(0); // 相机, with no card
		assertEquals("没有SD卡，无法拍照", toast());
		// A result for request code 1 carrying an empty Intent; noneOpened asserts that it starts
		// no screen.
		profile.onActivityResult(1, Activity.RESULT_OK, new Intent()); // a photo for a screen made anew
		noneOpened();
		type(profile.findViewById(R.id.editText_name), "新邻居");
		GridView labels = (GridView) profile.findViewById(R.id.gridView_label);
		((CheckBox) labels.getChildAt(0).findViewById(R.id.checkBox_mylabel_item)).performClick();
		profile.findViewById(R.id.button_finish).performClick();
		until(() -> profile.isFinishing());
		open(MainActivity.class);
		assertTrue(MyApplication.isLogin);
		// The id the register screen got must match both the app state and the saved login row.
		assertEquals(reg.userId, String.valueOf(MyApplication.user_id));
		assertEquals(reg.userId, loginRow());
	}

	@Test
	public void logInAndAWrongPasswordIsRefused() {
		String phone = newPhone();
		int id = user(phone, "登录者");
		LoginActivity login = openLogin(main());
		// With the wrong password, neither the app state nor the table may record a login.
		logIn(login, phone, "wrong99");
		until(() -> toast() != null);
		assertEquals("手机号或密码错误", toast());
		assertFalse(MyApplication.isLogin);
		assertEquals(null, loginRow());

		logIn(login, phone, PASSWORD);
		until(() -> login.isFinishing());
		assertTrue(MyApplication.isLogin);
		assertEquals(id, MyApplication.user_id);
		assertEquals(String.valueOf(id), loginRow());
		open(MainActivity.class);

		login(0); // the next start restores the login from its table
		main();
		assertTrue(MyApplication.isLogin);
		assertEquals(id, MyApplication.user_id);
	}

	@Test
	public void forgottenPasswordResetThenLogInWithTheNewOne() {
		String phone = newPhone();
		int id = user(phone, "健忘者");
		LoginActivity login = openLogin(main());
		login.findViewById(R.id.textView_loginForget).performClick();
		forgetPasswrod forget = open(forgetPasswrod.class);
		type(forget.findViewById(R.id.editText_telephoneForget), phone);
		forget.findViewById(R.id.button_faForget).performClick();
		// Waits for the code request to succeed, then types the code it returned.
		until(() -> "1".equals(forget.fcm.getMessage()));
		type(forget.findViewById(R.id.editText_yanzhengmaForget), forget.fcm.getCode());
		type(forget.findViewById(R.id.editText_passwordForget1), "newpass2");
		type(forget.findViewById(R.id.editText_passwordForget2), "newpass2");
		forget.findViewById(R.id.button_zhaohui).performClick();
		// The reset is done once the screen starts its next activity; login then begins again from
		// a new MainActivity.
		until(() -> shadowOf(forget).peekNextStartedActivity() != null);
		LoginActivity again = openLogin(open(MainActivity.class));
		logIn(again, phone, "newpass2");
		until(() -> again.isFinishing());
		assertEquals(id, MyApplication.user_id);
	}

	/** Logs a new user in through LoginActivity and returns the MainActivity it opens. */
	private static MainActivity loggedIn(String phone) {
		LoginActivity login = openLogin(main());
		logIn(login, phone, PASSWORD);
		until(() -> login.isFinishing());
		return open(MainActivity.class);
	}

	private static Setiing openSettings(MainActivity main) {
		// The centre tab, then its settings row.
		main.findViewById(R.id.lay_center).performClick();
		main.findViewById(R.id.settingline).performClick();
		return open(Setiing.class);
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		String phone = newPhone();
		int id = user(phone, "改密者");
		Setiing settings = openSettings(loggedIn(phone));
		settings.findViewById(R.id.xiugaimima).performClick();
		xiugaimima change = open(xiugaimima.class);
		type(change.findViewById(R.id.yuanmima), PASSWORD);
		type(change.findViewById(R.id.xinmima), "secret2");
		type(change.findViewById(R.id.querenmima), "secret2");
		change.findViewById(R.id.quedingfasong).performClick();
		// The change is done once the screen starts an activity; the test continues on
		// LoginActivity.
		until(() -> shadowOf(change).peekNextStartedActivity() != null);
		LoginActivity login = open(LoginActivity.class);
		login(0);
		logIn(login, phone, "secret2");
		until(() -> login.isFinishing());
		assertEquals(id, MyApplication.user_id);
	}

	@Test
	public void logOutClearsTheLogin() {
		String phone = newPhone();
		user(phone, "离开者");
		MainActivity main = loggedIn(phone);
		Setiing settings = openSettings(main);
		settings.findViewById(R.id.tuichudenglu).performClick();
		// answer(0) confirms the logout dialog.
		answer(0);
		assertFalse(MyApplication.isLogin);
		assertEquals(null, loginRow());
		assertTrue(main.isFinishing());
		MainActivity fresh = open(MainActivity.class);
		fresh.findViewById(R.id.lay_center).performClick();
		// Logged out, the centre tab shows the login popup instead of opening.
		assertTrue(popup().isShowing());
	}
}
