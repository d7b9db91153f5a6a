/*
 * Reads a whole stream into a UTF-8 string and closes the stream.
 */
package com.dorritra.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

	/**
	 * 读出整个流 (UTF-8) 并关闭它; null 得到 ""。
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		if (is == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
		// Decoding once, after all bytes are collected, keeps multi-byte UTF-8 characters intact
		// even when they straddle two 4096-byte reads.
		return out.toString("UTF-8");
	}
}
