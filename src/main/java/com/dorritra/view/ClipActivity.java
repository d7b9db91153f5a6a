/*
 * Decodes the image at the path extra, crops its centered square and shows it. On confirm it saves
 * the square as a new .png file on external storage and returns that path under "path" with
 * RESULT_OK. Cancel or a failed decode finishes without setting a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.fentero.clipheadphoto.util.ImageTools;

/**
 * 头像裁剪：把 "path" 的图片取中间的正方形，存成新文件，"path" 带回（RESULT_OK）
 */
public class ClipActivity extends Activity {
	Bitmap square;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.clip_head);
		String path = getIntent().getStringExtra("path");
		// The size-bounded decode is tried first; the full-size decodeFile is only a fallback when
		// it returns null.
		Bitmap src = ImageTools.convertToBitmap(path, 800, 800);
		if (src == null) {
			src = BitmapFactory.decodeFile(path);
		}
		if (src == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			// return stops onCreate here, since finish() alone would let the cropping below run on
			// a null bitmap.
			return;
		}
		int side = Math.min(src.getWidth(), src.getHeight());
		// For 1200x900, side is 900 and the crop starts at x=150, y=0.
		square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		((ImageView) findViewById(R.id.clip_head_image)).setImageBitmap(square);
		findViewById(R.id.clip_head_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.clip_head_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The timestamp in the name gives each save its own file instead of overwriting an
				// earlier one.
				String out = Environment.getExternalStorageDirectory().getAbsolutePath() + "/head_" + System.currentTimeMillis() + ".png";
				ImageTools.savePhotoToSDCard(square, out);
				setResult(RESULT_OK, new Intent().putExtra("path", out));
				finish();
			}
		});
	}
}
