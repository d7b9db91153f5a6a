/*
 * Lets callers ask whether the shared Universal Image Loader singleton was configured before they
 * load images through it.
 */
package com.dorritra.photoutils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * universalimageloader 的小工具
 */
public class UniversalImageLoadTool {

	/** 图片加载器是否已经配置过 */
	public static boolean checkImageLoader() {
		return ImageLoader.getInstance().isInited();
	}

}
