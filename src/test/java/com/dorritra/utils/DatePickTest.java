/*
 * Opens a DateTimePickDialogUtil on a TextView, sets a day on its DatePicker and confirms. It then
 * checks the text written to the view against the readers that use it. onSubmit is overridden only
 * to capture the string it receives, so the test can confirm that the view and the callback get
 * the same text.
 */
package com.dorritra.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickTest {

	/**
	 * The picked date is written zero-padded, PersonalData's substring(5,7)/(8,10) reads the month
	 * and day back, and dateUtil parses the written form back to the same day.
	 */
	@Test
	public void pickedDateIsWrittenZeroPaddedAndReadsBack() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView birthday = new TextView(activity);
		// One-element array, because the anonymous subclass can capture only final locals yet must
		// hand the value back.
		final String[] submitted = new String[1];
		AlertDialog dialog = new DateTimePickDialogUtil(activity, "1990-01-01", 1, false, "2026-1-1") {
			@Override
			protected void onSubmit(String dateTime) {
				submitted[0] = dateTime;
			}

			@Override
			protected void onCancel() {
			}
		}.dateTimePicKDialog(birthday);
		// The picker is the first child of the dialog's custom frame.
		DatePicker picker = (DatePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		picker.updateDate(2001, Calendar.MARCH, 7);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets any work posted by the button click run before the text is read.
		shadowOf(Looper.getMainLooper()).idle();

		String text = birthday.getText().toString();
		// Month and day take two digits, so with a four-digit year and one character after it,
		// substring(5, 7) is "03" and substring(8, 10) is "07".
		assertEquals("2001年03月07日", text);
		assertEquals(text, submitted[0]);
		assertEquals(3, Integer.parseInt(text.substring(5, 7)));
		assertEquals(7, Integer.parseInt(text.substring(8, 10)));

		Calendar c = Calendar.getInstance();
		// Round trip: the text parses to a timestamp, and formatting that timestamp again must
		// give the same text.
		c.setTimeInMillis(dateUtil.getStringToDate(text));
		assertEquals(2001, c.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
		assertEquals(7, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(text, dateUtil.getDateToString(c.getTimeInMillis()));
	}
}
