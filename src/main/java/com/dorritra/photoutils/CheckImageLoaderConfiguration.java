/*
 * Sets up the global Universal Image Loader, but only when UniversalImageLoadTool reports it is
 * not yet ready. Images load at normal thread priority, with one in-memory size per image and
 * MD5-named files in the app cache directory. The most recently queued request is served first.
 */
package com.dorritra.photoutils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 配置universalimageloader的选项和配置
 *
 */

public class CheckImageLoaderConfiguration {
	//缓存15天
	private static final long discCacheLimitTime = 15 * 24 * 60 * 60;

	/**
	 * The age limit is in seconds: 15 × 24 × 60 × 60 = 1,296,000, so cached files older than 15
	 * days are fetched again.
	 */
	public static void checkImageLoaderConfiguration(Context mContext) {
		// The check prevents building and passing a second configuration when the loader is
		// already set up.
		if (!UniversalImageLoadTool.checkImageLoader()) {
			// 图片解析类的配置
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					mContext)
					// 线程池技术，产生多个线程同时操作
					.threadPriority(Thread.NORM_PRIORITY)
					.denyCacheImageMultipleSizesInMemory() // 拒绝任何内存缓存多个大小的同一图片
					// 这是给缓存的图片一个名称用来存储，这儿用MD5来加密，然后缓存起来
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					// 在磁盘缓存中缓存的图片数量不限制
					.discCache(
							new LimitedAgeDiscCache(StorageUtils
									.getCacheDirectory(mContext),
									new Md5FileNameGenerator(),
									discCacheLimitTime))
							// 将异步下载的图片采用LIFO规则，后进先出
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			// 以上生成的那些对象在最后以单例模式创建实例
			// Initialize ImageLoader with configuration.
			ImageLoader.getInstance().init(config);
		}
	}
}
