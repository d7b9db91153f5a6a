/*
 * Lists every image in external storage, newest first, in a grid and lets the user tick up to max
 * of them. Ticks live in selected as PhotoInfo objects, and the grid redraws its checkboxes from
 * that list. A tap toggles the cell's path, refuses a new pick once max is reached, and updates
 * the 完成(n/max) counter. 完成 returns selected as "list" with RESULT_OK; back finishes without
 * setting a result. indexOf is the one lookup that links a path to its place in selected.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.photoutils.CheckImageLoaderConfiguration;
import com.dorritra.photoutils.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机相册多选照片，返回 "list"（ArrayList<PhotoInfo>）。
 * 调用方传的 picture_count 比还能放的张数多 1（发布页首次传 7，之后传 6-列表长度+2，列表含"添加"格），
 * 所以最多能选 picture_count-1 张。
 */
public class SelectPhotoActivity extends Activity {
	/**
	 * File paths from the DATA column, in DATE_ADDED order, newest first; filled once in onCreate.
	 */
	List<String> paths = new ArrayList<String>();
	/**
	 * Kept in tap order, so the returned list has the photos in the order they were picked.
	 */
	ArrayList<PhotoInfo> selected = new ArrayList<PhotoInfo>();
	/**
	 * One less than picture_count; with the default of 7 it is 6.
	 */
	int max;
	TextView tvDone;
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_photo);
		// Called before the adapter exists, so it comes before the first displayImage call in
		// getView.
		CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
		max = getIntent().getIntExtra("picture_count", 7) - 1;
		tvDone = (TextView) findViewById(R.id.select_photo_done);
		GridView gv = (GridView) findViewById(R.id.select_photo_grid);

		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves paths empty and the grid blank. The cursor is closed once all rows
		// are copied.
		if (c != null) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
			c.close();
		}

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells keep their child views, but the image and the checkbox are set
				// again every time, so a reused cell never shows the previous path's tick.
				if (convertView == null) {
					convertView = LayoutInflater.from(SelectPhotoActivity.this).inflate(R.layout.select_photo_item, null);
				}
				ImageView ima = (ImageView) convertView.findViewById(R.id.select_photo_item_image);
				CheckBox cb = (CheckBox) convertView.findViewById(R.id.select_photo_item_check);
				ImageLoader.getInstance().displayImage("file://" + paths.get(position), ima);
				cb.setChecked(indexOf(paths.get(position)) >= 0);
				return convertView;
			}
		};
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				int i = indexOf(path);
				// A picked path is removed wherever it sits in the list. For example, with max 6
				// and six already picked, a seventh new tap only shows the limit toast.
				if (i >= 0) {
					selected.remove(i);
				} else if (selected.size() >= max) {
					Toast.makeText(SelectPhotoActivity.this, "最多只能选" + max + "张", Toast.LENGTH_SHORT).show();
				} else {
					PhotoInfo p = new PhotoInfo();
					p.setPath_absolute(path);
					selected.add(p);
				}
				tvDone.setText("完成(" + selected.size() + "/" + max + ")");
				// Redraws every cell so the tapped cell's checkbox follows selected.
				adapter.notifyDataSetChanged();
			}
		});
		tvDone.setText("完成(0/" + max + ")");
		tvDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection never returns, so the caller gets RESULT_OK only with at
				// least one photo.
				if (selected.size() == 0) {
					Toast.makeText(SelectPhotoActivity.this, "还没有选择照片", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent data = new Intent();
				data.putExtra("list", selected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.select_photo_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Linear search comparing absolute paths with equals; returns -1 when the path is absent.
	 * Because a path found here is removed rather than added, the same file never appears twice.
	 */
	int indexOf(String path) {
		for (int i = 0; i < selected.size(); i++) {
			if (selected.get(i).getPath_absolute().equals(path)) {
				return i;
			}
		}
		return -1;
	}
}
