/*
 * Lists followed users from a List of attentionPerson, each row showing a nickname and an avatar
 * loaded with the shared Volley ImageLoader. Tapping a row opens MyHomepage with that user's id.
 * Rows reuse the comment layout and a micDetHold holder stored in the view tag.
 */
package com.dorritra.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.view.MyHomepage;

import java.util.List;

/*
 * 我关注的人：头像和昵称，点击进入他的主页
 */
public class AttentionListAdapter extends BaseAdapter {
	List<attentionPerson> list;
	Context c;

	public AttentionListAdapter(List<attentionPerson> list, Context c) {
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
		// The holder is stored as the row's tag, so a recycled convertView skips the findViewById
		// lookups.
		micDetHold mic;
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.comment, null);
			mic = new micDetHold();
			mic.imageView_comment = (ImageView) convertView.findViewById(R.id.imageView_comment);
			mic.textView_comment_name = (TextView) convertView.findViewById(R.id.textView_comment_name);
			convertView.setTag(mic);
		} else {
			mic = (micDetHold) convertView.getTag();
		}
		// Final so the click listener below captures this row's person, not whatever the row shows
		// later.
		final attentionPerson person = list.get(position);
		mic.textView_comment_name.setText(person.getNickName());
		// A null or empty head picture URL shows the default avatar with no network request.
		if (person.getHeadPic() == null || person.getHeadPic().equals("")) {// 默认头像
			mic.imageView_comment.setImageResource(R.drawable.morentouxiang);
		} else {
			// The default avatar is used both while loading and on error, so a recycled row never
			// keeps the previous user's picture.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					mic.imageView_comment, R.drawable.morentouxiang, R.drawable.morentouxiang);
			MyApplication.imageLoader.get(person.getHeadPic(), listener);
		}
		// 点击进入他的主页
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(c, MyHomepage.class);
				// The id travels as the String extra "userId".
				i.putExtra("userId", person.getUserId());
				c.startActivity(i);
			}
		});
		return convertView;
	}
}
