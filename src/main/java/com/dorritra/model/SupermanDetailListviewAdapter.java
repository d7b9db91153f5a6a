/*
 * Turns a List of DetailModel into comment rows showing avatar, name, date and content, reusing
 * row views through the micDetHold tag. Money is held in the model but never shown.
 */
package com.dorritra.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.List;

/*
 * 牛人详情的评论列表：头像、昵称、时间、内容
 */
public class SupermanDetailListviewAdapter extends BaseAdapter {
	List<DetailModel> list;
	Context c;

	public SupermanDetailListviewAdapter(List<DetailModel> list, Context c) {
		this.list = list;
		this.c = c;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is built once per new view and taken from the tag when Android passes back a
		// recycled row.
		micDetHold mic;
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.comment, null);
			mic = new micDetHold();
			mic.imageView_comment = (ImageView) convertView.findViewById(R.id.imageView_comment);
			mic.textView_comment_name = (TextView) convertView.findViewById(R.id.textView_comment_name);
			mic.textView_comment_detail = (TextView) convertView.findViewById(R.id.textView_comment_detail);
			mic.textView_comment_time = (TextView) convertView.findViewById(R.id.textView_comment_time);
			convertView.setTag(mic);
		} else {
			mic = (micDetHold) convertView.getTag();
		}
		// Every field is rewritten on each call, so a recycled row never shows the previous item's
		// data.
		DetailModel det = list.get(position);
		// A null Bitmap clears the avatar instead of keeping the previous row's image.
		mic.imageView_comment.setImageBitmap(det.getHeadportrait());
		mic.textView_comment_name.setText(det.getName());
		mic.textView_comment_time.setText(det.getDate());
		mic.textView_comment_detail.setText(det.getContent());
		return convertView;
	}
}
