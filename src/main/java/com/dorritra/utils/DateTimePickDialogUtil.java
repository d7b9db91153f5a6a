/*
 * Shows a DatePicker inside an AlertDialog, capped at a latest date and opened at an initial date,
 * both given as year-month-day text split on hyphens. Subclasses supply onSubmit and onCancel. On
 * confirm, dateUtil formats the picked day, the text goes into the given TextView, and then it is
 * passed to onSubmit.
 */
package com.dorritra.utils;

import java.util.Calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 选日期的对话框。选好后把 "yyyy年MM月dd日"（见 dateUtil）写进 TextView，再调 onSubmit；
 * 取消时调 onCancel
 */
public abstract class DateTimePickDialogUtil {
	private Activity activity;
	private String initDate;// 初始日期 "yyyy-M-d"
	private int theme;// 对话框主题
	private boolean calendarViewShown;// 是否显示日历
	private String maxDate;// 最晚可选的日期 "yyyy-M-d"

	public DateTimePickDialogUtil(Activity activity, String initDate, int theme,
			boolean calendarViewShown, String maxDate) {
		this.activity = activity;
		this.initDate = initDate;
		this.theme = theme;
		this.calendarViewShown = calendarViewShown;
		this.maxDate = maxDate;
	}

	protected abstract void onSubmit(String dateTime);

	protected abstract void onCancel();

	/**
	 * Both date strings are parsed here, so a malformed initDate or maxDate throws before any
	 * dialog appears; show() is called inside, so the returned dialog is already visible.
	 */
	public AlertDialog dateTimePicKDialog(final TextView textView) {
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.setCalendarViewShown(calendarViewShown);
		datePicker.setMaxDate(toCalendar(maxDate).getTimeInMillis());
		Calendar init = toCalendar(initDate);
		datePicker.init(init.get(Calendar.YEAR), init.get(Calendar.MONTH),
				init.get(Calendar.DAY_OF_MONTH), null);
		return new AlertDialog.Builder(activity, theme).setTitle("选择日期")
				.setView(datePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// getInstance keeps the current time of day and only year, month and day
						// are replaced; the formatted text depends on the date alone.
						Calendar c = Calendar.getInstance();
						c.set(datePicker.getYear(), datePicker.getMonth(),
								datePicker.getDayOfMonth());
						String dateTime = dateUtil.getDateToString(c.getTimeInMillis());
						// The TextView is filled before onSubmit, so the callback can read it back
						// already updated.
						textView.setText(dateTime);
						onSubmit(dateTime);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only this button calls onCancel; closing the dialog any other way
						// triggers neither callback.
						onCancel();
					}
				}).show();
	}

	// "yyyy-M-d" 转成 Calendar
	private static Calendar toCalendar(String date) {
		// Calendar months are zero-based, hence the - 1: a middle part of 3 gives month index 2.
		// Fewer than three parts throws ArrayIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		String[] s = date.split("-");
		Calendar c = Calendar.getInstance();
		c.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));
		return c;
	}

}
