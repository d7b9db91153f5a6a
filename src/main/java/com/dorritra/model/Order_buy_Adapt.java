/*
 * Backs a list view of orders, where each row shows the buyer's avatar and name, the product
 * picture and details, a status line and a button. getView recycles rows through a Holder kept as
 * the view tag. It loads both pictures through the shared Volley ImageLoader and works out the
 * status from the two review fields. It then wires the button to open ChaKanPingJia with the row's
 * OrderModel. The adapter keeps the caller's list reference, so changes to that list show after
 * the caller notifies the adapter.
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

public class Order_buy_Adapt extends BaseAdapter {
	/**
	 * The constructor always replaces this with the caller's list, so the initial empty list is
	 * never read.
	 */
	List<OrderModel> mlist = new ArrayList<OrderModel>();
	RequestQueue mQueue;
	
	Context context;
	Activity ca;
	ImageLoader imageLoader;

	public Order_buy_Adapt(List<OrderModel> list, Context c, Activity ca,RequestQueue mQueue,ImageLoader imageLoader) {
		this.mlist = list;
		this.mQueue=mQueue;
		this.imageLoader=imageLoader;
		this.context = c;
		this.ca=ca;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, null);
			holder = new Holder();
			holder.use_head = (ImageView) convertView.findViewById(R.id.TA_img);
			holder.use_name = (TextView) convertView.findViewById(R.id.TA_name);
			holder.pro_head = (ImageView) convertView.findViewById(R.id.pro_img);
			holder.pro_name = (TextView) convertView.findViewById(R.id.pro_name);
			holder.pro_price = (TextView) convertView.findViewById(R.id.pro_price);
			holder.pro_time = (TextView) convertView.findViewById(R.id.pro_time);
			holder.pro_count = (TextView) convertView.findViewById(R.id.pro_count);
			holder.pro_total = (TextView) convertView.findViewById(R.id.pro_titol);
			holder.pro_tatic = (TextView) convertView.findViewById(R.id.pro_static);
			holder.pro_addr = (TextView) convertView.findViewById(R.id.pro_addr);
			holder.btnOperation = (Button) convertView.findViewById(R.id.btnOperation);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final OrderModel om = mlist.get(position);
		// getHeadpic() and order_pic must be non-null, since trim() is called on them. A blank
		// address skips loading and shows the layout's picture.
		if(om.getHeadpic().trim().length() > 0){//有用户头像地址时加载到用户头像上
			// getImageListener shows morentouxiang both while loading and on failure, so a bad
			// address still leaves a default picture.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.use_head,
					R.drawable.morentouxiang, R.drawable.morentouxiang);
			imageLoader.get(om.getHeadpic(), listener);//加载图片
		} else {
			holder.use_head.setImageResource(R.drawable.morentouxiang);
		}
		if(om.order_pic.trim().length() > 0){//有产品图片地址时加载到产品图片上
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.pro_head,
					R.drawable.morentouxiang, R.drawable.morentouxiang);
			imageLoader.get(om.getOrder_pic(), listener);//加载图片
		} else {
			holder.pro_head.setImageResource(R.drawable.ph_image);
		}
		holder.use_name.setText(om.getUse_name());
		holder.pro_name.setText(om.getPro_name());
		holder.pro_price.setText(om.getPro_price());
		holder.pro_count.setText(om.getCount());
		holder.pro_addr.setText(om.getAddr());
		holder.pro_total.setText(om.getTotal());
		holder.pro_time.setText(om.getPro_time());
		// Both review strings must be non-null. Because & does not short-circuit, both equals
		// calls always run. The row reads 交易已完成 (transaction completed) only when both are
		// non-empty, for example "good" and "thanks". If either is "", it reads 交易经行中.
		boolean a=!om.getDiscuss().equals("");
		boolean b=!om.getRediscuss().equals("");
		if((a&b)==true){
			holder.pro_tatic.setVisibility(View.VISIBLE);
			holder.pro_tatic.setText("交易已完成");
		}else{
			holder.pro_tatic.setVisibility(View.VISIBLE);
			holder.pro_tatic.setText("交易经行中");
		}
		holder.btnOperation.setText("查看评价");
			// The listener is set again on every bind so that the captured om is this row's order,
			// not one left from a recycled row. OrderModel must be Serializable for
			// putSerializable.
			holder.btnOperation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i=new Intent(context,ChaKanPingJia.class);
					Bundle bd = new Bundle();
					bd.putSerializable("object", om);
					i.putExtras(bd);
					ca.startActivity(i);
				}
			});
			return convertView;
	}
	class Holder {
		ImageView use_head;// 用户的头像
		TextView use_name;// 用户的名字
		ImageView pro_head;// 产品的头像
		TextView pro_name;// 产品的名字
		TextView pro_price;// 产品价格单价
		TextView pro_count;// 产品的数量
		TextView pro_total;// 产品总共的价格
		TextView pro_tatic;// 产品当前状态
		TextView pro_addr;// 产品的地址
		TextView pro_time;// 产品的时间
		Button btnOperation;// 操作按钮
	}
}
