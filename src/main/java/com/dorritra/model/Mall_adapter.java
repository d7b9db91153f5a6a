/*
 * Shows mall items as rows with a name, a price and a picture, loading the picture through the
 * shared Volley image loader. Tapping the picture or the exchange image does the same thing: it
 * opens BabyActivity with the Commodity passed as the serializable extra "object". The row layout
 * is inflated only when no view is recycled, but the holder is built anew on every call.
 */
package com.dorritra.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.view.BabyActivity;

import java.util.ArrayList;
import java.util.List;

public class Mall_adapter extends BaseAdapter
{
	public Mall_adapter(List<Commodity> list, Context context)
	{
	mlist = list;
		this.context = context;
	}

	/**
	 * Field initializers run before the constructor body, so this empty list is always replaced by
	 * the list passed in.
	 */
	List<Commodity> mlist = new ArrayList<Commodity>();
	   

	Context context;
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
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null)
		{
			contentView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.mall_item, null);
		}

		goodholder viewHolder = new goodholder();
		viewHolder.name = (TextView) contentView.findViewById(R.id.shopname);
		viewHolder.price = (TextView) contentView.findViewById(R.id.shopprice);
		viewHolder.ph = (ImageView) contentView.findViewById(R.id.goodimage);
		viewHolder.duihuan=(ImageView)contentView.findViewById(R.id.lijiduihuan);

		viewHolder.name.setText(mlist.get(position).getName());
		viewHolder.price.setText(mlist.get(position).getPrice());
		// The row's item is kept in a final local, so both click listeners pass this row's item
		// even after the view is reused.
		final Commodity comm = mlist.get(position);
		// getGoodimg() must not be null. A blank URL loads nothing and leaves the picture view and
		// its scale type unchanged.
		if (mlist.get(position).getGoodimg().trim().length()>0)
		{
			viewHolder.ph.setScaleType(ImageView.ScaleType.FIT_XY);
			// Shows default_image while loading and jiazaicuowu if the request fails.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.ph,R.drawable.default_image,
  					 R.drawable.jiazaicuowu);
				MyApplication.imageLoader.get(mlist.get(position).getGoodimg(), listener);
		}
		//详情跳转
				viewHolder.ph.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						            Intent i = new Intent(v.getContext(),BabyActivity.class);
									Bundle bd = new Bundle();
									bd.putSerializable("object", comm);
									i.putExtras(bd);
									context.startActivity(i);
						
					}
				});
		//兑换商品
				viewHolder.duihuan.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						 Intent i = new Intent(v.getContext(),BabyActivity.class);
				 			Bundle bd = new Bundle();
				 			bd.putSerializable("object", comm);
				 			i.putExtras(bd);
				 			context.startActivity(i);
					}
				});
 
		return contentView;
	}

	class goodholder
	{
		/** The ph. */
		ImageView ph;// 商品照片
		TextView name; // 商品名称
		TextView price;// 价格
		ImageView duihuan;//兑换
		
	}

}
