/*
 * Lazily creates one xUtils BitmapUtils on the first call and returns that same shared instance on
 * every later call.
 */
package com.dorritra.photoutils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
	// 单例模式
	// 私有化构造函数，让外界不能使用new创建实例对象
	private BitmapHelp() {
	}

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}
}
