/*
 * Reuses one static toast so repeated calls replace its text rather than queueing toasts; the
 * first call's context is kept.
 */
package com.dorritra.utils;

import android.content.Context;
import android.widget.Toast;

public class cusToast {

	static Toast mtoast = null;

	public static void show(Context context, String isWhat) {

		if (mtoast != null) {
			{
				mtoast.setText(isWhat);
			}

		} else {
			mtoast = Toast.makeText(context, isWhat, Toast.LENGTH_SHORT);

		}

		mtoast.show();
	}

}
