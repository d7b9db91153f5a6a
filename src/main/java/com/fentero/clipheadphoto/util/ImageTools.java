/*
 * Static helpers that write bitmaps to external storage as PNG and load a downscaled bitmap from a
 * file path. Both save methods do nothing unless external storage is mounted. They write at
 * quality 100 and delete the file if writing throws. convertToBitmap reads the image bounds first,
 * derives a sample size from the target width and height, and then decodes the image.
 */
package com.fentero.clipheadphoto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public final class ImageTools {

	/**
	 * 保存图片到sdcard
	 *
	 * @param photoBitmap
	 *            需要保存的图片
	 * @param path
	 *            sdcard目录路径
	 * @param photoName
	 *            图片的名称
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path,
			String photoName) {
		// If storage is not mounted, the whole save is skipped and the caller gets no signal.
		if (checkSDCardAvailable()) {
			File photoFile = new File(path, photoName);

			FileOutputStream fileOutputStream = null;
			try {

				fileOutputStream = new FileOutputStream(photoFile);
				if (photoBitmap != null) {
					// The stream is flushed only when compress reports success; PNG is lossless,
					// so the quality value has no effect.
					if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
							fileOutputStream)) {
						fileOutputStream.flush();
					}
				}
			} catch (Exception e) {
				// Deletes the partly written file when an exception is thrown during the write.
				photoFile.delete();
				e.printStackTrace();
			} finally {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	   /**
     * 保存图片到sdcard
     * @param photoBitmap
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap,String path) {
        if (checkSDCardAvailable()) {
            // Here path is the full file path rather than a directory plus a file name.
            File photoFile = new File(path);

            FileOutputStream fileOutputStream = null;
            try {

                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                            fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (Exception e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * 检查SD卡是否存在
	 *
	 * @return
	 */
	public static boolean checkSDCardAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 
	 * 根据图片的文件路径获得Bitmap对象
	 * 
	 * @param path
	 * 
	 * @return
	 */
	public final static Bitmap convertToBitmap(String path, int w, int h) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// 设置为true,decodeFile先不创建内存只获取一些解码边界信息即图片大小信息
			opts.inJustDecodeBounds = true;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

			// With inJustDecodeBounds set, this call fills outWidth and outHeight without
			// allocating pixels.
			BitmapFactory.decodeFile(path, opts);
			// 缩放的比例
			int width = opts.outWidth;
			int height = opts.outHeight;
			float be = 0.0f; // 基本上不进行缩放
			float beh = 0.0f;
			// The ratios are computed only when a side exceeds its target; for example, 2000x1000
			// with w = 500 and h = 500 gives be = 4 and beh = 2, so the sample size is 4.
			if (width > w || height > h) {
				be = (float) width / (float) w;

				beh = (float) height / (float) h;

			}
			// 真正解码图片
			opts.inJustDecodeBounds = false;

			// 采样比例
			opts.inSampleSize = (int) Math.max(be, beh);

			// 解码图片，用弱引用持有
			WeakReference<Bitmap> mweakBitmap = new WeakReference<Bitmap>(
					BitmapFactory.decodeFile(path, opts));

			// Builds the result from the whole decoded area, with no transform matrix.
			Bitmap bitmap = Bitmap.createBitmap(mweakBitmap.get(), 0, 0,
					mweakBitmap.get().getWidth(),
					mweakBitmap.get().getHeight(), null, true);

			if (bitmap != null)
				return bitmap;
			else
				return null;
		} catch (Exception e) {
			// Any exception here, including a decode that fails, is logged, and the method then
			// returns null.
			e.printStackTrace();
		}

		return null;
	}
}
