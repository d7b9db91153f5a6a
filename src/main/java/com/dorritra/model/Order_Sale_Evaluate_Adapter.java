/*
 * Lists sold orders that are waiting for, or already have, the buyer's review, and leads to the
 * reply screen. getView binds the usual row fields through a reused Holder and the shared
 * ImageLoader. It then picks the button label from whether getDiscuss is empty. The click handler
 * checks the model again rather than the label. An empty review only shows a toast; otherwise
 * Order_redicuss is started through ca with the order id as "id" and the review text as "info".
 */
package com.dorritra.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.R;
import com.dorritra.view.Order_redicuss;

import java.util.ArrayList;
import java.util.List;

/*
* 主页---卖出订单---待评价订单
* */


public class Order_Sale_Evaluate_Adapter extends BaseAdapter {
  /**
   * The constructor replaces this with the caller's list, which getCount and getView read
   * directly.
   */
  List<OrderModel> mlist = new ArrayList<>();  //订单列表
  RequestQueue mQueue; //请求队列
  ImageLoader imageLoader; //头像
  Context context;  //上下文
  /**
   * Starts the reply screen, while context supplies the colours and the Intent's context.
   */
  Activity ca;  //当前Activity


  public Order_Sale_Evaluate_Adapter(List<OrderModel> list, Context context, Activity ca, RequestQueue mQueue, ImageLoader imageLoader) {
    this.mlist = list;
    this.mQueue = mQueue;
    this.imageLoader = imageLoader;
    this.context = context;
    this.ca = ca;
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
    // The position serves as the row id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final Holder holder;
    if (convertView == null) {
      // The layout is inflated only when there is no recycled row; otherwise the Holder tag gives
      // back the views already found.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, null);
      holder = new Holder();

      holder.use_head = (ImageView) convertView.findViewById(R.id.TA_img); //对方头像
      holder.use_name = (TextView) convertView.findViewById(R.id.TA_name); //对方姓名
      holder.pro_head = (ImageView) convertView.findViewById(R.id.pro_img); //商品头像
      holder.pro_name = (TextView) convertView.findViewById(R.id.pro_name); //商品名字
      holder.pro_price = (TextView) convertView.findViewById(R.id.pro_price); // 商品价格
      holder.pro_time = (TextView) convertView.findViewById(R.id.pro_time); // 商品时间
      holder.pro_count = (TextView) convertView.findViewById(R.id.pro_count);  // 商品数量
      holder.pro_total = (TextView) convertView.findViewById(R.id.pro_titol);  //商品总价
      holder.pro_tatic = (TextView) convertView.findViewById(R.id.pro_static);  //商品状态
      holder.pro_addr = (TextView) convertView.findViewById(R.id.pro_addr); //商品地址
      holder.btnOperation = (Button) convertView.findViewById(R.id.btnOperation); //当前按钮

      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    final OrderModel ose = mlist.get(position); //当前的一条订单信息

    // headpic is read directly and must not be null; a blank value shows the default avatar
    // without sending a request.
    if (ose.headpic.trim().length() > 0) {  //对方头像
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.use_head, R.drawable.morentouxiang, R.drawable.morentouxiang);
      imageLoader.get(ose.headpic, listener);
    } else {
      holder.use_head.setImageResource(R.drawable.morentouxiang);
    }
    // A blank order_pic shows ph_image, while a failed load shows the avatar drawable.
    if (ose.order_pic.trim().length() > 0) { //商品头像
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.pro_head, R.drawable.morentouxiang, R.drawable.morentouxiang);
      imageLoader.get(ose.order_pic, listener);
    } else {
      holder.pro_head.setImageResource(R.drawable.ph_image);
    }
    //将所有的内容显示
    holder.use_name.setText(ose.getUse_name());
    holder.pro_name.setText(ose.getPro_name());
    holder.pro_price.setText(ose.getPro_price());
    holder.pro_count.setText(ose.getCount());
    holder.pro_addr.setText(ose.getAddr());
    holder.pro_total.setText(ose.getTotal());
    holder.pro_time.setText(ose.getPro_time());

    //如果对方未评价，则按钮显示未评价
    if (ose.getDiscuss().equals("")) {
      holder.btnOperation.setBackgroundColor(context.getResources().getColor(R.color.gray));
      holder.btnOperation.setBackgroundColor(context.getResources().getColor(R.color.white));
      holder.btnOperation.setText("对方未评价");
    } else {
      holder.btnOperation.setText("回复评价");
    }

    //点击回复评价后跳到回复界面
    holder.btnOperation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The check is made on the model, not the button text, so the action follows the review
        // data even if the label changes.
        if (ose.getDiscuss().equals("")) {
          Toast.makeText(v.getContext(), "对方尚未评价", 1000).show();
        } else {
          // The Intent is built from the adapter's context, but ca starts it.
          Intent i = new Intent(context, Order_redicuss.class);
          i.putExtra("id", ose.getOrder_id());
          // The full review text goes along as "info", so the reply screen gets it without
          // fetching it again.
          i.putExtra("info", ose.getDiscuss());
          ca.startActivity(i);
        }
      }
    });
    return convertView;
  }

  /**
   * One Holder is made for each inflated row and keeps its view references while the row is
   * reused.
   */
  class Holder {  //订单模型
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
