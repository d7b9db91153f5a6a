/*
 * Fills a list of people attached to a post, one row per Customer_Model, from the comment layout.
 * Each row shows a nickname, a time and an avatar. The sign given at construction decides the
 * detail line: a money amount for reward, hidden for apply, or comment text for comment. Tapping
 * the avatar opens that person's homepage. The select button, made visible only when the current
 * user id equals uid, starts an order screen with the stored activity id, the price and the row's
 * customer id.
 */
package com.dorritra.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.view.MyHomepage;
import com.dorritra.view.QiuOrder;

import java.util.List;

//留言评论点击查看ListView
public class MicroblogDetailListAdapter extends BaseAdapter {
	/**
	 * sign, uid, price and actid are fixed for the whole list; only the Customer_Model changes
	 * from row to row.
	 */
	Context c;
	List<Customer_Model> list;
	String sign;
	String uid;
	String price;
	String actid;
	public MicroblogDetailListAdapter(List<Customer_Model> list,Context context,String sign,String uid,String pri,String actid) {
		this.c=context;
		this.list=list;
		this.sign=sign;
		this.uid=uid;
		this.price=pri;
		this.actid=actid;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		micDetHold mic;
		// A row is inflated only when no recycled view is offered. Its child views are cached in a
		// micDetHold tag so later binds skip findViewById.
		if(convertView==null){
			convertView=LayoutInflater.from(c).inflate(R.layout.comment, null);
			mic=new micDetHold();
			mic.imageView_comment=(ImageView) convertView.findViewById(R.id.imageView_comment);
			mic.textView_comment_name=(TextView) convertView.findViewById(R.id.textView_comment_name);
			mic.textView_comment_detail=(TextView) convertView.findViewById(R.id.textView_comment_detail);
			mic.textView_comment_time=(TextView) convertView.findViewById(R.id.textView_comment_time);
			mic.xuanze=(Button) convertView.findViewById(R.id.xuanze);
			convertView.setTag(mic);
		}else {
			mic=(micDetHold) convertView.getTag();
		}
		final Customer_Model det=list.get(position);
		mic.textView_comment_name.setText(det.getNickname());
		// With no photo URL the avatar falls back to a bundled background drawable. The image is
		// cleared so a picture left over from a recycled row does not cover it.
		if(det.getPhoto_imgurl()==null){//默认头像
			Drawable drawable = c.getResources().getDrawable(R.drawable.help);
		    mic.imageView_comment.setBackground(drawable);
		    mic.imageView_comment.setImageDrawable(null);
		 }else{//有头像，网络获取图片
			 // With a URL, Volley's ImageLoader shows the given drawable while loading and on
			 // error, then sets the fetched bitmap.
			 ImageLoader.ImageListener listener= ImageLoader.getImageListener(mic.imageView_comment,R.drawable.morentouxiang,R.drawable.morentouxiang);	
			 MyApplication.imageLoader.get(det.getPhoto_imgurl(), listener);
		 }	
		mic.textView_comment_time.setText(det.getTime());
		//点击的列表是悬赏
		if(sign=="reward"){
			mic.textView_comment_detail.setText(det.getMoney());
		}
		
		//点击的列表是报名
		else if(sign=="apply"){
			mic.textView_comment_detail.setVisibility(View.INVISIBLE);
			//当前用户是活动发布者
			if(uid.equals(MyApplication.user_id+"")){
				mic.xuanze.setVisibility(View.VISIBLE);
			}
		}
		else if(sign=="comment"){
			mic.textView_comment_detail.setText(det.getContent());
		}
		//点击头像，进入他人主页
		mic.imageView_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte=new Intent(c, MyHomepage.class);
				inte.putExtra("userId", String.valueOf(det.getId()));
				c.startActivity(inte);
			}
		});
		
		//点击“选择”按钮
		mic.xuanze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent i=new Intent(v.getContext(), QiuOrder.class);
				i.putExtra("id", actid);
				i.putExtra("price", price);
				i.putExtra("kehuid", det.getId());
				c.startActivity(i);
			}
		});
		
		return convertView;
	}
	
	
}
