/*
 * Lists location strings and lets the user pick one. Each row shows one string. Tapping a row
 * sends a broadcast with the action "location", carrying that text under the extra "location", and
 * then finishes the hosting activity.
 */
package com.dorritra.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.ArrayList;

public class Location_Adapt extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with its argument, so only the caller's list is
	 * used.
	 */
	ArrayList<String> list = new ArrayList<String>();
	Context ct;
	 Activity activity;
	public Location_Adapt(ArrayList<String> list,Context context,Activity activity) {
		this.list = list;
		this.ct = context;
		this.activity = activity;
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
		final Holder holder ;
		  if (convertView == null)
	        {
	            convertView = LayoutInflater.from(parent.getContext()).inflate(
	                    R.layout.mylocation_item, null);

	            holder = new Holder();
	            holder.tx = (TextView) convertView.findViewById(R.id.mylocation);
	            

	            convertView.setTag(holder);
	        }
	        else
	        {
	            holder = (Holder) convertView.getTag();
	        } 
		holder.tx.setText(list.get(position));
		// The listener is set on every bind and reads the text at click time, so a recycled row
		// reports the location it currently shows.
		holder.tx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent("location");
	    		mIntent.putExtra("location", holder.tx.getText().toString());
	    		ct.sendBroadcast(mIntent);
	    		activity.finish();
			}
		});
		return convertView;
	}
	class Holder{
		 TextView tx;
	}

}
