package com.dorritra.utils;

import android.app.ProgressDialog;

import com.example.dorritra.MyApplication;

/**
 * 类功能说明：全局ProgressDialog
 */
public class ShowDialog {

	public static ProgressDialog mGPSProgressDialog;

	public static void showProgressDialog(String iswhat) {

		// One dialog serves all calls; a showing dialog is dismissed first, so only the message
		// changes.
		if (mGPSProgressDialog == null) {

			mGPSProgressDialog = new ProgressDialog(MyApplication.applicationContext);
		}
		if (mGPSProgressDialog.isShowing()) {
			mGPSProgressDialog.dismiss();

		}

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
