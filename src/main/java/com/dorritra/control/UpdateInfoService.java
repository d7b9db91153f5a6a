/*
 * Fetches "update.txt" from the server base URL and parses it into an UpdateInfo with a version, a
 * description and a URL.
 */
package com.dorritra.control;

import android.content.Context;

import com.dorritra.model.UpdateInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateInfoService {

	public UpdateInfoService(Context context) {
	}

	public UpdateInfo getUpDateInfo() throws Exception {
		String path = GetServerUrl.getUrl() + "/update.txt";
		String result = "";
		BufferedReader reader = null;
		StringBuffer sbf = new StringBuffer();
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			reader = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String line = null;
			// Lines are joined with no separator, so a file split over several lines reads as one
			// string.
			while ((line = reader.readLine()) != null) {
				sbf.append(line);
			}
		} catch (Exception e) {
			// A network or read error is only printed. The parse below then works on an empty
			// string, and indexing the split result throws ArrayIndexOutOfBoundsException to the
			// caller.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		result = sbf.toString();
		result = result.trim();
		UpdateInfo info = new UpdateInfo();
		// Expects "x&version&description&url". The first part is ignored and only the version is
		// trimmed, e.g. "v& 1.2 &notes&path" gives "1.2".
		info.setVersion(result.split("&")[1].toString().trim());
		// Unlike the version, the description and the URL are not trimmed.
		info.setDescription(result.split("&")[2]);
		info.setUrl(result.split("&")[3]);
		return info;
	}

}
