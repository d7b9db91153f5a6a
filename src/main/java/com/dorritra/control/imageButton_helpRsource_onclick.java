/*
 * Lets the picture button get an image either from the camera or from SelectPhotoActivity. For the
 * camera, it creates an empty timestamp-named .jpg in the external storage root and passes its Uri
 * as the capture output, with request code 2. The gallery path passes picture_count and uses
 * request code 1, so the result handler can tell the two apart.
 */
package com.dorritra.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.view.SelectPhotoActivity;

import java.io.File;
import java.io.IOException;

public class imageButton_helpRsource_onclick implements View.OnClickListener {
	private File imageFile;
	/**
	 * Static, so every instance shares it, and each camera pick overwrites it.
	 */
	public static String filePath;
	Activity activity;
	int picture_count;

	public imageButton_helpRsource_onclick(Activity activity, int picture_count) {
		this.activity = activity;
		this.picture_count = picture_count;
	}

	@Override
	public void onClick(View v) {
		// Only the picture button's id starts the dialog; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.imageButton_helpRsource_picture:
			camera_call(v);
			break;
		}
	}

	/**
	 * 相机调用（弹出对话框提示是拍照/选图）
	 */
	
	public void camera_call(final View v) {
		new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("图片获取方式")
				.setItems(new String[] { "相机拍照", "图库中选", "取消" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									initImageFile();
									// With no mounted card there is no file for the photo.
									if (imageFile == null) {
										Toast.makeText(activity, "没有SD卡，无法拍照", Toast.LENGTH_SHORT).show();
										break;
									}
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(imageFile));
									activity.startActivityForResult(intent, 2);
									break;

								case 1:
									Intent in = new Intent(v.getContext(),
											SelectPhotoActivity.class);
									in.putExtra("picture_count", picture_count);
									activity.startActivityForResult(in, 1);
									break;
								default:
									break;
								}
							}
						}).show();
	}

	/**
	 * 设置图片存储路径并创建空文件
	 * @return 返回文件路径
	 */
	private String initImageFile() {
		// With no mounted card neither field is set. Both keep their values from the last
		// successful call, which are null on the first call.
		if (hasSDCard()) {
			// The path is the storage root plus the current time in milliseconds, i.e.
			// "<root>/<millis>.jpg".
			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ System.currentTimeMillis()
					+ ".jpg";
			imageFile = new File(filePath);
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					// A failed create is only printed, and imageFile is still handed to the
					// camera.
					e.printStackTrace();
				}
			}
		}
		
		return filePath;
	}
	
	/**
	 * 判断是否有SD卡
	 * @return 如果有SD卡返回true，否则false
	 */
	private boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only and other states return false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
