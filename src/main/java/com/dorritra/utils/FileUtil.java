/*
 * Sends form fields and files as one multipart/form-data POST over HttpURLConnection and judges
 * success from the server's JSON reply. Each non-null field becomes a UTF-8 text part, and each
 * FormFile becomes a part whose bytes are streamed from disk. A closing boundary ends the body.
 * The response is read only after the request stream is flushed and closed.
 */
package com.dorritra.utils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * multipart/form-data 上传: 文本字段 (UTF-8) 和文件
 */
public class FileUtil {
	private static final String BOUNDARY = "----dorritraFormBoundary7MA4YWxk";

	public static boolean post(String url, Map<String, String> params, FormFile file) throws Exception {
		// Wraps the single file in an array so both overloads share one code path.
		return post(url, params, new FormFile[] { file });
	}

	/**
	 * 服务器回答 HTTP 200 且 message 为 "1" 时算成功
	 */
	public static boolean post(String url, Map<String, String> params, FormFile[] files) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(30 * 1000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		try {
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// A null value is skipped entirely, so no empty part is sent for that key.
					if (e.getValue() == null) {
						continue;
					}
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n")
							.getBytes("UTF-8"));
				}
			}
			// files must not be null; an empty array sends only the text parts and the closing
			// boundary.
			for (FormFile f : files) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getParameterName()
						+ "\"; filename=\"" + f.getFileName() + "\"\r\nContent-Type: " + f.getContentType()
						+ "\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(f.getFile());
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				// The CRLF after the raw file bytes ends the part before the next boundary line.
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The trailing -- after the last boundary marks the end of the whole body.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.flush();
		} finally {
			out.close();
		}
		try {
			if (conn.getResponseCode() != 200) {
				return false;
			}
			String body = Util.convertStreamToString(conn.getInputStream());
			// A reply without a message field makes getString throw a JSONException instead of
			// returning false.
			return new JSONObject(body).getString("message").equals("1");
		} finally {
			// disconnect runs whether the read succeeds, throws or returns false early.
			conn.disconnect();
		}
	}
}
