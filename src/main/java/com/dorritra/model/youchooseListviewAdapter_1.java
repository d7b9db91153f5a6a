/*
 * Binds each YouChooseModel to a you_choose_item_1 row, filling the publisher fields and building
 * the two choices at bind time inside two FrameLayouts. A youchoose holder gathers the row's views
 * so each choice's tvOnClick listener can reach the progress bars and frames of its own row.
 * Tapping a choice fades both choices, shows the two progress bars and adds a percentage label
 * over each choice. The visible first bar marks the row as already chosen, and getView's reset
 * clears that mark when a row is reused.
 */
package com.dorritra.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
/**
 * 显示优选界面各项
 *
 */
public class youchooseListviewAdapter_1 extends BaseAdapter{
	List<YouChooseModel> list;
	Activity c;
	LinearLayout.LayoutParams laPa;
	/**
	 * Builds one MATCH_PARENT params object that every view this adapter creates shares, so each
	 * choice and result label fills its frame.
	 */
	public youchooseListviewAdapter_1(List<YouChooseModel> list,Activity c) {
		this.list = list;
		this.c = c;
		DisplayMetrics dm = new DisplayMetrics(); 
		c.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		laPa=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}
	public int getCount() {
		return list.size();
	}
	
	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(c).inflate(R.layout.you_choose_item_1, null);
		}
		// A fresh holder is made on each bind and is not stored on the row, so it lives only
		// through the listeners created below.
		youchoose y=new youchoose();
		y.imageView_youChooseItem_HeadSculpture=(ImageView)convertView.findViewById(R.id.imageView_youChooseItem_HeadSculpture);//头像
		y.textView_youChooseItem_name=(TextView)convertView.findViewById(R.id.textView_youChooseItem_name);//姓名
		y.textView_youChooseItem_age=(TextView)convertView.findViewById(R.id.textView_youChooseItem_age);//年龄
		y.textView_youChooseItem_sex=(TextView)convertView.findViewById(R.id.textView_youChooseItem_sex);//性别
		y.textView_youChooseItem_ReleaseTime=(TextView)convertView.findViewById(R.id.textView_youChooseItem_ReleaseTime);//发表时间
		y.imageView_youChooseItem_share=(ImageView)convertView.findViewById(R.id.imageView_youChooseItem_share);//分享
		y.textView_youChooseItem_title=(TextView)convertView.findViewById(R.id.textView_youChooseItem_title);//标题
		y.linChoose1=(FrameLayout)convertView.findViewById(R.id.lin_choose1);
		y.linChoose2=(FrameLayout)convertView.findViewById(R.id.lin_choose2);
		y.p1=(ProgressBar)convertView.findViewById(R.id.choose_pre1);
		y.p2=(ProgressBar)convertView.findViewById(R.id.choose_pre2);
		// A recycled row drops the last item's choices and results before this item's are added.
		y.linChoose1.removeAllViews();
		y.linChoose2.removeAllViews();
		y.p1.setVisibility(View.GONE);
		y.p2.setVisibility(View.GONE);
		YouChooseModel youmodel=list.get(position);
		y.imageView_youChooseItem_HeadSculpture.setImageBitmap(youmodel.getHeadPortrait());
		y.textView_youChooseItem_name.setText(youmodel.getPublisherName());
		y.textView_youChooseItem_age.setText(youmodel.getAge());
		y.textView_youChooseItem_sex.setText(youmodel.getSex());
		y.textView_youChooseItem_ReleaseTime.setText(youmodel.getPublishTime());
		y.textView_youChooseItem_title.setText(youmodel.getTitle());
		int sign=youmodel.getSign();
		// Sign 0 builds two white, centered text choices on the choose_text background. Each
		// listener receives the other choice as its partner so both fade together, which is why
		// tv2 exists before tv1's listener is made.
		if(sign==0){
			TextView tv2=new TextView(c);
			TextView tv1=new TextView(c);
			tv1.setText(youmodel.getStr_vs1());
			tv1.setLayoutParams(laPa);
			tv1.setGravity(Gravity.CENTER);
			tv1.setTextColor(Color.WHITE);
			tv1.setBackgroundResource(R.drawable.choose_text);
			tv1.setOnClickListener(new tvOnClick(y,tv2));
			y.linChoose1.addView(tv1);
			tv2.setText(youmodel.getStr_vs2());
			tv2.setBackgroundResource(R.drawable.choose_text);
			tv2.setLayoutParams(laPa);
			tv2.setGravity(Gravity.CENTER);
			tv2.setTextColor(Color.WHITE);
			tv2.setOnClickListener(new tvOnClick(y,tv1));
			y.linChoose2.addView(tv2);
		}
		// Sign 1 uses the model's two drawables as backgrounds, the first on an ImageView and the
		// second on a TextView with no text; a sign other than 0 or 1 leaves both frames empty.
		if(sign==1){
			ImageView img1=new ImageView(c);
			TextView tv2=new TextView(c);
			img1.setBackgroundDrawable(youmodel.getDra_vs1());
			img1.setLayoutParams(laPa);
			img1.setOnClickListener(new tvOnClick(y,tv2));
			y.linChoose1.addView(img1);
			
			tv2.setBackgroundDrawable(youmodel.getDar_vs2());
			tv2.setLayoutParams(laPa);
			tv2.setOnClickListener(new tvOnClick(y,img1));
			y.linChoose2.addView(tv2);
		}
		
		return convertView;
	}

	/**
	 * Click handler for either choice of one row; borther is the other choice of the same row.
	 */
	class tvOnClick implements OnClickListener{
		youchoose y;
		View borther;
		public tvOnClick(youchoose y,View borther) {
			this.y=y;
			this.borther=borther;
		}
		public void onClick(View v) {
			// A row is chosen once; a second tap adds no more results.
			if (y.p1.getVisibility() == View.VISIBLE) {
				return;
			}
			// Alpha 100 of 255 leaves both backgrounds at about 39% opacity, marking the pair as
			// answered.
			v.getBackground().setAlpha(100);
			borther.getBackground().setAlpha(100);
			TextView tv1=new TextView(c);
			TextView tv2=new TextView(c);
			// The split is fixed at a = 50, so b = 100 - 50 = 50 and both labels read 50%; the
			// bars get the same values as progress.
			int a=50;
			int b=100-a;
			tv1.setText(a+"%");
			tv1.setLayoutParams(laPa);
			tv1.setGravity(Gravity.CENTER_HORIZONTAL);
			tv1.setTextColor(Color.parseColor("#ffa405"));
			tv2.setText(b+"%");
			tv2.setLayoutParams(laPa);
			tv2.setGravity(Gravity.CENTER_HORIZONTAL);
			tv2.setTextColor(Color.parseColor("#ffa405"));
			y.p1.setVisibility(View.VISIBLE);
			y.p2.setVisibility(View.VISIBLE);
			y.p1.setProgress(a);
			y.p2.setProgress(b);
			// The result labels are added last, so in each FrameLayout they draw above the choice,
			// with their text centered horizontally at the top of the frame.
			y.linChoose1.addView(tv1);
			y.linChoose2.addView(tv2);
		}
		
	}
	/**
	 * Holder for one row's views, filled in getView and read by tvOnClick.
	 */
	class youchoose{
		FrameLayout linChoose1;
		FrameLayout linChoose2;
		ProgressBar p1;
		ProgressBar p2;
		ImageView imageView_youChooseItem_HeadSculpture;
		TextView textView_youChooseItem_name;
		TextView textView_youChooseItem_age;
		TextView textView_youChooseItem_sex;
		TextView textView_youChooseItem_ReleaseTime;
		ImageView imageView_youChooseItem_share;
		TextView textView_youChooseItem_title;
	}
}
