package com.dorritra.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 类功能说明：全局ProgressDialog
 */
public class ShowDialog {

	public static ProgressDialog mGPSProgressDialog;

	public static void showProgressDialog(Context context, String iswhat) {

		// One dialog at a time: a showing one is dismissed first. The new one is made on the
		// caller's activity, since a dialog needs an activity's window.
		if (mGPSProgressDialog != null && mGPSProgressDialog.isShowing()) {
			mGPSProgressDialog.dismiss();

		}
		mGPSProgressDialog = new ProgressDialog(context);

		mGPSProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mGPSProgressDialog.setIndeterminate(false);
		// Back cannot close it; only dissmissProgressDialog does.
		mGPSProgressDialog.setCancelable(false);

		mGPSProgressDialog.setMessage(iswhat);
		mGPSProgressDialog.show();

	}

	public static void dissmissProgressDialog() {

		if (mGPSProgressDialog != null) {
			mGPSProgressDialog.dismiss();

		}

	}

}
