/*
 * Walks the personal-data screen end to end. The avatar is picked from the gallery and cropped
 * square, and the birthday is chosen in a date dialog that also fills the constellation. Nickname,
 * e-mail and city come back from their own editor screens. One save then sends everything to the
 * server, and the saved record is read back with webStruts.getPerInfo. A second test saves chosen
 * system labels and a custom one, reopens the screen and reads them back. It also checks that grid
 * cells reused for other positions neither carry nor overwrite a check state.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorritra.model.PersonModel;
import com.dorritra.utils.webStruts;
import com.example.dorritra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.time.Instant;
import java.util.Map;

/** My profile: a cropped avatar, birthday and constellation, nickname, e-mail, address; my labels. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends JobKit {

	/**
	 * Opens the editor the preceding tap started, types the value and calls save(null) directly
	 * instead of tapping. The returned activity lets a caller check whether it stayed open on bad
	 * input.
	 */
	static EditInfoActivity edit(String value) {
		EditInfoActivity e = open(EditInfoActivity.class);
		type(e.findViewById(R.id.edt_info), value);
		e.save(null);
		return e;
	}

	@Test
	public void editMyProfileWithACroppedAvatar() throws Exception {
		int me = user(newPhone(), "小李");
		login(me);
		// With no card mounted, the camera choice must refuse with a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Receivers registered so far are counted, so the check after destroy shows the screen
		// removes all of its own.
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		ActivityController<PersonalData> shown = Robolectric.buildActivity(PersonalData.class).setup();
		PersonalData noCard = shown.get();
		noCard.findViewById(R.id.lin_head).performClick();
		answer(0); // 相机
		assertEquals("没有SD卡，无法拍照", toast());
		noCard.onActivityResult(1, Activity.RESULT_OK, new Intent()); // a photo for a screen made anew
		noneOpened();
		shown.destroy(); // its receivers go with it
		assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its card in
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()); // today, not 1970: birthdays are checked against it
		File shot = picture(0xFF3366CC); // 40×30, in the phone's gallery
		inGallery(shot);
		// A new screen is built once the card is mounted and the clock set; the earlier one was
		// destroyed.
		final PersonalData p = Robolectric.buildActivity(PersonalData.class).setup().get();
		until(() -> text(p.findViewById(R.id.tv_info_name)).equals("小李"));

		Uri uri = Uri.parse("content://media/external/images/media/1");
		// The shadow content resolver serves the saved picture's bytes for this uri, which is
		// handed back as the gallery pick below.
		shadowOf(p.getContentResolver()).registerInputStream(uri, new FileInputStream(shot));
		p.findViewById(R.id.lin_head).performClick();
		answer(1); // 相册
		// The pick started by 相册 is answered with the uri. That makes the screen start
		// ClipActivity next, and its intent is used to build the clip screen.
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Intent clip = shadowOf(p).getNextStartedActivityForResult().intent;
		ClipActivity c = Robolectric.buildActivity(ClipActivity.class, clip).setup().get();
		c.findViewById(R.id.clip_head_ok).performClick();
		String cropped = shadowOf(c).getResultIntent().getStringExtra("path");
		assertTrue(new File(cropped).length() > 0);
		Bitmap square = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) c
				.findViewById(R.id.clip_head_image)).getDrawable()).getBitmap();
		// The 40×30 picture is cropped to a square on its shorter side: 30×30.
		assertEquals(30, square.getWidth());
		assertEquals(30, square.getHeight());
		// Handing the crop result back gives the screen the avatar path that the save later
		// uploads, as the http head address below shows.
		shadowOf(p).receiveResult(clip, Activity.RESULT_OK, shadowOf(c).getResultIntent());

		p.findViewById(R.id.lin_birth).performClick();
		// The birthday dialog's view is a DatePicker. Its months count from 0, so the 7 set next
		// is August, shown as 08.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) shadowOf(d).getView()).updateDate(1995, 7, 20);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1995年08月20日", text(p.findViewById(R.id.tv_info_birth)));
		assertEquals("狮子座", text(p.findViewById(R.id.tv_info_cons)));

		p.findViewById(R.id.lin_name).performClick();
		edit("李小龙");
		p.findViewById(R.id.lin_mail).performClick();
		EditInfoActivity bad = edit("li.at.example");
		assertEquals("请检查邮箱格式", toast());
		// A malformed address keeps the editor open so it can be corrected.
		assertFalse(bad.isFinishing());
		p.findViewById(R.id.lin_mail).performClick();
		edit("li@example.com");
		p.findViewById(R.id.lin_addr).performClick();
		Activity cities = open(CityList_Activity.class);
		ListView lv = (ListView) cities.findViewById(R.id.citylist_list);
		// The city at position 1 is read first, so the later checks compare against whatever the
		// list holds.
		String city = (String) lv.getAdapter().getItem(1);
		lv.performItemClick(null, 1, 1);
		// The three edits come back to the screen as results, so they are awaited together.
		until(() -> text(p.findViewById(R.id.tv_info_name)).equals("李小龙")
				&& text(p.findViewById(R.id.tv_info_mail)).equals("li@example.com")
				&& text(p.findViewById(R.id.tv_info_addr)).equals(city));

		p.findViewById(R.id.btn_et_info).performClick();
		until(() -> "资料修改成功".equals(toast()));
		PersonModel saved = webStruts.getPerInfo(me + "");
		assertEquals("李小龙", saved.getNickname());
		assertEquals("1995年08月20日", saved.getBirthday());
		assertEquals("狮子座", saved.getConstellation());
		assertEquals("li@example.com", saved.getEmail());
		assertEquals(city, saved.getAdress());
		// The cropped avatar was uploaded, so the saved head address is an http one.
		assertTrue(saved.getHeadUrl().startsWith("http"));

		login(0); // a user the server does not hold: it refuses the edit
		PersonalData nobody = Robolectric.buildActivity(PersonalData.class).setup().get();
		// Waits until the birthday field has loaded before tapping save.
		until(() -> text(nobody.findViewById(R.id.tv_info_birth)).length() > 0);
		nobody.findViewById(R.id.btn_et_info).performClick();
		until(() -> "修改失败".equals(toast()));
	}

	/**
	 * Builds a fresh cell for position i, with no view to reuse, and returns its check box, whose
	 * state shows what the adapter holds for that label.
	 */
	static CheckBox label(GridView g, int i) {
		return (CheckBox) g.getAdapter().getView(i, null, g).findViewById(R.id.checkBox_mylabel_item);
	}

	@Test
	public void myLabelsSavedAndReadBack() {
		login(user(newPhone(), "爱好者"));
		Mylabel m = Robolectric.buildActivity(Mylabel.class).setup().get();
		// idle lets pending work finish so the grids are filled before their cells are read.
		idle();
		GridView sys = (GridView) m.findViewById(R.id.gridView1);
		label(sys, 1).setChecked(true); // 运动
		label(sys, 4).setChecked(true); // 摄影
		EditText custom = (EditText) m.findViewById(R.id.editText_mylabel);
		m.findViewById(R.id.textView_hint).performClick();
		custom.setText("超过五个字的标签");
		// IME_ACTION_DONE submits the custom label. This one is over five characters and is turned
		// away with a dialog.
		custom.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // 自定义标签不能超过5个字
		custom.setText("钓鱼");
		// 钓鱼 is short enough and is added to the custom grid.
		custom.onEditorAction(EditorInfo.IME_ACTION_DONE);
		m.findViewById(R.id.button_myLabel_save).performClick();
		until(() -> "保存成功".equals(toast()));
		// A cell used again for another label (as the grid scrolls) leaves the first label's state as it was.
		custom.setText("露营");
		custom.onEditorAction(EditorInfo.IME_ACTION_DONE);
		GridView own = (GridView) m.findViewById(R.id.gridView_mylabel);
		View cell = own.getAdapter().getView(0, null, own);
		((CheckBox) cell.findViewById(R.id.checkBox_mylabel_item)).setChecked(true); // 钓鱼
		// Binding position 1 into cell 0's view must not write the reused box's checked state back
		// into label 0.
		own.getAdapter().getView(1, cell, own); // 露营, not chosen
		// The adapter keeps each label's choice in its item map under xuan.
		assertEquals(true, ((Map<?, ?>) own.getAdapter().getItem(0)).get("xuan"));

		final Mylabel again = Robolectric.buildActivity(Mylabel.class).setup().get();
		final GridView mine = (GridView) again.findViewById(R.id.gridView_mylabel);
		// Only 钓鱼 was saved; 露营 was added after the save.
		until(() -> mine.getAdapter().getCount() == 1);
		assertEquals("钓鱼", ((Map<?, ?>) mine.getAdapter().getItem(0)).get("name"));
		GridView sys2 = (GridView) again.findViewById(R.id.gridView1);
		// Positions 1 and 4 were checked before saving and come back checked.
		assertTrue(label(sys2, 1).isChecked() && label(sys2, 4).isChecked());
		assertFalse(label(sys2, 0).isChecked());
		// Cells used again: each shows its own label's check, and the choice stays as it was.
		View unchosen = sys2.getAdapter().getView(0, null, sys2); // 才艺
		sys2.getAdapter().getView(1, unchosen, sys2); // 运动, chosen
		// Reusing the cell of unchosen position 0 for position 1 leaves label 0 unchecked.
		assertFalse(label(sys2, 0).isChecked());
		View chosen = sys2.getAdapter().getView(1, null, sys2);
		// A cell from checked position 1, reused for position 2, must show unchecked.
		assertFalse(((CheckBox) sys2.getAdapter().getView(2, chosen, sys2).findViewById(R.id.checkBox_mylabel_item)).isChecked());
	}
}
