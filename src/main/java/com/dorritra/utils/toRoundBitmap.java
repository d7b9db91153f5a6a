/*
 * Crops the centered square of a bitmap into a circle drawn on a new ARGB_8888 bitmap; the input
 * bitmap is left untouched.
 */
package com.dorritra.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 把图片裁成圆形（取中间的正方形）
 */
public class toRoundBitmap {

	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int d = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
		// SRC_IN keeps the image only where the circle was painted, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// For 300x200, d=200 and the source rect is (50,0)-(250,200), the middle square.
		Rect src = new Rect((w - d) / 2, (h - d) / 2, (w + d) / 2, (h + d) / 2);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, d, d), paint);
		return out;
	}

}
