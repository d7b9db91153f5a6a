/*
 * Shows sold orders that are being served as read-only rows. getView reuses order_item rows
 * through a Holder stored as the tag, loads the other party's picture and the item picture via the
 * shared ImageLoader, and copies the order's text fields into the row. The button label is always
 * "服务中", and this adapter attaches no click listener to it.
 */
package com.dorritra.model;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/*
卖出订单--待提供服务
*
* */

public class Order_Sale_Confirm_Adapt extends BaseAdapter {
  /**
   * The constructor replaces this with the caller's list, which getCount and getView read
   * directly.
   */
  List<OrderModel> mlist = new ArrayList<>();  //订单列表
  RequestQueue mQueue;  //请求队列
  ImageLoader imageLoader;  //头像
  Context context;  //上下文
  Activity ca;  //Activity


  public Order_Sale_Confirm_Adapt(List<OrderModel> list, Context context, Activity ca, RequestQueue mQueue, ImageLoader imageLoader) {
    this.mlist = list;
    this.mQueue = mQueue;
    this.imageLoader = imageLoader;
    this.context = context;
    this.ca = ca;
  }

  @Override
  public int getCount() {
    return mlist.size();
  }  //接单数量

  @Override
  public Object getItem(int position) {    //获取当前订单
    return mlist.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the row id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final Holder holder;
    if (convertView == null) {
      // The layout is inflated only when there is no recycled row; a reused row gets its views
      // back from the Holder tag.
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
    final OrderModel osc = mlist.get(position);
    // This test is equals("") without trim, so a value of only spaces counts as present and is
    // passed to the loader, and a null headpic would throw.
    if (!osc.headpic.equals("")) {
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.use_head, R.drawable.morentouxiang, R.drawable.morentouxiang);
      imageLoader.get(osc.headpic, listener);
    } else {
      holder.use_head.setImageResource(R.drawable.morentouxiang);
    }
    // A blank order_pic shows ph_image, while a failed load shows the avatar drawable.
    if (!osc.order_pic.equals("")) {
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.pro_head, R.drawable.morentouxiang, R.drawable.morentouxiang);
      imageLoader.get(osc.order_pic, listener);
    } else {
      holder.pro_head.setImageResource(R.drawable.ph_image);
    }
    holder.use_name.setText(osc.getUse_name());
    holder.pro_name.setText(osc.getPro_name());
    holder.pro_price.setText(osc.getPro_price());
    holder.pro_count.setText(osc.getCount());
    holder.pro_addr.setText(osc.getAddr());
    holder.pro_total.setText(osc.getTotal());
    holder.pro_time.setText(osc.getPro_time());
    // The label is fixed, whatever the order's fields say.
    holder.btnOperation.setText("服务中");

    return convertView;
  }

  /**
   * One Holder is made for each inflated row and keeps its view references while the row is
   * reused.
   */
  class Holder {   //订单模型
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
}
