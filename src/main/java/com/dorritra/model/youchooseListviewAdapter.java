/*
 * Binds each YouChooseModel in the list to a row of the you_choose_item layout for a ListView.
 * Each row shows the publisher's portrait, name, age, sex, publish time and title, plus a pair of
 * choices. The model's sign picks whether the pair shows as two text labels or two images. Tapping
 * either text label reveals the two result fields and greys both labels; because a row view can be
 * recycled, getView first resets that state so one item's pick never shows on another.
 */
package com.dorritra.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.List;

/**
 * 优选适配器
 */
@SuppressLint("ResourceAsColor")
public class youchooseListviewAdapter extends BaseAdapter{
	List<YouChooseModel> list;
	Context c;
	/**
	 * Keeps the caller's list reference itself rather than a copy; c is used to inflate rows and
	 * to resolve colors in the click handlers.
	 */
	public youchooseListviewAdapter(List<YouChooseModel> list,Context c) {
		this.list = list;
		this.c = c;
	}
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is only the row position, so after the list changes the same id can refer to a
	 * different model.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a fresh one is inflated;
		// otherwise the old row's views are reused and rebound below.
		if(convertView==null){
			convertView=LayoutInflater.from(c).inflate(R.layout.you_choose_item, null);
		}
		// Views are looked up on every call instead of being cached on the row; each is final so
		// the click listeners below can capture it.
		final TextView result1=(TextView)convertView.findViewById(R.id.textview_result1);
		final TextView result2=(TextView)convertView.findViewById(R.id.textview_result2);
		final	ImageView imageView_youChooseItem_HeadSculpture=(ImageView)convertView.findViewById(R.id.imageView_youChooseItem_HeadSculpture);//头像
		final	TextView textView_youChooseItem_name=(TextView)convertView.findViewById(R.id.textView_youChooseItem_name);//姓名
		final	TextView textView_youChooseItem_age=(TextView)convertView.findViewById(R.id.textView_youChooseItem_age);//年龄
		final	TextView textView_youChooseItem_sex=(TextView)convertView.findViewById(R.id.textView_youChooseItem_sex);//性别
		final	ImageView imageView_youChooseItem_vs1=(ImageView)convertView.findViewById(R.id.imageView_youChooseItem_vs1);//pk图片1
		final	ImageView imageView_youChooseItem_vs2=(ImageView)convertView.findViewById(R.id.imageView_youChooseItem_vs2);//pk图片2
		final	TextView textView_youChooseItem_ReleaseTime=(TextView)convertView.findViewById(R.id.textView_youChooseItem_ReleaseTime);//发表时间
		final	ImageView view=(ImageView)convertView.findViewById(R.id.imageView_youChooseItem_share);//分享
		final	TextView textView_youChooseItem_title=(TextView)convertView.findViewById(R.id.textView_youChooseItem_title);//标题
		final	TextView textView_youChooseItem_vs1=(TextView)convertView.findViewById(R.id.textView_youChooseItem_vs1);//pk前两项文字标签
		final	TextView textView_youChooseItem_vs2=(TextView)convertView.findViewById(R.id.textView_youChooseItem_vs2);
		YouChooseModel youmodel=list.get(position);
		// A recycled row drops the last item's results and greyed choices.
		result1.setVisibility(View.GONE);
		result2.setVisibility(View.GONE);
		textView_youChooseItem_vs1.setBackgroundResource(0);
		textView_youChooseItem_vs2.setBackgroundResource(0);
		imageView_youChooseItem_HeadSculpture.setImageBitmap(youmodel.getHeadPortrait());
		textView_youChooseItem_name.setText(youmodel.getPublisherName());
		textView_youChooseItem_age.setText(youmodel.getAge());
		textView_youChooseItem_sex.setText(youmodel.getSex());
		textView_youChooseItem_ReleaseTime.setText(youmodel.getPublishTime());
		textView_youChooseItem_title.setText(youmodel.getTitle());
		// A sign of 0 shows the text pair; any other value, such as 1, shows the drawable pair and
		// hides the labels.
		int sign=youmodel.getSign();
		if(sign==0){
			textView_youChooseItem_vs1.setVisibility(View.VISIBLE);
			textView_youChooseItem_vs2.setVisibility(View.VISIBLE);
			imageView_youChooseItem_vs1.setVisibility(View.GONE);
			imageView_youChooseItem_vs2.setVisibility(View.GONE);
			textView_youChooseItem_vs1.setText(youmodel.getStr_vs1());
			textView_youChooseItem_vs2.setText(youmodel.getStr_vs2());
		}else{
			textView_youChooseItem_vs1.setVisibility(View.GONE);
			textView_youChooseItem_vs2.setVisibility(View.GONE);
			imageView_youChooseItem_vs1.setVisibility(View.VISIBLE);
			imageView_youChooseItem_vs2.setVisibility(View.VISIBLE);
			@SuppressWarnings("deprecation")
			Drawable dra=youmodel.getDra_vs1();
			imageView_youChooseItem_vs1.setBackgroundDrawable(dra);
			@SuppressWarnings("deprecation")
			Drawable dra2=youmodel.getDar_vs2();
			imageView_youChooseItem_vs2.setBackgroundDrawable(dra2);
		}
		// New listeners are set on every bind and replace those from the row's previous item; only
		// the text labels get a click handler, and the images get none here.
		textView_youChooseItem_vs1.setOnClickListener(new OnClickListener() {
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {
				result1.setVisibility(View.VISIBLE);
				result2.setVisibility(View.VISIBLE);
				// Both results show the same fixed texts, 30% and 40%, whichever label is tapped.
				result1.setText("30%");
				result2.setText("40%");
				// The gray color resource is resolved to a color value and painted on both labels,
				// and the row keeps this look until it is rebound, when the backgrounds are
				// cleared again.
				textView_youChooseItem_vs1.setBackgroundColor(c.getResources().getColor(R.color.gray));
				textView_youChooseItem_vs2.setBackgroundColor(c.getResources().getColor(R.color.gray));
			}
		});
		textView_youChooseItem_vs2.setOnClickListener(new OnClickListener() {
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {
				result1.setVisibility(View.VISIBLE);
				result2.setVisibility(View.VISIBLE);
				result1.setText("30%");
				result2.setText("40%");
				textView_youChooseItem_vs1.setBackgroundColor(c.getResources().getColor(R.color.gray));
				textView_youChooseItem_vs2.setBackgroundColor(c.getResources().getColor(R.color.gray));
			}
		});

		return convertView;
	}
}
