/*
 * Fetches update info on a background thread and hands it to a main-thread Handler. The Handler
 * compares the fetched version with the installed versionName. It then reports failure, shows the
 * newer version with a download link, or says the app is current. The link opens the reply's URL
 * in whatever app handles ACTION_VIEW.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorritra.control.UpdateInfoService;
import com.dorritra.model.UpdateInfo;
import com.example.dorritra.R;

/**
 * 版本更新: reads the server's update info off the main thread and says whether its version is
 * newer than this one; a newer version can be downloaded from the URL it gives.
 */
public class CheckVersion extends Activity {

	TextView result;
	TextView download;

	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final UpdateInfo info = (UpdateInfo) msg.obj;
			// A null obj means the fetch threw, because the thread still sends the Message without
			// setting obj.
			if (info == null) {
				result.setText("检查更新失败，请稍后再试");
			} else if (isNewer(info.getVersion(), currentVersion())) {
				result.setText("发现新版本" + info.getVersion() + "\n" + info.getDescription());
				download.setVisibility(View.VISIBLE);
				download.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
					}
				});
			} else {
				result.setText("已是最新版本" + currentVersion());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_version);
		result = (TextView) findViewById(R.id.textView_checkVersion_result);
		download = (TextView) findViewById(R.id.textView_checkVersion_download);
		// The network call runs off the main thread, and only the Handler touches the views.
		new Thread() {
			public void run() {
				Message m = new Message();
				try {
					m.obj = new UpdateInfoService(CheckVersion.this).getUpDateInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				hand.sendMessage(m);
			}
		}.start();
	}

	private String currentVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			// An empty name makes isNewer fall back to inequality ("".split gives [""], which
			// fails to parse), so any non-empty server version counts as newer.
			return "";
		}
	}

	/** Compares dotted numbers part by part ("1.10" is newer than "1.9"); other text only by equality. */
	static boolean isNewer(String server, String current) {
		String[] s = server.split("\\.");
		String[] c = current.split("\\.");
		try {
			for (int i = 0; i < Math.max(s.length, c.length); i++) {
				// Missing parts count as 0, so "2" and "2.0" compare equal and neither is newer.
				int a = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
				int b = i < c.length ? Integer.parseInt(c[i].trim()) : 0;
				if (a != b) {
					return a > b;
				}
			}
			return false;
		} catch (NumberFormatException e) {
			// A non-numeric part, as in "1.0-beta", turns the comparison into plain inequality:
			// any different text counts as newer.
			return !server.equals(current);
		}
	}

	public void back(View v) {
		finish();
	}
}
