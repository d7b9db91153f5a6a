/*
 * Displays one order's details and its two review texts from an OrderModel passed in the launching
 * intent, loading the user and order images through Volley with a per-activity request queue and
 * BitmapCache.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.example.dorritra.R;
import com.dorritra.model.OrderModel;
import com.dorritra.utils.BitmapCache;

/*
 * 查看评价
 */
public class ChaKanPingJia extends Activity {
	ImageView uimg, oimg, back;
	TextView uname, oname, price, number, time, addr, total;
	TextView maijiapingjia, huifupingjia;
	ImageLoader imageLoader;
	RequestQueue mQueue;
	OrderModel om;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content has been
		// added throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chakanpingjia);
		Intent intent = getIntent();
		mQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(mQueue, new BitmapCache());
		// The intent must carry a serialized OrderModel under "object"; without it om is null and
		// the setText calls below throw.
		om = (OrderModel) intent.getSerializableExtra("object");
		// 获取返回按钮
		back = (ImageView) findViewById(R.id.huifu_back);
		// 获取图像
		uimg = (ImageView) findViewById(R.id.huifu_uimg);
		oimg = (ImageView) findViewById(R.id.huifu_oimg);
		// 获取名称
		uname = (TextView) findViewById(R.id.huifu_uname);
		oname = (TextView) findViewById(R.id.huifu_oname);
		price = (TextView) findViewById(R.id.huifu_price);
		number = (TextView) findViewById(R.id.huifu_count);
		time = (TextView) findViewById(R.id.huifu_time);
		addr = (TextView) findViewById(R.id.huifu_addr);
		total = (TextView) findViewById(R.id.huifu_titol);
		maijiapingjia = (TextView) findViewById(R.id.huifu_maijiapingjia);
		huifupingjia = (TextView) findViewById(R.id.huifu_huifupingjia);
		// 下面进行所需的填充
		uname.setText(om.getUse_name());
		oname.setText(om.getPro_name());
		price.setText(om.getPro_price());
		number.setText(om.getCount());
		time.setText(om.getPro_time());
		addr.setText(om.getAddr());
		total.setText(om.getTotal());
		maijiapingjia.setText(om.getDiscuss());
		huifupingjia.setText(om.getRediscuss());
		// Trimming first means a blank or whitespace-only URL skips the request and leaves the
		// layout's own image in place; the order picture below follows the same rule.
		if (om.getHeadpic().trim().length() > 0) {
			ImageListener listener = ImageLoader.getImageListener(uimg,
					R.drawable.morentouxiang, R.drawable.morentouxiang);
			imageLoader.get(om.getHeadpic(), listener);
		}
		if (om.getOrder_pic().trim().length() > 0) {
			ImageListener listener = ImageLoader.getImageListener(oimg,
					R.drawable.morentouxiang, R.drawable.morentouxiang);
			imageLoader.get(om.getOrder_pic(), listener);
		}
		//返回事件
		back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing the activity is the only action; nothing is returned to the caller.
					ChaKanPingJia.this.finish();
				}
		});
	}
}
