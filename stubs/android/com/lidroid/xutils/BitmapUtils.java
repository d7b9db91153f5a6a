/*
 * Small replacement for xUtils' BitmapUtils (not served by any registry): only its constructor is
 * called; it hands on to Universal Image Loader.
 */
package com.lidroid.xutils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
	public BitmapUtils(Context context) {
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}
}
