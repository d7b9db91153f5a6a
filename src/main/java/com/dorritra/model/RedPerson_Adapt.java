/*
 * Backs a list of people, where each row shows a name, the getQianming text, a photo bitmap, and a
 * like count with a tappable like icon. Tapping the icon toggles its selected state and moves the
 * shown count by one. That change lives only in the row's views, so the next bind restores the
 * model's count and clears the selection.
 */
package com.dorritra.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedPerson_Adapt extends BaseAdapter {
	List<RedPersonModel> mred = new ArrayList<RedPersonModel>();
	public static Map<Integer,Boolean> isChecked;
	
	public RedPerson_Adapt(List<RedPersonModel> list) {
		this.mred = list;
		init();
	}

	private void init() {
	}

	@Override
	public int getCount() {
		return mred.size();
	}

	@Override
	public Object getItem(int position) {
		return mred.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The click listener is made once per inflated row and captures that row's holder, which
		// is the same object stored as the tag. After recycling, it therefore acts on whichever
		// person the row currently shows.
		if (convertView == null) {
			final Redperson holder = new Redperson();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redperson_item, null);
			holder.redname = (TextView) convertView
					.findViewById(R.id.redname);
			holder.redqian = (TextView) convertView.findViewById(R.id.redsingle);
			holder.photo = (ImageView)convertView.findViewById(R.id.img_user_info);
			holder.dianzan = (ImageView)convertView.findViewById(R.id.dianzanimage);
			holder.dianzaanshu = (TextView)convertView.findViewById(R.id.zongshu);
			convertView.setTag(holder);
			holder.dianzan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shown text must parse as an int. With "5" shown, a first tap selects the
					// icon and shows "6", and a second tap clears it and shows "5" again.
					if(!v.isSelected()){
					holder.dianzan.setSelected(true);
					holder.dianzaanshu.setText(String.valueOf(Integer.parseInt((String)holder.dianzaanshu.getText())+1));
					}else if(v.isSelected()){
					holder.dianzan.setSelected(false);
					holder.dianzaanshu.setText(String.valueOf(Integer.parseInt((String)holder.dianzaanshu.getText())-1));
					}else{
						 Toast.makeText(v.getContext(), "error", 1000).show();
					}
					
				}
			});		
		}
		// Every bind, a recycled row too, shows this row's person; the like starts unchosen.
		Redperson holder = (Redperson) convertView.getTag();
		holder.redname.setText(mred.get(position).getName());
		holder.redqian.setText(mred.get(position).getQianming());
		holder.photo.setImageBitmap(mred.get(position).getPhotoimg());
		// getDianzanshu() must be non-null, and its text must parse as an int for the like
		// toggle above.
		holder.dianzaanshu.setText(mred.get(position).getDianzanshu().toString());
		holder.dianzan.setTag(position);
		holder.dianzan.setSelected(false);
		return convertView;
	}
	class Redperson {
		TextView redname;
		TextView redqian;
		ImageView photo;
		ImageView dianzan;
		TextView dianzaanshu; 
	}

}
