/*
 * Lists search history entries one per row and shows only each historyModel's keyword. The list is
 * held by reference, so entries added or removed elsewhere show up once the adapter is told its
 * data changed.
 */
package com.dorritra.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.List;

/*
 * 搜索历史记录列表，一行一条关键字
 */
public class historyAdapter extends BaseAdapter {
	List<historyModel> list;
	Context c;

	public historyAdapter(List<historyModel> list, Context c) {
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
		if (convertView == null) {
			// A row is inflated only when no view is offered for reuse; a recycled row just has
			// its text replaced.
			convertView = LayoutInflater.from(c).inflate(R.layout.mylocation_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.mylocation);
		tv.setText(list.get(position).getInfo());
		return convertView;
	}
}
