/*
 * Shows picked photos in a grid. Each item is a map holding a Bitmap under "bit" and a flag
 * "isjia" marking the add-photo tile. Tapping the add tile calls imageButton_helpRsource_onclick
 * with a picture count derived from the list size. Long-pressing any other item offers deletion:
 * it edits the shared list and sets a fresh adapter on the GridView. Deleting from a two-entry
 * list clears it, hides the grid and shows the separate ImageButton again.
 */
package com.dorritra.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dorritra.R;
import com.dorritra.control.imageButton_helpRsource_onclick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class helpGridAdapter extends BaseAdapter{
	
	List<Map<String, Object>> list;
	Context c;
	Activity act;
	final ImageButton imab;
	GridView gridView;
	
	public helpGridAdapter(List<Map<String, Object>> list,Context c, Activity act, GridView gridView, ImageButton imab){
		this.list = list;
		this.c = c;
		this.act = act;
		this.imab = imab;
		this.gridView = gridView;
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
		if (convertView==null) {
			convertView=LayoutInflater.from(c).inflate(R.layout.grid_help_image, null);
			
		}
		Map<String, Object> map = list.get(position);
		
		ImageView ima = (ImageView) convertView.findViewById(R.id.imageView_help_photo);
		
		
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The item is (width-200)/3 wide and (width-160)/3 tall, e.g. 293 by 306 at 1080 px.
		LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(Integer.valueOf((dm.widthPixels-200)/3),Integer.valueOf((dm.widthPixels-160)/3)); //布局宽，布局高
		laParams.bottomMargin = 20;
		ima.setLayoutParams(laParams);

		final Bitmap bt = (Bitmap) map.get("bit");
		
		ima.setBackground(new BitmapDrawable(bt));
		
		
		

		// Read through toString, so either a Boolean or the text "true" works; a missing key
		// throws.
		final boolean isjia = Boolean.parseBoolean(map.get("isjia").toString());
		
		ima.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The add tile offers no delete menu; false leaves the long press unconsumed.
				if (isjia) {
					return false;
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							gridView.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
					
					builder.setTitle("是否删除该照片？");
					String[] button = new String[] { "确定", "取消" };
					builder.setItems(button, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only choice 0 ("确定") changes anything; "取消" just closes the dialog.
							switch (which) {
							case 0:
								int picture_count=list.size();
								// With two entries both are removed, so the list ends empty and
								// the grid gives way to the ImageButton.
								if (list.size()==2) {
									
									list.remove(1);
									list.remove(0);
									imab.setVisibility(View.VISIBLE);
									gridView.setVisibility(View.GONE);
								}else if (list.size()==6) {
									boolean isjia = Boolean.parseBoolean(list.get(picture_count-1).get("isjia").toString());
									if(isjia){
										
										list.remove(position);
										// A new adapter over the same list replaces this one, so
										// every item's captured position is rebuilt to match the
										// shortened list.
										gridView.setAdapter(new helpGridAdapter(list, gridView.getContext(), act,gridView,imab));
									}else {
										list.remove(position);
										Map<String, Object> map =new HashMap<String, Object>();
										Bitmap bmp = BitmapFactory.decodeResource(act.getResources(),
												R.drawable.jia);
										map.put("bit", bmp);
										map.put("isjia", true);
										list.add(map);
										gridView.setAdapter(new helpGridAdapter(list, gridView.getContext(), act,gridView,imab));

									}	
									
								}else {
									
									list.remove(position);
									gridView.setAdapter(new helpGridAdapter(list, gridView.getContext(), act,gridView,imab));
									
								}
								
								break;
							}
						}
					}).show();
				}
				
				return false;
			}
		});
		ima.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isjia) {
					
					// Passes 8 minus the list size, e.g. 3 entries give 5.
					int picture_count=6-list.size()+2;
					imageButton_helpRsource_onclick  onclick=new 
							imageButton_helpRsource_onclick(act,picture_count);
					
					onclick.camera_call(v);
					
				}
			}
		});
		
		return convertView;
	}
}
