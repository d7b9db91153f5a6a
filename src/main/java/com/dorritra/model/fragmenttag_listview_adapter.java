/*
 * Binds a list of MicroblogModel posts to list rows. Each row's layout is inflated once and its
 * widgets are cached in a holder stored as the view tag. getView fills the text, gender and
 * payment icons, then loads the avatar and up to six post images through the shared Volley
 * ImageLoader from MyApplication. It also wires clicks: the avatar opens MyHomepage with the user
 * id, and the row body opens MicroblogDetail with the whole model. imaLoad fills the first image
 * row and imaLoad2 the second, and countJudge shortens large counts for display.
 */
package com.dorritra.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.imageview_largen;
import com.dorritra.view.MicroblogDetail;
import com.dorritra.view.MyHomepage;

import java.math.BigDecimal;
import java.util.List;

public class fragmenttag_listview_adapter extends BaseAdapter {
	List<MicroblogModel> list;
	Context context;
     ImageView imageview_context4;
	
	/**
	 * context is used for inflating and resources, while c supplies screen metrics, starts the
	 * detail screen and is handed to imageview_largen.
	 */
	public fragmenttag_listview_adapter(List<MicroblogModel> list,Context context,Activity c) {
		super();
		this.context=context;
		this.list=list;
		this.c=c;
	}
	   Activity c;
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

	RequestQueue  mQueue =MyApplication.mQueue;
	
