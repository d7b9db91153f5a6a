/*
 * Holds the widgets of one row that shows an avatar, name, age, gender text, release time, title,
 * place and three counts, so an adapter can cache the lookups in a view tag.
 */
package com.dorritra.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class holder_super {
	LinearLayout linearlayout_superman;
	
	ImageView imageView_superman_HeadSculpture;//头像
	
	TextView textView_superman_name;//姓名
	TextView textview_age;//年龄
	TextView textView_sex;//性别
	
	TextView textView_Releasetime;//发布时间
	
	 TextView textView_title;//标题
	   
	  TextView textView_adress;//地点
	 
	  TextView textView_persons;//参与人数
	  
	  TextView textView_comment;//点赞人数 
	  
	  TextView textView_reward;//打赏
	   
	
}
