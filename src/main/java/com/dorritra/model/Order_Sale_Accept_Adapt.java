/*
 * Lists orders that the seller can take, and sends an accept request for the row the user
 * confirms. Each row reuses the order_item layout through a Holder tag, gets its two pictures from
 * the shared ImageLoader, and always gets the label "我要接单". A click opens a confirm dialog, and
 * only its positive button calls jiedan. jiedan POSTs the order id as "orderId" to
 * webStruts.STARTORDER on the queue MyApplication.mQueue. When the JSON reply's "message" is "1",
 * it relabels the button that was clicked. The result is not written back to the OrderModel, so
 * the next bind of that row brings back the original label.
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

/*
* 主页---卖出订单---新增订单
* */

public class Order_Sale_Accept_Adapt extends BaseAdapter {

  /**
   * The constructor replaces this with the caller's list, which getCount and getView read
   * directly.
   */
  List<OrderModel> mlist=new ArrayList<>();  //订单列表
  RequestQueue mQueue; //请求队列
  ImageLoader imageLoader; //头像显示
  Context context; //上下文
  Activity ca;  //当前Activity


  public Order_Sale_Accept_Adapt(List<OrderModel> list, Context context, Activity ca, RequestQueue mQueue, ImageLoader imageLoader){
    this.mlist = list;
    this.mQueue = mQueue;
    this.imageLoader = imageLoader;
    this.context = context;
    this.ca = ca;
  }//Order_Sale_Accept_Adapt

  @Override
  public int getCount() { //当前可接订单
    return mlist.size();
  }

  @Override
  public Object getItem(int position) {  //当前显示的订单
    return mlist.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids follow list order rather than the order itself.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Declared final so that the dialog's listener can reach this row's button.
    final Holder holder;
    if(convertView==null)
    {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, null);
      holder=new Holder();

      holder.use_head = (ImageView)convertView.findViewById(R.id.TA_img); //头像
      holder.use_name  = (TextView)convertView.findViewById(R.id.TA_name); //姓名
      holder.pro_head  = (ImageView)convertView.findViewById(R.id.pro_img);  //商品头像
      holder.pro_name  = (TextView)convertView.findViewById(R.id.pro_name); //商品名字
      holder.pro_price  = (TextView)convertView.findViewById(R.id.pro_price); //商品价格
      holder.pro_time  = (TextView)convertView.findViewById(R.id.pro_time);  //商品时间
      holder.pro_count  = (TextView)convertView.findViewById(R.id.pro_count);  //商品数量
      holder.pro_total = (TextView)convertView.findViewById(R.id.pro_titol);  //商品总价
      holder.pro_tatic = (TextView)convertView.findViewById(R.id.pro_static);  //商品状态
      holder.pro_addr = (TextView)convertView.findViewById(R.id.pro_addr);  //商品地址
      holder.btnOperation  = (Button) convertView.findViewById(R.id.btnOperation);  //当前订单的按钮
      convertView.setTag(holder);
    }else {
      holder=(Holder)convertView.getTag();
    }
    final OrderModel osa = mlist.get(position);

    // headpic is read directly and must not be null. A blank value skips the request and shows
    // the layout's picture.
    if(osa.headpic.trim().length()>0)  //头像大于0显示
    {
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.use_head,R.drawable.morentouxiang,R.drawable.morentouxiang);
      imageLoader.get(osa.headpic, listener);
    } else {
      holder.use_head.setImageResource(R.drawable.morentouxiang);
    }
    // order_pic is read directly and must not be null; a blank value shows ph_image, while a
    // failed load shows the avatar drawable.
    if(osa.order_pic.trim().length()>0)
    {
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.pro_head,R.drawable.morentouxiang,R.drawable.morentouxiang);
      imageLoader.get(osa.order_pic, listener);
    } else {
      holder.pro_head.setImageResource(R.drawable.ph_image);
    }
    //将所有东西显示出来
    holder.use_name.setText(osa.getUse_name());
    holder.pro_name.setText(osa.getPro_name());
    holder.pro_price.setText(osa.getPro_price());
    holder.pro_count.setText(osa.getCount());
    holder.pro_addr.setText(osa.getAddr());
    holder.pro_total.setText(osa.getTotal());
    holder.pro_time.setText(osa.getPro_time());
    // The label is reset on every bind, so a reused row that showed "已接单" for another order
    // returns to this label.
    holder.btnOperation.setText("我要接单");


    //我要接单按钮的点击事件
    holder.btnOperation.setOnClickListener(new View.OnClickListener() { //点击后提问
      @Override
      public void onClick(View v) {
        // The dialog is built on the clicked view's context, so it opens over the screen that
        // holds the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("提示").setMessage("确定接受订单");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The label changes once the server has accepted.
            jiedan(osa.getOrder_id(), holder.btnOperation);
          }
        });
        // Cancel only closes the dialog, and no request is sent.
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });
        builder.create().show();
      }
    });//点击后提问
    return convertView;
  }



  class Holder{   //订单模型的载体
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


  /**
   * Sends one POST carrying the order id and turns the server's reply into a toast, and on success
   * into a new label on btn.
   */
  private void jiedan(final String id, final Button btn){   //发起接单请求
    StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.STARTORDER,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            // s starts empty, so a reply that is not JSON or has no "message" key falls through to
            // the "订单异常" toast.
            String s = "";
            try {
              JSONObject dataobj = new JSONObject(response);
              s = dataobj.getString("message");
            }catch (Exception e)
            {
              e.printStackTrace();
            }
            // For example, {"message":"1"} gives "已接单" on the button and in a toast,
            // {"message":"-2"} reports that the other side cancelled, and any other value, such as
            // "0", gives "订单异常".
            if (s.equals("1"))
            {
              btn.setText("已接单");
              Toast.makeText(context, "已接单",1000).show();
            }
            else if(s.equals("-2"))
            {
              Toast.makeText(context, " 对方已取消",1000).show();;
            }
            else
            {
              Toast.makeText(context, "订单异常",1000).show();;
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Network failures and error status codes give the same toast as an unknown message.
        Log.e("TAG", error.getMessage(), error);
        Toast.makeText(context, "订单异常",1000).show();
      }
    }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", id);
        return map;
      }
    };
    // The request goes on the application-wide queue, and Volley delivers both callbacks on the
    // main thread, so they can touch the button and show toasts.
    MyApplication.mQueue.add(stringRequest);
  }

}
