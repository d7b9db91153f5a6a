/*
 * Shows editable labels as checkboxes in a GridView. Each label is a map holding its text under
 * name and its ticked state under xuan. Ticking writes the state back into the map, so a recycled
 * cell restores it when bound again. A long press asks to delete; confirming removes the map from
 * the shared list and installs a new adapter on the grid to redraw it.
 */
package com.dorritra.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.List;
import java.util.Map;

public class MylabelGridviewAdapterDelete extends BaseAdapter {
	List<Map<String, Object>> list;
	Context c;
	GridView gv;
	public MylabelGridviewAdapterDelete(List<Map<String, Object>> list,
			Context c, GridView gv) {
		this.c = c;
		this.list = list;
		this.gv = gv;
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
	public View getView(final int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.mylabel_item, null);
		}	
		final Map<String, Object> map = list.get(index);
		final TextView tv = (TextView) convertView.findViewById(R.id.textView_mylabel_item);
		final CheckBox bt = (CheckBox) convertView.findViewById(R.id.checkBox_mylabel_item);
		
		// A recycled cell still holds its last row's listener, which must not hear this row's state.
		bt.setOnCheckedChangeListener(null);
		// xuan may hold a Boolean or a string; only a value whose text is true, ignoring case,
		// counts as checked. Both keys must be present, since toString on a missing value throws.
		boolean ischeck = Boolean.valueOf(map.get("xuan").toString());
		if(ischeck){
			bt.setChecked(true);
			bt.setTextColor(Color.WHITE);
		}else {
			bt.setChecked(false);
			bt.setTextColor(Color.parseColor("#ffa405"));
		}
		
		
			
		bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(bt.isChecked()){
					bt.setTextColor(Color.WHITE);
					map.put("xuan", true);
				}else {
					bt.setTextColor(Color.parseColor("#ffa405"));
					map.put("xuan", false);
				}
			}
		});
		bt.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new AlertDialog.Builder
						(gv.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("是否删除？") .setItems(new String[] { "确定", "取消" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// index is the position bound when the cell was drawn; the new adapter
							// rebinds the cells, so later long presses get current positions.
							list.remove(index);
							// 重设适配器，刷新显示
							gv.setAdapter(new MylabelGridviewAdapterDelete(list, c, gv));
							break;
						}
					}
				}) .show(); 
				return true;
			}
		});
		tv.setVisibility(android.view.View.GONE);
		bt.setVisibility(android.view.View.VISIBLE);
		bt.setText(map.get("name").toString());
		return convertView;
	}
	
	
}
