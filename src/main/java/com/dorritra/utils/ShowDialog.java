package com.dorritra.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 类功能说明：全局ProgressDialog
 */
public class ShowDialog {

	public static ProgressDialog mProgressDialog;

	public static void showProgressDialog(Context context, String iswhat) {

		// One dialog at a time: a showing one is dismissed first. The new one is made on the
		// caller's activity, since a dialog needs an activity's window.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();

		}
		mProgressDialog = new ProgressDialog(context);

		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(false);
		// Back cannot close it; only dissmissProgressDialog does.
		mProgressDialog.setCancelable(false);

		mProgressDialog.setMessage(iswhat);
		mProgressDialog.show();

	}

	public static void dissmissProgressDialog() {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();

		}

	}

}
