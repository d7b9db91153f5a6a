/*
 * Backs a list of posts, where each row shows the poster's head picture, name, age, sex, release
 * time, getTools text, address, persons, comment and reward, followed by a strip of picture
 * thumbnails. Row views are cached in a holder_super tag. The thumbnail strip is cleared and
 * rebuilt on every bind from getPictureCount, sized from the screen width of the Activity passed
 * in. Each thumbnail opens through imageview_onclick_largen.
 */
package com.dorritra.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dorritra.R;
import com.dorritra.control.imageview_onclick_largen;

import java.util.List;

public class SupermanListviewAdapter extends BaseAdapter{

	List<SupermanModel> list;
	Context c;
	Activity context;
	/**
	 * c inflates rows and creates thumbnails. context must be an Activity, because its window
	 * manager supplies the screen width.
	 */
	public SupermanListviewAdapter(List<SupermanModel> list,Context c,Activity context) {
		this.list=list;
		this.c= c;
		this.context=context;		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder_super hold = null;
		if(convertView==null){
			convertView=LayoutInflater.from(c).inflate(R.layout.superman_item, null);
			  hold=new holder_super();
			hold.imageView_superman_HeadSculpture=(ImageView) convertView.findViewById(R.id.imageView_superman_HeadSculpture);
			hold.textView_superman_name=(TextView) convertView.findViewById(R.id.textView_superman_name);
			hold.textview_age=(TextView) convertView.findViewById(R.id.textView_superman_age);
			hold.textView_sex=(TextView) convertView.findViewById(R.id.textView_superman_sex);
			hold.textView_Releasetime=(TextView) convertView.findViewById(R.id.textView_superman_ReleaseTime);
			hold.textView_title=(TextView) convertView.findViewById(R.id.textView_superman_title);
			hold.linearlayout_superman=(LinearLayout) convertView.findViewById(R.id.linearlayout_superman);
			hold.textView_adress=(TextView) convertView.findViewById(R.id.textView_superman_adress);
			hold.textView_persons=(TextView) convertView.findViewById(R.id.TextView_superman_persons);
			hold.textView_comment=(TextView) convertView.findViewById(R.id.TextView_superman_comment);
			hold.textView_reward=(TextView) convertView.findViewById(R.id.textView_superman_reward);
		
			convertView.setTag(hold);
		}else {
			hold = (holder_super) convertView.getTag();
		}
		
		SupermanModel sup= list.get(position);
		hold.imageView_superman_HeadSculpture.setImageBitmap(sup.getHeadSculpture());
		hold.textView_superman_name.setText(sup.getName());
		hold.textview_age.setText(sup.getAge());
		hold.textView_sex.setText(sup.getSex());
		hold.textView_Releasetime.setText(sup.getReleasetime());
		hold.textView_title.setText(sup.getTools());
		hold.textView_adress.setText(sup.getAdress());
		hold.textView_persons.setText(sup.getPersons());
		hold.textView_comment.setText(sup.getComment());
		hold.textView_reward.setText(sup.getReward());
		// picture_count sets how many thumbnails the loop adds, so zero or a negative value leaves
		// the strip empty.
		int picture_count=sup.getPictureCount();
		DisplayMetrics dm = new DisplayMetrics();  
		context.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		// The strip is rebuilt from scratch because a recycled row still holds the previous post's
		// thumbnails.
		hold.linearlayout_superman.removeAllViews();
		
		// 单张图片占半屏宽, 多张图片按三列排布
		LinearLayout.LayoutParams laP1=new LinearLayout.LayoutParams(Integer.valueOf(dm.widthPixels/2), Integer.valueOf(dm.widthPixels/2));
		// On a screen 1080 pixels wide, a lone picture is 540 by 540. With several pictures, each
		// is (1080-90)/3 = 330 wide and (1080-60)/3 = 340 high.
		LinearLayout.LayoutParams laP2=new LinearLayout.LayoutParams(Integer.valueOf((dm.widthPixels- 90)/3),Integer.valueOf((dm.widthPixels- 60)/3));
		hold.linearlayout_superman.removeAllViews();
		// All thumbnails in one row share the same LayoutParams object, and each shows
		// sup.getBitmap1() whatever the count.
		for (int i = 0; i <picture_count; i++) {
			ImageView ima=new ImageView(c);
			Drawable drawable=new BitmapDrawable(sup.getBitmap1());
			
			LinearLayout.LayoutParams laParams=picture_count==1?laP1:laP2;
			// The 12-pixel right margin is the gap between neighbouring thumbnails.
			laParams.rightMargin=12;
			ima.setLayoutParams(laParams);
			hold.linearlayout_superman.addView(ima);
			ima.setBackgroundDrawable(drawable);			
			ima.setOnClickListener(new imageview_onclick_largen(ima, c));
		}


		return convertView;
	}

}
