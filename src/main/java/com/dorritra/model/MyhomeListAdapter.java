/*
 * Lists a user's posts on a homepage, one MicroblogModel per row. Each row shows the date, a title
 * prefixed according to publish type, shortened content and address, price per unit, and counters
 * abbreviated by countJudge. Thumbnails are built at run time in up to two image rows. Tapping the
 * clickable layout opens the post detail with the whole model. The delete label, visible only when
 * ismy is true, asks for confirmation and then calls deleteItem, which posts the deletion and
 * removes the row only when the reply's message is 1. The Activity supplies the screen width that
 * sizes the thumbnails.
 */
package com.dorritra.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.imageview_largen;
import com.dorritra.utils.webStruts;
import com.dorritra.view.MicroblogDetail;
import com.dorritra.view.MyHomepage;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyhomeListAdapter extends BaseAdapter {
	List<MicroblogModel> list;
	Context c;
	Activity act;
	boolean ismy;
	public MyhomeListAdapter(List<MicroblogModel> list,Context c,Activity act,boolean ismy){
		this.list=list;
		this.c=c;
		this.act=act;
		this.ismy=ismy;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderHome ho;
		if(convertView==null){
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.myhomelistitem, null);
			ho=new HolderHome();
			ho.textViewtextView_myhomelistviewItem_day=(TextView)convertView.findViewById(R.id.textViewtextView_myhomelistviewItem_day);
		    ho.textViewtextView_myhomelistviewItem_month=(TextView)convertView.findViewById(R.id.textViewtextView_myhomelistviewItem_month);
			ho.textView_myhomelistviewItem_title=(TextView)convertView.findViewById(R.id.textView_myhomelistviewItem_title);
			ho.linear1=(LinearLayout) convertView.findViewById(R.id.linear_homePage_image);
			ho.linear2=(LinearLayout) convertView.findViewById(R.id.lin_home_ima2);
			ho.imaPay = (ImageView) convertView.findViewById(R.id.imageViewPay);
			ho.textView_myhomelistviewItem_adress=(TextView)convertView.findViewById(R.id.textView_myhomelistviewItem_adress);
			ho.textView_myhomelistviewItem_persons=(TextView)convertView.findViewById(R.id.TextView_homePage_persons);
			ho.textView_myhomelistviewItem_comment=(TextView)convertView.findViewById(R.id.TextView_homePage_comment);
			ho.textView_myhomelistviewItem_reward=(TextView)convertView.findViewById(R.id.textView_homePage_reward);
			ho.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
			ho.linear=(LinearLayout)convertView.findViewById(R.id.linear_homeClick);
			ho.tvHomeUnit=(TextView)convertView.findViewById(R.id.tv_home_unit);
			ho.tvDelete=(TextView) convertView.findViewById(R.id.tv_homeDelete);
			ho.linWidth=(LinearLayout) convertView.findViewById(R.id.lin_homeWidth);
			convertView.setTag(ho);
		}else{
			ho=(HolderHome) convertView.getTag();
		}
		final MicroblogModel sup=list.get(position);
			
		ho.textViewtextView_myhomelistviewItem_day.setText(sup.getDay());
		ho.textViewtextView_myhomelistviewItem_month.setText(sup.getMonth());
		String price = sup.getPrice();
		
      if(ismy){
    	  ho.tvDelete.setVisibility(View.VISIBLE);
       }else{
    	   ho.tvDelete.setVisibility(View.GONE);
       }
       // The listener is set again on every bind, replacing the recycled row's one, so position
       // and sup belong to the row now shown.
       ho.tvDelete.setOnClickListener(new View.OnClickListener() {
  	  @Override
  	  public void onClick(View v) {
  			//弹出对话框的按钮，确定是否删除一条消息
  			new AlertDialog.Builder
  					(c, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("是否删除本条消息？") .setItems(new String[] { "确定", "取消" }, new DialogInterface.OnClickListener() {
  				@Override
  				public void onClick(DialogInterface dialog, int which) {
  					// which is the index into the item array: 0 is the confirm entry, and 1,
  					// cancel, matches no case and does nothing.
  					switch (which) {
  					case 0:
  						//删除某条内容
  						deleteItem(position, String.valueOf(sup.getId()));
  						break;
  					}
  				}
  			}) .show(); 
  	  }
  	});
   
      if(sup.getInfo().length()>30){
    	  ho.tv_content.setText(sup.getInfo().substring(0,30)+"……");
       }else {
    	   ho.tv_content.setText(sup.getInfo());
  	}
      
       ho.linear.setOnClickListener(new View.OnClickListener() {
    	  @Override
    	  public void onClick(View v) {
    			Intent i;
    			i = new Intent(c, MicroblogDetail.class);
    			Bundle bd=new Bundle();
    			// The detail screen receives the whole model as a Serializable extra under the key
    			// object, not just an id.
    			bd.putSerializable("object", sup);
    			i.putExtras(bd);
    			v.getContext().startActivity(i);
    	  }
    	});

       String adress =  sup.getAdress();
		// Addresses over 16 characters keep their first 7 and last 7 characters around an
		// ellipsis; a 20-character address shows characters 0–6, the ellipsis, then 13–19.
		if(adress.length()>16){
			ho.textView_myhomelistviewItem_adress.setText(adress.substring(0,7)+"……"+adress.substring(adress.length()-7,adress.length()));
		}else {
			ho.textView_myhomelistviewItem_adress.setText(adress);
		}
		ho.tvHomeUnit.setText(price+" hi贝/"+sup.getUnit());
		//判断列表中的数字是否显示万
		String person_num = sup.getPersons();
		// Each counter must be an integer string, because countJudge passes it to Integer.valueOf.
		person_num = countJudge(person_num); 
		ho.textView_myhomelistviewItem_persons.setText(person_num);
		
		String com = sup.getComment();
		com = countJudge(com); 
		ho.textView_myhomelistviewItem_comment.setText(com);
		
		String reward = sup.getReward();
		reward = countJudge(reward); 
		ho.textView_myhomelistviewItem_reward.setText(reward);
		
		if(sup.getPublishType().equals("1")){
			ho.textView_myhomelistviewItem_title.setText("我需要·"+sup.getTitle());
		}else{
			ho.textView_myhomelistviewItem_title.setText("我可以·"+sup.getTitle());
		}
		//动态确定宽度，设置第一个和第二个的大小  方法
	   DisplayMetrics dm = new DisplayMetrics();  
	   act.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// Recycled rows still hold the previous post's thumbnails, so both image rows are emptied
		// before new ones are added.
		ho.linear1.removeAllViews();
		ho.linear2.removeAllViews();
	   // Sizes come from three quarters of the screen width with integer division. At 1080 px that
	   // is 810, giving an 810×486 single image, 405 px squares for two images, and 270 px squares
	   // for three or more.
	   LinearLayout.LayoutParams laP1=new LinearLayout.LayoutParams(Integer.valueOf(dm.widthPixels / 4 * 3), Integer.valueOf((int) ((dm.widthPixels / 4 * 3)*.6)));//设置图片宽高
	   LinearLayout.LayoutParams laP2=new LinearLayout.LayoutParams(Integer.valueOf(dm.widthPixels / 4 * 3 / 2), Integer.valueOf(dm.widthPixels / 4 * 3 / 2));//设置图片宽高
	   LinearLayout.LayoutParams laP3=new LinearLayout.LayoutParams(Integer.valueOf(dm.widthPixels / 4 * 3 / 3), Integer.valueOf(dm.widthPixels / 4 * 3 / 3));//设置图片宽高
	   
		List<String> list_url = sup.getList_url();
		
		// One to three URLs fill only the first row. More than three put the first three in the
		// first row and the rest in the second, all at the three-across size. An empty list adds
		// no image.
		if(list_url.size()==1){
			imaLoad(list_url.size(), list_url, ho.linear1,laP1);
			
		}else if(list_url.size()==2){
			imaLoad(list_url.size(), list_url, ho.linear1,laP2);
			
		}else if(list_url.size()==3){
			imaLoad(list_url.size(), list_url, ho.linear1,laP3);
			
		}else if(list_url.size()>3){
			imaLoad(3, list_url, ho.linear1,laP3);
			imaLoad2(list_url.size(), list_url, ho.linear2,laP3);
		}
		return convertView;
	}
	/**
	 * resDelete is a field, so it starts at -1 and keeps the last parsed reply from one call to
	 * the next.
	 */
	int resDelete=-1;
	/**
	 * Sends a POST with the current user id and activity_id through the shared Volley queue. The
	 * reply handler runs later; it removes list[position] only when message equals 1, then
	 * refreshes the homepage's static adapter myhAdapter.
	 */
	public void deleteItem(final int position,final String activity_id){
		MyHomepage.myhAdapter.notifyDataSetChanged();
		//删除指定的实体类数据
		StringRequest stringRequest = new StringRequest(
				
				Request.Method.POST, webStruts.HomeDELETE,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.v("response", response);
							JSONObject json = new JSONObject(response);
							// If the reply is not JSON or has no integer message, the exception is
							// swallowed and resDelete keeps its earlier value.
							resDelete = json.getInt("message");
						} catch (Exception e) {

						}
						Toast.makeText(c, "res"+resDelete+"activity_id"+activity_id, Toast.LENGTH_SHORT);
						if (resDelete == 1) {
								//删除 List中的第position位置的那个实体类数据
								list.remove(position);
								MyHomepage.myhAdapter.notifyDataSetChanged();						
						} else {
							Toast.makeText(c, "res"+resDelete+"activity_id"+activity_id, Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
					// On a network or server error nothing happens and the row stays.
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				}) {
			// 手机端进行请求参数的包装
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", MyApplication.user_id + "");
				map.put("activityId", activity_id);
				return map;
			}
		};
		MyApplication.mQueue.add(stringRequest);
	}
	/**
	 * 若列表中的数字大于10000，则显示 万
	 * @param str
	 * @return
	 */
	public String countJudge(String str){
		// Values strictly above 10000 become ten-thousands rounded half-up to two places: 12345
		// gives 1.2345, then 1.23, then the text 1.23万. 10000 gives exactly 1.0 and is returned
		// unchanged.
		int s = Integer.valueOf(str);
		double judge = s/10000.0;
		if(judge>1){
			double result = new BigDecimal(Double.parseDouble(String.valueOf(judge))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			str = ""+result+"万";
		}
		return str;
	}
	
	/**
	 * 将URL添加到ImageView
	 * @param count
	 * @param list_url
	 * @param line1 第一行图片布局
	 * @param laParams3 设置图片的大小等属性
	 */
	public void imaLoad(int count,List<String> list_url,LinearLayout line1,LinearLayout.LayoutParams laParams3){
		// Adds count image views to the given row; each loads list_url[i], with one drawable while
		// loading and another on failure.
		for (int i = 0; i < count; i++) {
			ImageView ima = new ImageView(c);
			// Every view made in this call shares this one LayoutParams object, so the margin
			// applies to all of them.
			laParams3.rightMargin=12;//设置图片之间的间隔
			ima.setLayoutParams(laParams3);//设置图片宽高
			line1.addView(ima);
			ImageLoader.ImageListener listener= ImageLoader.getImageListener(ima,R.drawable.default_image,R.drawable.jiazaicuowu);	
			MyApplication.imageLoader.get(list_url.get(i), listener);
			//添加点击图片放大功能
			if(count!=1){
				ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}else{
				ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// The click handler receives the full URL list and this image's index i, not only this
			// view's URL.
			ima.setOnClickListener(new imageview_largen(ima, c, list_url.size(),list_url, i));
		}
	}
	/**
	 * 判断当图片的数量大于3时 执行此方法，可添加第二行图片
	 * @param count
	 * @param list_url
	 * @param line1 第二行图片布局
	 * @param laParams3  设置图片大小等属性
	 */
	public void imaLoad2(int count,List<String> list_url,LinearLayout line1,LinearLayout.LayoutParams laParams3){
		
		// Starts at index 3 because the first three URLs are already in the first row, and runs to
		// the end of the list whatever count is.
		for (int i = 3; i < list_url.size(); i++) {
			ImageView ima = new ImageView(c);
			laParams3.rightMargin=12;
			// laParams3 is the same object that imaLoad used for the first row, so this top margin
			// also reaches those views.
			laParams3.topMargin=12;
			ima.setLayoutParams(laParams3);//设置图片宽高
			line1.addView(ima);
			ImageLoader.ImageListener listener= ImageLoader.getImageListener(ima,R.drawable.default_image,R.drawable.jiazaicuowu);	
			MyApplication.imageLoader.get(list_url.get(i), listener);
			//添加点击图片放大功能
			ima.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ima.setOnClickListener(new imageview_largen(ima, c, list_url.size(),list_url, i));
		}
	}
	/**
	 * 将drawable转化为bitmap 的方法，不过未使用此方法！
	 * @param drawable
	 * @return
	 */
	private Bitmap drawableToBitamp(Drawable drawable) 
	{ Bitmap bitmap; 
		// A BitmapDrawable returns its own bitmap. Any other drawable is drawn onto a new
		// ARGB_8888 bitmap at its intrinsic size, which must be positive for createBitmap to
		// succeed.
		if (drawable instanceof BitmapDrawable) 
		{ BitmapDrawable bd = (BitmapDrawable) drawable; 
		bitmap = bd.getBitmap(); 
		} else 
		{ int w = drawable.getIntrinsicWidth(); 
		int h = drawable.getIntrinsicHeight(); 
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(bitmap); 
		drawable.setBounds(0, 0, w, h); 
		drawable.draw(canvas); 
		} return bitmap; 
	}
	/**
	 * View holder stored as the row's tag so that rebinding reuses the looked-up child views.
	 */
	class HolderHome{
		TextView textViewtextView_myhomelistviewItem_day;//显示 日
		TextView textViewtextView_myhomelistviewItem_month;//显示 月
		ImageView imaPay;
		TextView textView_myhomelistviewItem_title;//显示标题
		LinearLayout linear1;//包含的图片1
		LinearLayout linear2;//包含的图片2
		TextView textView_myhomelistviewItem_adress;//显示地址
		TextView textView_myhomelistviewItem_persons;//显示多少人参与
		TextView textView_myhomelistviewItem_comment;//显示多少人评论
		TextView textView_myhomelistviewItem_reward;  //显示打赏
		TextView tvDelete;//删除条目
		TextView tv_content;//内容
		TextView tvHomeUnit;//单位
		LinearLayout linear;//需要点击的布局
		LinearLayout linWidth;
	}
}
