/*
 * Shows collected microblog posts as list rows. Each row has an avatar, a sex icon, a publish
 * type, several text fields, up to six pictures, a cancel button and a tappable area that opens
 * the post. getView inflates collectin_item only when no view is recycled, but it looks up every
 * child view again on each call and rebuilds the picture rows from scratch. imaLoad lays out the
 * first picture row and imaLoad2 the second, with sizes taken from the activity's screen width.
 * Cancelling removes the row locally and asks webStruts to delete the collection on a background
 * thread.
 */
package com.dorritra.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.imageview_largen;
import com.dorritra.utils.webStruts;
import com.dorritra.view.Collection;
import com.dorritra.view.MicroblogDetail;

import java.util.List;

public class Collection_Adapt  extends BaseAdapter {
	List<MicroblogModel> list;
	/**
	 * Holds the row model most recently bound by getView. It is overwritten on each call, so the
	 * click handlers capture their own final copy instead.
	 */
	MicroblogModel mod;
	Context context;
	Activity activity;
	List<String> list_url;
	public Collection_Adapt(List<MicroblogModel> list, Context context,Activity activity) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View contentView, ViewGroup parent) {

		// Recycled views are reused, but the holder is rebuilt and is not stored as a tag, so
		// every bind repeats the findViewById lookups.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.collectin_item, null);
		}
		final colhold viewHolder = new colhold();
		viewHolder.imageview_HeadSculpture = (ImageView) contentView
				.findViewById(R.id.cimageView_listviewItem_HeadSculpture);
		viewHolder.imaSex = (ImageView) contentView
				.findViewById(R.id.imageView_sex);
		viewHolder.textview_name = (TextView) contentView
				.findViewById(R.id.ctextView_listviewItem_name);
		viewHolder.textview_age = (TextView) contentView
				.findViewById(R.id.ctextView_listviewItem_age);
		viewHolder.textView_title = (TextView) contentView
				.findViewById(R.id.ctextView_listviewItem_title);
		viewHolder.textView_adress = (TextView) contentView
				.findViewById(R.id.ctextView_listviewItem_adress);
		viewHolder.textView_persons = (TextView) contentView
				.findViewById(R.id.cTextView_listviewItem_persons);
		viewHolder.textView_comment = (TextView) contentView
				.findViewById(R.id.cTextView_listviewItem_comment);
		viewHolder.textView_reward = (TextView) contentView
				.findViewById(R.id.ctextView_listviewItem_reward);
		viewHolder.shangcangshijian = (TextView) contentView
				.findViewById(R.id.shoucangshijian);
		viewHolder.linearlayout = (LinearLayout) contentView
				.findViewById(R.id.cline_fragmenttag);
		viewHolder.line = (LinearLayout) contentView.findViewById(R.id.cline);
		viewHolder.quxiao = (Button) contentView.findViewById(R.id.quxiaoguanzhu);
		viewHolder.info = (TextView) contentView.findViewById(R.id.ctextView_listviewItem_info);
		viewHolder.type= (TextView) contentView.findViewById(R.id.type);
		viewHolder.tiaozhuan = (LinearLayout) contentView.findViewById(R.id.tiaozhuan);
		// 头像
		mod = list.get(position);
		// 当前行的对象，供点击事件使用
		final MicroblogModel item = mod;
		// getHead_url() must not be null. A blank URL skips loading and shows the default avatar.
		if (mod.getHead_url().trim().length() > 0) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					viewHolder.imageview_HeadSculpture,
					R.drawable.morentouxiang, R.drawable.morentouxiang);
			MyApplication.imageLoader
					.get(mod.getHead_url(),listener);
		} else {
			viewHolder.imageview_HeadSculpture.setImageResource(R.drawable.morentouxiang);
		}
		// 名字
		viewHolder.textview_name.setText(mod.getName());
		// 性别
		int sex = mod.getSex();
		// Sex 0 shows the man icon and one age text colour; any other value shows the woman icon
		// and a different age text colour.
		if (sex == 0) {
			Drawable dr = context.getResources().getDrawable(R.drawable.man);
			viewHolder.imaSex.setBackground(dr);
			viewHolder.textview_age.setTextColor(Color.parseColor("#76e0ea"));
		} else {
			Drawable dr = context.getResources().getDrawable(R.drawable.woman);
			viewHolder.imaSex.setBackground(dr);
			viewHolder.textview_age.setTextColor(Color.parseColor("#ff9c8f"));
		}
		// 发布类型：我需要 / 我可以
		String publishtype = mod.getPublishType();
		// getPublishType() must not be null. "1" labels the row 我需要· and any other value labels it
		// 我可以·.
		if (publishtype.equals("1")) {
			viewHolder.type.setText("我需要·");
		}else {
			viewHolder.type.setText("我可以·");
		}
		viewHolder.info.setText(mod.getInfo());
		// 年龄
		viewHolder.textview_age.setText(mod.getAge());
		// 标题
		viewHolder.textView_title.setText(mod.getTitle());
		// 地址
		viewHolder.textView_adress.setText(mod.getAdress());
		// 人数
		viewHolder.textView_persons.setText(mod.getPersons());
		// 留言
		viewHolder.textView_comment.setText(mod.getComment());
		// 奖励
		viewHolder.textView_reward.setText(mod.getReward());
		// 时间
		viewHolder.shangcangshijian.setText(mod.getReleasetime());
		
		// Sizes come from the full display width. On a screen 1080 pixels wide, a single picture
		// is 1080 by 667 (width times 0.618, truncated). Two pictures are 505 by 336 each, from
		// (1080 - 70) / 2 and (1080 - 70) / 3. Three or more pictures are 360 by 360.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		viewHolder.linearlayout.removeAllViews();
		int width = Integer.valueOf(dm.widthPixels);
		int hight = (int) (width * 0.618);
		LinearLayout.LayoutParams laParams1 = new LinearLayout.LayoutParams(
				width, hight);
		LinearLayout.LayoutParams laParams2 = new LinearLayout.LayoutParams(
				Integer.valueOf((dm.widthPixels - 70) / 2), Integer.valueOf((dm.widthPixels - 70) / 3));
		LinearLayout.LayoutParams laParams3 = new LinearLayout.LayoutParams(
				Integer.valueOf(dm.widthPixels / 3), Integer.valueOf(dm.widthPixels
						/ 3));
		List<String> list_url = mod.getList_url();
		int size = list_url.size();
		// Both picture rows are cleared before refilling, since a recycled row still holds the
		// ImageViews of its previous post.
		viewHolder.linearlayout.removeAllViews();
		viewHolder.line.removeAllViews();
		// Square cells get a 12-pixel bottom margin, and imaLoad and imaLoad2 add a 12-pixel right
		// margin to whatever params they receive.
		laParams3.bottomMargin = 12;
		// One to three pictures fill the first row only. Four to six put the first three in the
		// first row and the rest in the second, so five pictures give rows of 3 and 2. Zero
		// pictures, or more than six, leave both rows empty.
		if (size == 1) {
			imaLoad(1, list_url, viewHolder.linearlayout, laParams1);
		} else if (size == 2) {
			imaLoad(2, list_url, viewHolder.linearlayout, laParams2);
		} else if (size == 3) {
			imaLoad(3, list_url, viewHolder.linearlayout, laParams3);
		} else if (size == 4) {
			imaLoad(3, list_url, viewHolder.linearlayout, laParams3);
			imaLoad2(4, list_url, viewHolder.line, laParams3);
		} else if (size == 5) {
			imaLoad(3, list_url, viewHolder.linearlayout, laParams3);
			imaLoad2(5, list_url, viewHolder.line, laParams3);
		} else if (size == 6) {
			imaLoad(3, list_url, viewHolder.linearlayout, laParams3);
			imaLoad2(6, list_url, viewHolder.line, laParams3);
		}
		viewHolder.quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Asks for confirmation before cancelling; the negative button only closes the
				// dialog.
				final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				builder.setTitle("提示").setMessage("是否取消收藏，收藏一旦取消内容不再显示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//同步到网络
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								webStruts.del_collection(String.valueOf(MyApplication.user_id), String.valueOf(item.getId()));
							}
						}).start();
						// The row is removed from the list and a refresh is requested right away
						// on the UI thread, without waiting for the delete request started above,
						// which sends the current user id and the post id.
						list.remove(position);
						// The refresh is requested through the adapter held in Collection.adapt.
						Collection.adapt.notifyDataSetChanged();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				builder.create().show();
			}
		});
		viewHolder.tiaozhuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens MicroblogDetail with this row's model passed as the serializable extra
				// "object".
				Intent i = new Intent (context,MicroblogDetail.class);
				Bundle bd = new Bundle();
				bd.putSerializable("object", item);
				i.putExtras(bd);
				activity.startActivity(i);
			}
		});
		return contentView;
	}

	/**
	 * Adds count ImageViews to the given row, one per URL starting at index 0, all sharing the
	 * same LayoutParams object. Each shows default_image while loading and jiazaicuowu if loading
	 * fails. A click hands imageview_largen the whole URL list and that picture's index. count
	 * must not exceed list_url.size().
	 */
	public void imaLoad(int count, List<String> list_url,
			LinearLayout line1, android.widget.LinearLayout.LayoutParams laParams3) {
		for (int i = 0; i < count; i++) {
			final ImageView ima = new ImageView(context);
			final int index = i;
			laParams3.rightMargin = 12;
			ima.setLayoutParams(laParams3);
			line1.addView(ima);
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(ima,
					R.drawable.default_image, R.drawable.jiazaicuowu);
			MyApplication.imageLoader
					.get(list_url.get(index), listener);
			if (count != 1) {
				ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}

			ima.setOnClickListener(new imageview_largen(ima, activity, list_url
					.size(), list_url, index));
		}
	}

	/**
	 * Fills the second row with every picture from index 3 to the end of the list, so a list of
	 * five gives two pictures here. These show morentouxiang both while loading and on failure.
	 */
	public void imaLoad2(int count, List<String> list_url,
			LinearLayout line1, android.widget.LinearLayout.LayoutParams laParams3) {
		for (int i = 3; i < list_url.size(); i++) {
			final ImageView ima = new ImageView(context);
			final int index = i;
			laParams3.rightMargin = 12;
			ima.setLayoutParams(laParams3);
			line1.addView(ima);
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(ima,
					R.drawable.morentouxiang, R.drawable.morentouxiang);
			MyApplication.imageLoader
					.get(list_url.get(index), listener);
			ima.setScaleType(ImageView.ScaleType.CENTER_CROP);

			ima.setOnClickListener(new imageview_largen(ima, activity, list_url
					.size(), list_url, index));
		}
	}

	/**
	 * Holds the child views of one collection row for the length of a single getView call.
	 */
	class colhold {
		/** The image view_ list view item_ head sculpture. */
		ImageView imageview_HeadSculpture;

		ImageView imaSex;

		/** The textview_name. */
		TextView textview_name;

		/** The textview_age. */
		TextView textview_age;

		/** The text view_list view item_title. */
		TextView textView_title;

		/** The text view_list view item_adress. */
		TextView textView_adress;

		/** The text view_list view item_persons. */
		TextView textView_persons;

		/** The text view_list view item_comment. */
		TextView textView_comment;

		/** The text view_list view item_reward. */
		TextView textView_reward;

		/** The shangcangshijian. */
		TextView shangcangshijian;

		/** The linearlayout. */
		LinearLayout linearlayout;

		/** The line. */
		LinearLayout line;
		
		TextView info;
		TextView type;
		
		Button quxiao;
		
		LinearLayout tiaozhuan;
	}

}
