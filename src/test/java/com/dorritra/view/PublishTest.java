/*
 * Publishes a need and an offer through the help_resource form, then finds the published record on
 * the server by its title. Shared helpers split the form into steps that run in order. form opens
 * it with the title extra and fills the text fields; labels and place add the required labels and
 * location; send confirms and expects the form to finish. The need test also picks photos, removes
 * two and records a voice note. The offer test checks that an empty description blocks sending.
 */
package com.dorritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.example.dorritra.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.util.Map;

/** Publishing a need and an offer: labels, photos picked from the device, a voice note, a place. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends JobKit {
	/**
	 * Taken when the test instance is created, before any copy is written; the cleanup deletes
	 * only files from this run.
	 */
	long started = Instant.now().toEpochMilli();

	/** help_resource writes the compressed copies it uploads to the fixed path /sdcard/myImage. */
	@After
	public void dropCompressedCopies() {
		// listFiles returns null when the folder does not exist, which the loop condition covers.
		File[] l = new File("/sdcard/myImage").listFiles();
		// The 2000 ms margin also takes copies stamped slightly before the start.
		for (int i = 0; l != null && i < l.length; i++)
			if (l[i].lastModified() >= started - 2000)
				l[i].delete();
	}

	static help_resource form(String title, String tool, String info, String price) {
		// The title extra picks the kind of post: 求帮助 is stored as publishType 1 and 晒资源 as 2.
		help_resource f = Robolectric.buildActivity(help_resource.class, new Intent().putExtra("title", title)).setup().get();
		type(f.findViewById(R.id.editText_shel_tool), tool);
		type(f.findViewById(R.id.editText_helpRsource_tital), info);
		type(f.findViewById(R.id.editText_helpRsource_rewardamount), price);
		type(f.findViewById(R.id.editText_helpRsource_persons), "1次");
		return f;
	}

	static void labels(help_resource f, int n) {
		for (int k = 0; k < n; k++) {
			f.findViewById(R.id.textView_helpRsource_label).performClick();
			// Each tap opens the tag popup anew, and clicking its first cell adds a label, so n
			// taps add n labels.
			GridView g = (GridView) popup().getContentView().findViewById(R.id.gv_tag);
			g.performItemClick(null, 0, 0);
		}
	}

	static void place(help_resource f) {
		f.findViewById(R.id.linearLayout_helpresource_adress).performClick();
		// Waits for the address tap to start the place picker before opening it.
		until(() -> shadowOf(f).peekNextStartedActivity() != null);
		open(Poi_Activity.class).findViewById(R.id.default_location).performClick();
		until(() -> text(f.findViewById(R.id.textView_helpRsource_adress)).equals(HERE));
	}

	static void send(help_resource f) {
		f.findViewById(R.id.button_helpRsource_sure).performClick();
		// Answers the confirm dialog with choice 0, after which the form must be finishing.
		answer(0);
		assertTrue(f.isFinishing());
	}

	static JSONObject published(String word) {
		// A one-element array holds the result because the lambda cannot assign a local. until
		// keeps calling find until the record appears.
		final JSONObject[] o = new JSONObject[1];
		until(() -> (o[0] = find(word)) != null);
		return o[0];
	}

	@Test
	public void publishANeedWithPhotosVoiceAndPlace() throws Exception {
		login(user(newPhone(), "求助者"));
		File[] pics = { picture(0xFFFF0000), picture(0xFF00FF00), picture(0xFF0000FF), picture(0xFFFFFF00),
				picture(0xFF00FFFF) };
		inGallery(pics);
		help_resource f = form("求帮助", "找人遛狗", "每天傍晚遛狗半小时", "8");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // no card for a camera photo
		f.findViewById(R.id.imageButton_helpRsource_picture).performClick();
		answer(0); // 相机拍照
		assertEquals("没有SD卡，无法拍照", toast());
		// The refused camera starts nothing.
		assertNull(shadowOf(f).getNextStartedActivityForResult());
		f.findViewById(R.id.imageButton_helpRsource_picture).performClick();
		answer(1); // 图库中选
		Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
		SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
		GridView g = (GridView) s.findViewById(R.id.select_photo_grid);
		// The picker lists the five pictures placed in the gallery above, and all five are
		// selected.
		assertEquals(5, g.getAdapter().getCount());
		for (int k = 0; k < 5; k++)
			g.performItemClick(null, k, k);
		s.findViewById(R.id.select_photo_done).performClick();
		shadowOf(f).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());

		// deleting the first photo, twice, keeps the others
		GridView photos = (GridView) f.findViewById(R.id.gridView_photo);
		assertEquals(6, photos.getAdapter().getCount()); // five photos and the add tile
		// Each pass long-presses the first photo and confirms. With left entries remaining (photos
		// plus the add tile), item k must be pics[k + 6 − left]. After the first delete left is 5
		// and item 0 is pics[1]; after the second, item 0 is pics[2].
		for (int left = 5; left > 3; left--) {
			photos.getAdapter().getView(0, null, photos).findViewById(R.id.imageView_help_photo).performLongClick();
			answer(0);
			assertEquals(left, photos.getAdapter().getCount());
			for (int k = 0; k < left - 1; k++)
				assertEquals(pics[k + 6 - left].getAbsolutePath(), ((Map<?, ?>) photos.getAdapter().getItem(k)).get("path"));
		}

		// A four-byte file is placed at audiorec.mp3 in external storage before recording; the
		// published record later carries an http sounds address.
		File voice = new File(Environment.getExternalStorageDirectory(), "audiorec.mp3");
		try (FileOutputStream o = new FileOutputStream(voice)) {
			o.write(new byte[] { 1, 2, 3, 4 });
		}
		android.view.View rec = f.findViewById(R.id.imageButton_helpRsource_voice);
		rec.performLongClick();
		// Releasing the long press ends the recording and shows the voice frame.
		rec.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(android.view.View.VISIBLE, f.findViewById(R.id.framela_yuyin).getVisibility());

		f.findViewById(R.id.button_helpRsource_sure).performClick();
		// Labels are checked first, so sending without any is refused.
		assertEquals("你没有选择标签", toast());
		labels(f, 2);
		place(f);
		send(f);

		JSONObject p = published("找人遛狗");
		assertEquals("1", p.getString("publishType"));
		assertEquals(8, p.getInt("price"));
		assertEquals(1, p.getInt("payType")); // hi贝, as chosen at start
		assertEquals(HERE, p.getString("space"));
		assertTrue(p.getString("label1").length() > 0 && p.getString("label2").length() > 0);
		// Three photos remain after the two deletions; the record is expected to have pic3 filled
		// and pic4 empty.
		assertTrue(p.getString("pic3").startsWith("http"));
		assertEquals("", p.getString("pic4"));
		assertTrue(p.getString("sounds").startsWith("http"));
	}

	@Test
	public void publishAnOfferButNotWithAnEmptyField() throws Exception {
		login(user(newPhone(), "手艺人"));
		help_resource f = form("晒资源", "教你做陶艺", "", "30");
		labels(f, 2);
		place(f);
		f.findViewById(R.id.radio_helpRsource_cash).performClick();
		f.findViewById(R.id.button_helpRsource_sure).performClick();
		// The empty description given to form blocks sending with a toast.
		assertEquals("技能详细描述还没填", toast());
		type(f.findViewById(R.id.editText_helpRsource_tital), "周末陶艺体验课");
		send(f);
		JSONObject p = published("教你做陶艺");
		assertEquals("2", p.getString("publishType"));
		assertEquals("周末陶艺体验课", p.getString("info"));
		// The 1次 typed by form is stored as the unit.
		assertEquals("1次", p.getString("unit"));
		assertEquals(2, p.getInt("payType")); // cash
		assertNotNull(p.getString("label2"));
	}
}