	/**
	 * Read from MyApplication when the adapter is constructed; imaLoad and imaLoad2 use this
	 * field, while the avatar load in getView reads MyApplication.imageLoader directly.
	 */
	ImageLoader imageLoader =MyApplication.imageLoader;
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder holder;
		// A recycled row reuses the holder from its tag, so every widget below must be set again
		// for the new position or it would keep the previous post's values.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.fragmenttag_listviewitem, null);
			holder=new holder();
			holder.imageview_HeadSculpture=(ImageView) convertView.findViewById(R.id.imageView_listviewItem_HeadSculpture);
			holder.ima_sex=(ImageView) convertView.findViewById(R.id.imageView_listviewItem_sex);
			holder .textview_name=(TextView) convertView.findViewById(R.id.textView_listviewItem_name);
			holder .textview_age=(TextView) convertView.findViewById(R.id.textView_listviewItem_age);
			holder .textView_Releasetime=(TextView) convertView.findViewById(R.id.textView_listviewItem_ReleaseTime);
			holder .textView_price=(TextView) convertView.findViewById(R.id.textView_listviewItem_price);
			holder. imageView_fragm_pay=(ImageView) convertView.findViewById(R.id.imageView_fragm_pay);
			holder .textView_title=(TextView) convertView.findViewById(R.id.textView_listviewItem_title);
			holder .textView_adress=(TextView) convertView.findViewById(R.id.textView_listviewItem_adress);
			holder .textView_persons=(TextView) convertView.findViewById(R.id.TextView_listviewItem_persons);
			holder .textView_comment=(TextView) convertView.findViewById(R.id.TextView_listviewItem_comment);
			holder .textView_reward=(TextView) convertView.findViewById(R.id.textView_listviewItem_reward);
			holder.linearlayout=(LinearLayout) convertView.findViewById(R.id.line_fragmenttag);
			holder.linear=(LinearLayout) convertView.findViewById(R.id.line_fragmenttag2);
			holder.line_onclick=(LinearLayout) convertView.findViewById(R.id.LinearLayout_onclick);
			holder.textView_detail=(TextView)convertView.findViewById(R.id.textView_detail);
			holder.textView_my=(TextView)convertView.findViewById(R.id.textView_fraList_my);
			holder.tvUnit = (TextView) convertView
					.findViewById(R.id.tv_fragm_unit);
	        convertView.setTag(holder);
		}else{
			holder=(holder) convertView.getTag();
		}
		// Final so the click listeners below capture this row's model.
		final MicroblogModel mic=list.get(position);
	
		// A blank or whitespace-only URL shows the help drawable instead of starting a load; trim
		// assumes the URL is not null.
		if(mic.getHead_url().trim().length()>0){
			// The default avatar is shown while loading and again if the load fails.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.imageview_HeadSculpture, 
					R.drawable.morentouxiang, 
					R.drawable.morentouxiang);
			
			MyApplication.imageLoader.get(mic.getHead_url(), listener);
		}else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.help);
			holder.imageview_HeadSculpture.setImageDrawable(drawable);
		}
		
		//点击头像，跳转至他人主页面
				holder.imageview_HeadSculpture.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent in=new Intent(v.getContext(),MyHomepage.class);
					
						in.putExtra("userId", String.valueOf(mic.getUserId()));
						v.getContext().startActivity(in);
					}
				});
		holder.textview_name.setText(mic.getName());
	 
		int sex=mic.getSex();
		String publishtype=mic.getPublishType();
		// Only "1" gives "我需要·"; any other value gives "我可以·", and equals is called on the value
		// itself, so it must not be null.
		if (publishtype.equals("1")) {
			holder.textView_my.setText("我需要·");
		} else {

			holder.textView_my.setText("我可以·");
		}
		
		// Only 0 selects the man icon and blue age text; every other value selects the woman icon
		// and pink text.
		if (sex==0) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.man);
			holder.ima_sex.setBackground(drawable);
			holder.textview_age.setTextColor(Color.parseColor("#76e0ea"));
		}else {
			Drawable drawablea = context.getResources().getDrawable(R.drawable.woman);
		    holder.ima_sex.setBackground(drawablea);
		    holder.textview_age.setTextColor(Color.parseColor("#ff9c8f"));
		}
		
		if (mic.isIscash()) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.rmb);
		    holder.imageView_fragm_pay.setBackground(drawable); 
			
		}else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.hb);
		    holder.imageView_fragm_pay.setBackground(drawable);
		}
		
		holder.tvUnit.setText( mic.getPrice()+" hi贝/"+mic.getUnit());
		holder.textview_age.setText(mic.getAge());
		
		holder .textView_Releasetime.setText(mic.getReleasetime());
		holder .textView_price.setText(mic.getPrice());
		holder .textView_title.setText(mic.getTitle());
		String info = mic.getInfo().trim();
		// Text over 30 characters is cut to its first 27 plus an ellipsis, e.g. 40 characters show
		// 27; text of 28 to 30 characters is shown whole.
		if(info.length()>30){
			holder.textView_detail.setText( info.substring(0, 27) +"……");
		}else {
			holder.textView_detail.setText(info);
		}
		
		
		
		DisplayMetrics dm = new DisplayMetrics();
		c.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		holder.linearlayout.removeAllViews();
		//设置控制照片显示！
		int width=Integer.valueOf(dm.widthPixels);
		// The single-image height is width times 0.618, e.g. 1080 px wide gives 667.38, truncated
		// to 667.
		double hightd=width*0.618;
		int hight = (int)hightd;
		
		LinearLayout.LayoutParams laParams1 = new LinearLayout.LayoutParams(width,hight); //布局宽，布局高
		// Two images get squares of (width-80)/2, e.g. 500 at 1080 px; three or more get
		// (width-90)/3, e.g. 330.
		LinearLayout.LayoutParams laParams2= new LinearLayout.LayoutParams(Integer.valueOf((dm.widthPixels-80)/2),Integer.valueOf((dm.widthPixels-80)/2)); //布局宽，布局高
		LinearLayout.LayoutParams laParams3= new LinearLayout.LayoutParams(Integer.valueOf((dm.widthPixels-90)/3),Integer.valueOf((dm.widthPixels-90)/3)); //布局宽，布局高
		List<String> list_url=mic.getList_url();
		
		int size =list_url.size();
		// Both containers are emptied so a recycled row never shows the previous post's images;
		// with zero or more than six URLs they stay empty.
		holder.linearlayout.removeAllViews();
		holder.linear.removeAllViews();
		
		laParams3.bottomMargin=12;
		if (size == 1) {
			imaLoad(1, list_url, holder.linearlayout, laParams1);
		} else if (size == 2) {
			imaLoad(2, list_url, holder.linearlayout, laParams2);
		} else if (size == 3) {
			imaLoad(3, list_url, holder.linearlayout, laParams3);
		} else if (size == 4) {
			imaLoad(3, list_url, holder.linearlayout, laParams3);
			imaLoad2(4, list_url, holder.linear, laParams3);
		} else if (size  == 5) {
			imaLoad(3, list_url, holder.linearlayout, laParams3);
			imaLoad2(5, list_url, holder.linear, laParams3);
		} else if (size == 6) {
			imaLoad(3, list_url, holder.linearlayout, laParams3);
			imaLoad2(6, list_url, holder.linear, laParams3);
		}
		
		String adress=mic.getAdress();
		// Addresses over 16 characters keep their first 7 and last 7 characters around an
		// ellipsis, e.g. a 20-character address loses its middle 6.
		if (adress.length() > 16) {
			holder.textView_adress.setText(adress.substring(0,7) + "……"
					+ adress.substring(adress.length() - 7, adress.length()));
		} else {
			holder.textView_adress.setText(adress);
		}
		holder.textView_adress.setMovementMethod(ScrollingMovementMethod.getInstance());// 加入滚动条
		
		// Participants, likes and rewards all pass through countJudge, so each must be a numeric
		// string.
		String persons=countJudge(mic.getPersons());
		holder .textView_persons.setText(persons);
        
		String comment=countJudge(mic.getComment());
		holder .textView_comment.setText(comment);
		
		
		String reward=countJudge(mic.getReward());
		holder .textView_reward.setText(reward);
		
		// The model is passed under the key "object", which relies on MicroblogModel being
		// Serializable.
		holder.line_onclick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent i=new Intent(context, MicroblogDetail.class);
			    
			    Bundle bd = new Bundle();
	            bd.putSerializable("object" , mic);
	 
	            i.putExtras(bd);
				c.startActivity(i);
			}
		});
		
		return convertView;
	}

	/**
	 * Adds count image views to line1, loading list_url.get(i) with default_image while loading
	 * and jiazaicuowu on error; list_url needs at least count entries. All views share one
	 * LayoutParams object, so setting rightMargin on it gives each a 12 px gap.
	 */
	public void imaLoad(int count ,List<String> list_url,LinearLayout line1 ,LinearLayout.LayoutParams laParams3){
		for (int i = 0; i < count; i++) {
			ImageView ima = new ImageView(context);
			laParams3.rightMargin = 12;
			ima.setLayoutParams(laParams3);
			line1.addView(ima);
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(ima, 
					R.drawable.default_image, 
					R.drawable.jiazaicuowu);
			
			imageLoader.get(list_url.get(i), listener);
			
			if (count!=1) {
				ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}else {
				ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			
			
			// The handler gets the full URL list and this index so the enlarged view can start at
			// the tapped image.
			ima.setOnClickListener(new imageview_largen(ima, c, list_url.size(), list_url, i));
		}
	}
	public void imaLoad2(int count ,List<String> list_url,LinearLayout line1 ,LinearLayout.LayoutParams laParams3){
		// The loop ignores count and always runs from index 3 to the end of the list, so it places
		// the fourth image onward.
		for (int i = 3; i < list_url.size(); i++) {
			ImageView ima = new ImageView(context);
			laParams3.rightMargin = 12;
			ima.setLayoutParams(laParams3);
			line1.addView(ima);
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(ima, 
					R.drawable.default_image, 
					R.drawable.jiazaicuowu);

			imageLoader.get(list_url.get(i), listener);
			
			ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ima.setOnClickListener(new imageview_largen(ima, c, list_url.size(), list_url, i));
		}
	}
	
/**
 * Parses the count and divides it by 10000; only results above 1.0 are replaced by the value
 * rounded half-up to two decimals plus 万. For example, "25678" gives 2.5678, then 2.57 and
 * "2.57万", while "15000" gives "1.5万". Exactly "10000" gives 1.0, which is not above 1.0, so it is
 * returned unchanged. Non-numeric text throws NumberFormatException.
 */
public String countJudge(String str){
		
		int peopleCount =Integer.valueOf(str);
		double peopleC=peopleCount/10000.0;
		
		if(peopleC>1.00){
			double a = new BigDecimal(Double.parseDouble(String.valueOf(peopleC)))
			.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留2位小数，并四舍五入
			str= a + "万";
		}
		return str;
	}
}
