/*
 * Binds a list of OrderModel entries to order_item rows for an order list whose only action is
 * viewing the reviews. getView reuses recycled rows through the Holder stored as the view tag. It
 * loads the two pictures asynchronously through the passed Volley ImageLoader, fills the text
 * fields, derives a status label from the review fields and wires the button to open ChaKanPingJia
 * with the row's order. The caller's list is stored by reference, so after changing it the caller
 * must call notifyDataSetChanged.
 */
package com.dorritra.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.R;
import com.dorritra.view.ChaKanPingJia;

import java.util.ArrayList;
import java.util.List;

public class Order_All_Adapt extends BaseAdapter {
	List<OrderModel> mlist = new ArrayList<OrderModel>();
	RequestQueue mQueue;
	ImageLoader imageLoader;
	Context context;
	Activity ca;
	public Order_All_Adapt(List<OrderModel> list, Context context,
			Activity c, RequestQueue mQueue, ImageLoader imageLoader) {
		this.mlist = list;
		this.mQueue = mQueue;
		this.imageLoader = imageLoader;
		this.context = context;
		ca = c;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id does not follow its order across inserts or
		// removals.
		return position;
	}

	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	class Holder {
		ImageView use_head;
		TextView use_name;
		ImageView pro_head;
		TextView pro_name;
		TextView pro_price;
		TextView pro_time;
		TextView pro_count;
		TextView pro_total;
		TextView pro_tatic;
		TextView pro_addr;
		Button btnOperation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the list applies its default layout params instead of
			// any set on the root of order_item.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.order_item, null);
			holder = new Holder();
			holder.use_head = (ImageView) convertView.findViewById(R.id.TA_img);
			holder.use_name = (TextView) convertView.findViewById(R.id.TA_name);
			holder.pro_head = (ImageView) convertView
					.findViewById(R.id.pro_img);
			holder.pro_name = (TextView) convertView
					.findViewById(R.id.pro_name);
			holder.pro_price = (TextView) convertView
					.findViewById(R.id.pro_price);
			holder.pro_time = (TextView) convertView
					.findViewById(R.id.pro_time);
			holder.pro_count = (TextView) convertView
					.findViewById(R.id.pro_count);
			holder.pro_total = (TextView) convertView
					.findViewById(R.id.pro_titol);
			holder.pro_tatic = (TextView) convertView
					.findViewById(R.id.pro_static);
			holder.pro_addr = (TextView) convertView.findViewById(R.id.pro_addr);
			holder.btnOperation = (Button) convertView.findViewById(R.id.btnOperation);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Final so the click listener below captures this row's order. The listener is replaced on
		// every bind, so a recycled row never opens the order it showed before.
		final OrderModel om = mlist.get(position);

		// A blank URL skips the load and shows the layout's picture. A null headpic throws NullPointerException here.
		if (om.headpic.trim().length() > 0) {
			// 设置默认图片和失败图片
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					holder.use_head, R.drawable.morentouxiang,
					R.drawable.morentouxiang);
			// 执行图片获取
			imageLoader.get(om.headpic, listener);
		} else {
			holder.use_head.setImageResource(R.drawable.morentouxiang);
		}
		if (om.order_pic.trim().length() > 0) {
			// 设置默认图片和失败图片
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					holder.pro_head, R.drawable.morentouxiang,
					R.drawable.morentouxiang);
			// 执行图片获取
			imageLoader.get(om.order_pic, listener);
		} else {
			// A blank order_pic shows ph_image, while a failed network load falls back to
			// morentouxiang through the listener.
			holder.pro_head.setImageResource(R.drawable.ph_image);
		}
		holder.use_name.setText(om.getUse_name());
		holder.pro_name.setText(om.getPro_name());
		holder.pro_price.setText(om.getPro_price());
		holder.pro_count.setText(om.getCount());
		holder.pro_addr.setText(om.getAddr());
		holder.pro_total.setText(om.getTotal());
		holder.pro_time.setText(om.getPro_time());
		// 订单状态
		if (!om.getDiscuss().equals("") & !om.getRediscuss().equals("")) {
			// Reached only when discuss and rediscuss are both non-empty. For example, discuss "好"
			// with rediscuss "" still shows 交易进行中. The single & evaluates both sides, so a null in
			// either field throws.
			holder.pro_tatic.setVisibility(View.VISIBLE);
			holder.pro_tatic.setText("交易已完成");
		} else {
			holder.pro_tatic.setVisibility(View.VISIBLE);
			holder.pro_tatic.setText("交易进行中");
		}
		holder.btnOperation.setText("查看评价");
		holder.btnOperation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the whole order under the key "object", so the receiving screen must read
				// it back with that key.
				Intent i = new Intent(context, ChaKanPingJia.class);
				Bundle bd = new Bundle();
				bd.putSerializable("object", om);
				i.putExtras(bd);
				// Started from the stored Activity rather than the Context, so no new-task flag is
				// needed.
				ca.startActivity(i);
			}
		});
		return convertView;
	}
}
