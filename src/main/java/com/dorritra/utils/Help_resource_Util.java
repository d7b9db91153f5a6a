/*
 * Turns a stored picture into small JPEG bytes for the publish page.
 */
package com.dorritra.utils;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 发布页用的图片工具
 */
public class Help_resource_Util {
	private static final int SIZE = 200;// 缩略图最长边大约的像素

	/**
	 * 按路径读取图片，缩小后压成 JPEG 字节；读不出图片时返回空数组
	 */
	public static byte[] decodeBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int be = 1;
		// Doubles the sample size while halving once more would still leave the long side at least
		// SIZE. For 1000x800: be=2 (500), then be=4 (250), and it stops before 125, so the image
		// decodes at about 250x200.
		while (Math.max(opts.outWidth, opts.outHeight) / (be * 2) >= SIZE) {
			be *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return new byte[0];
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		// Recycling right after compressing frees the pixel memory, since only the JPEG bytes are
		// returned.
		bitmap.recycle();
		return baos.toByteArray();
	}

}
