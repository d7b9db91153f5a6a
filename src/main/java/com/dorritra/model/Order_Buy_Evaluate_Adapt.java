/*
 * Fills the rows of a list of bought orders that are waiting for a review, and opens the review
 * screen for the row the user picks. The caller's list is read directly, and each row reuses the
 * order_item layout through a Holder stored as the row's tag. getView loads the other party's
 * picture and the item picture through the shared ImageLoader and copies the order's text fields
 * into the row. It then sets the button label from whether the order's review text is empty. The
 * click handler reads that label back: "评价" starts Order_Discuss with the order id as the "id"
 * extra, and any other label only shows a toast.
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
import com.dorritra.view.Order_Discuss;

import java.util.ArrayList;
import java.util.List;

/*
* 主页---买入订单---待评价订单
* */


public class Order_Buy_Evaluate_Adapt extends BaseAdapter {
  /**
   * The constructor replaces this empty list with the caller's list, so getCount and getView
   * always read the caller's list.
   */
  List<OrderModel> mlist = new ArrayList<>(); //所有订单列表
  RequestQueue mQueue; //请求队列
  ImageLoader imageLoader;//头像
  Context context;//上下文
  /**
   * Used to start the review screen; context is used only for the toast.
   */
  Activity ca; //Activity

  //构造函数，配置适配器
  public Order_Buy_Evaluate_Adapt(List<OrderModel> list, Context context, Activity ca, RequestQueue mQueue, ImageLoader imageLoader) {
    this.mlist = list;
    this.mQueue = mQueue;
    this.imageLoader = imageLoader;
    this.context = context;
    this.ca = ca;
  }//Order_Buy_Evaluate_Adapt

  //返回订单数
  @Override
  public int getCount() {
    return mlist.size();
  }

  //获取当前的订单
  @Override
  public Object getItem(int position) {
    return mlist.get(position);
  }

  //获取当前订单的id
  @Override
  public long getItemId(int position) {
    // The id is the position, so an order's id changes when the list is reordered.
    return position;
  }


  //配置订单样式，用于动态加载订单进入主页
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder;
    if (convertView == null) {
      // The layout is inflated only when no recycled row is offered; the Holder set as tag below
      // saves the findViewById lookups when a row is reused.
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
      holder.btnOperation = (Button) convertView.findViewById(R.id.btnOperation); //评价按钮

      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    final OrderModel obe = mlist.get(position); //当前的一条订单信息

    // getHeadpic must not be null. A blank URL sends no request and shows the layout's picture.
    if (obe.getHeadpic().trim().length() > 0) {  //对方头像
      // The same drawable serves as the loading image and the error image, so the default avatar
      // shows while loading and after a failed load.
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.use_head, R.drawable.morentouxiang, R.drawable.morentouxiang);
      imageLoader.get(obe.getHeadpic(), listener);
    } else {
      holder.use_head.setImageResource(R.drawable.morentouxiang);
    }
    // getOrder_pic must not be null either; a blank value shows ph_image, while a failed load
    // falls back to the avatar drawable.
    if (obe.getOrder_pic().trim().length() > 0) { //商品头像
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.pro_head, R.drawable.morentouxiang, R.drawable.morentouxiang);
      imageLoader.get(obe.getOrder_pic(), listener);
    } else {
      holder.pro_head.setImageResource(R.drawable.ph_image);
    }
    //将所有的控件组合在一起
    holder.use_name.setText(obe.getUse_name());
    holder.pro_name.setText(obe.getPro_name());
    holder.pro_price.setText(obe.getPro_price());
    holder.pro_count.setText(obe.getCount());
    holder.pro_addr.setText(obe.getAddr());
    holder.pro_total.setText(obe.getTotal());
    holder.pro_time.setText(obe.getPro_time());

    //动态设置订单进入主页后，评价按钮要显示的状态,如果评论是空则显示去评论，否则代表订单已完成
    if (obe.getDiscuss().equals("")) {
      holder.btnOperation.setText("评价");
    } else {
      holder.btnOperation.setText("已评价");
    }
    // A final copy, so that the anonymous listener below can reach the holder.
    final Holder holder1 = holder;


    //配置评价按钮事件，点击后查看是否已评论
    holder.btnOperation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The choice rests on the label set above, not on the model, so the label text and this
        // check must stay the same string.
        if (holder1.btnOperation.getText().equals("评价")) {
          Intent i = new Intent(v.getContext(), Order_Discuss.class);
          i.putExtra("id", obe.getOrder_id());
          ca.startActivity(i);
        } else {
          Toast.makeText(context, "您已评价", 1000).show();
        }
      }
    });
    return convertView;
  }

  /**
   * One Holder is made for each inflated row and keeps that row's view references while the row is
   * reused.
   */
  class Holder { //订单模型，每个订单中都有对方头像，姓名等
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
