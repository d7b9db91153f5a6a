package com.dorritra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步加载图片方法
 */
public class AsyncImageLoaderByPath {
	/**
	 * Values are soft references, so the VM may clear cached bitmaps under memory pressure; a key
	 * can stay in the map after its bitmap is gone. The loading threads write it while the UI
	 * thread reads it.
	 */
	private ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	private Context context;

	public AsyncImageLoaderByPath(Context context) {
		this.context = context;
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, ImageView imageView,
				String imageUrl);
	}

	/***
	 * @param imagePath
	 *            本地路径名称
	 * @param imageView
	 *            加载控件
	 * @param imageCallback
	 *            回调函数
	 * @return 缓存中的图片，未缓存时返回 null 并异步加载
	 */
	public Bitmap loadBitmapByPath(final String imagePath,
			final ImageView imageView, final ImageCallback imageCallback) {
		if (imageCache.containsKey(imagePath)) {
			SoftReference<Bitmap> softReference = imageCache.get(imagePath);
			// A key whose bitmap was reclaimed falls through and reloads from the path.
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				return bitmap;
			}
		}

		// Created on the calling thread, so it binds to that thread's Looper and the callback runs
		// there; the calling thread must have a Looper.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageView,
						imagePath);
			}
		};

		new Thread() {
			@Override
			public void run() {

				// decodeByteArray yields null for undecodable bytes, and that null is cached and
				// passed to the callback.
				Bitmap bitmap = BitmapFactory.decodeByteArray(
						Help_resource_Util.decodeBitmap(imagePath), 0,
						Help_resource_Util.decodeBitmap(imagePath).length);
				imageCache.put(imagePath, new SoftReference<Bitmap>(bitmap));
				Message message = handler.obtainMessage(0, bitmap);

				handler.sendMessage(message);

			}
		}.start();
		// null means the load has started; the bitmap arrives only through imageCallback.
		return null;
	}

}
