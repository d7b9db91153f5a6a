/*
 * Binds OrderModel entries to order_item rows and lets the user confirm that the service on an
 * order is finished. getView recycles rows through the Holder tag, loads the head and product
 * pictures with the passed ImageLoader and fills the text fields. It then labels the row button
 * 服务完成. Clicking the button opens a confirmation dialog, and only its positive button calls
 * fuwuwancheng. That method posts the order id, and on the server's reply shows a toast and, on
 * success, relabels that same button.
 */
package com.dorritra.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单列表，可确认服务完成
 * 
 *
 */
public class Order_Buy_Confirm_Adapt extends BaseAdapter {
	/**
	 * The constructor replaces this initial list with the caller's list, so getCount and getView
	 * always read the caller's current contents.
	 */
	List<OrderModel> mlist = new ArrayList<OrderModel>();
	RequestQueue mQueue;
	ImageLoader imageLoader;
	Context context;
	Activity ca;

	public Order_Buy_Confirm_Adapt(List<OrderModel> list, Context context,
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
		// Positions double as ids, so an id is not tied to a particular order once the list
		// changes.
		return position;
	}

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
			// Storing the holder as the tag lets the else branch skip all the findViewById lookups
			// on recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Final so that the dialog callback, which runs after getView returns, still refers to
		// this row's order.
		final OrderModel obc = mlist.get(position);
		// A blank URL skips the load and shows the layout's picture. A null headpic or order_pic throws NullPointerException
		// here.
		if (obc.headpic.trim().length() > 0) {
			// 设置默认图片和失败图片
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					holder.use_head, R.drawable.morentouxiang,
					R.drawable.morentouxiang);
			// 执行图片获取
			imageLoader.get(obc.headpic, listener);
		} else {
			holder.use_head.setImageResource(R.drawable.morentouxiang);
		}
		if (obc.order_pic.trim().length() > 0) {
			// 设置默认图片和失败图片
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					holder.pro_head, R.drawable.morentouxiang,
					R.drawable.morentouxiang);
			// 执行图片获取	
			imageLoader.get(obc.order_pic, listener);
		} else {
			// A blank order_pic shows ph_image, while a failed load shows morentouxiang through
			// the listener.
			holder.pro_head.setImageResource(R.drawable.ph_image);
		}
		holder.use_name.setText(obc.getUse_name());
		holder.pro_name.setText(obc.getPro_name());
		holder.pro_price.setText(obc.getPro_price());
		holder.pro_count.setText(obc.getCount());
		holder.pro_addr.setText(obc.getAddr());
		holder.pro_total.setText(obc.getTotal());
		holder.pro_time.setText(obc.getPro_time());
		// 完成处理按钮
		holder.btnOperation.setText("服务完成");
		// Copied into a final local because holder is reassigned above and cannot be captured by
		// the listener as it is.
		final Holder holder1 = holder;
		holder.btnOperation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until the positive button is pressed, and the negative button
				// just closes the dialog.
				final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(
						"提示").setMessage("确定服务已经完成");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The label changes once the server has confirmed.
								fuwuwancheng(obc.getOrder_id(), holder1.btnOperation);
							}

						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				builder.create().show();
			}

		});
		return convertView;
	}

	/**
	 * 确认服务完成
	 * 
	 * @param id
	 */
	private void fuwuwancheng(final String id, final Button btn) {
		// Posts orderId as a form field to ORDEROVER. Volley runs both callbacks on the main
		// thread, so the button and toasts are updated directly.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				webStruts.ORDEROVER, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Stays "" when the body is not JSON or has no "message", which leads to
						// the generic error toast.
						String s = "";
						try {
							JSONObject jsonObject = new JSONObject(response);
							s = jsonObject.getString("message");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Server codes are "1" for confirmed and "-3" for an order in the wrong
						// stage, and any other value is an error. For example, {"message":"1"}
						// relabels the button 已完成, while {"message":"0"} only shows the error
						// toast.
						if (s.equals("1")) {
							btn.setText("已完成");
							Toast.makeText(context, "确认服务完成", 1000).show();
						} else if (s.equals("-3")) {
							Toast.makeText(context, "服务进程不匹配", 1000).show();
						} else {
							Toast.makeText(context, "系统错误期稍后", 1000).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP failures land here, and the row stays labelled 服务完成.
						Log.e("TAG", error.getMessage(), error);
						Toast.makeText(context, "系统错误期稍后", 1000).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The order id is the only parameter, and Volley form-encodes it into the POST
				// body.
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderId", id);
				return map;
			}
		};
		// Added to the application-wide queue, not to the mQueue field passed into the
		// constructor.
		MyApplication.mQueue.add(stringRequest);
	}

}
