/*
 * Backs a label grid in one of two modes chosen by how sign ends. For sign ending in label, each
 * cell is a checkbox, and ticked names are kept in listSelect, a list shared with the caller and
 * capped at six. For sign ending in home, each cell is plain text. A checkbox cell starts ticked
 * when its text is already in listSelect.
 */
package com.dorritra.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;

import java.util.List;

/**
 * 我的标签-----选择标签GridView
 */
public class MylabelGridviewAdapter extends BaseAdapter {
	List<String> list;
	List<String> listSelect;
	Context c;
	String sign;
	public MylabelGridviewAdapter(List<String> list, Context c,String sign,List<String> listSelect){
		this.c = c;
		this.list = list;
		this.sign = sign;
		this.listSelect = listSelect;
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
			convertView = LayoutInflater.from(c).inflate(R.layout.mylabel_item, null);
		}		
		final TextView tv = (TextView) convertView.findViewById(R.id.textView_mylabel_item);
		final CheckBox bt = (CheckBox) convertView.findViewById(R.id.checkBox_mylabel_item);
		if(sign.endsWith("label")){
			tv.setVisibility(View.GONE);
			bt.setVisibility(View.VISIBLE);
			final String text = list.get(position);
			// A recycled cell still holds its last row's listener and check: both go before this
			// row's state is set.
			bt.setOnCheckedChangeListener(null);
			bt.setChecked(false);
			bt.setTextColor(Color.parseColor("#ffa405"));
			//从接口返回的标签进行判断，若当前用户所拥有的标签以及设置好，则默认勾选
			if(listSelect.size()>0){
				for (int i = 0; i < listSelect.size(); i++) {
					String name = listSelect.get(i);
					if(name.equals(text)){
						bt.setChecked(true);
						bt.setTextColor(Color.WHITE);
					}							
				}
			}
			
			bt.setText(text);
			//控制勾选次数
			bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Below six selected, ticking adds the trimmed text, and unticking removes
					// entries equal to the text.
					if(listSelect.size()<6){
						if(isChecked){
							bt.setTextColor(Color.WHITE);
							listSelect.add(bt.getText().toString().trim());
						}else{
							bt.setTextColor(Color.parseColor("#ffa405"));
							
							if(listSelect.size()>0){
								for (int i = 0; i < listSelect.size(); i++) {
									String text = listSelect.get(i);
									String tex = bt.getText().toString();
									if(text.equals(tex)){
										listSelect.remove(i);
									}							
								}
							}
						}
					}else{
						// At six or more, a tick is reverted at once. setChecked(false) re-enters
						// this listener with isChecked false, and because the text was never
						// added, the removal loop finds nothing and only the colour is reset.
						if(isChecked){
							//如果标签的选中数目已达到最大，则不允许再选
							bt.setChecked(false);
							Toast.makeText(c, "最多选6个,不能超出", 100).show();
						}else{
							// Unticking works at any count, so a full selection can still shrink.
							bt.setTextColor(Color.parseColor("#ffa405"));
							
							if(listSelect.size()>0){
								for (int i = 0; i < listSelect.size(); i++) {
									String text = listSelect.get(i);
									String tex = bt.getText().toString();
									if(text.equals(tex)){
										listSelect.remove(i);
									}							
								}
							}
						}
					}
				}
			});			
		}
		// A sign with neither ending leaves both views as the layout or the recycled cell had
		// them.
		if (sign.endsWith("home")) {
			bt.setVisibility(android.view.View.GONE);
			tv.setVisibility(android.view.View.VISIBLE);
			tv.setText(list.get(position));
		}
		return convertView;
	}
	
}
