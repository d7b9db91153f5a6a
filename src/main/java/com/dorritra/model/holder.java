package com.dorritra.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one fragmenttag_listviewitem row's views in its tag, so findViewById runs once per
 * inflated row. linearlayout and linear hold the first and second picture rows.
 */
class holder {
	ImageView imageview_HeadSculpture; // 头像
	ImageView ima_sex; // 性别
	TextView textview_name; // 姓名
	TextView textview_age; // 年龄
	TextView textView_Releasetime; // 发布时间
	TextView textView_price; // 价格

	ImageView imageView_fragm_pay; // 付款方式

	TextView textView_title; // 标题

	TextView textView_adress; // 地点

	TextView textView_persons; // 参与人数

	TextView textView_comment; // 点赞人数
	TextView textView_detail;//详细内容

	TextView textView_reward; // 打赏
	TextView textView_my; // 我需要·|我可以·
	
	TextView tvUnit;// 价格 hi贝/单位
	
	LinearLayout linearlayout;
	LinearLayout linear;
	LinearLayout line_onclick;

}
