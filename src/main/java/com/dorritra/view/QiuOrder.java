/*
 * Collects the phone number, address and quantity for an order, keeping the shown total equal to
 * quantity times the unit price from the intent's price extra. The quantity lives only in the
 * shuliang text view: the plus and minus handlers parse it, change it and write both it and the
 * total back. Confirming opens a dialog. On OK, a worker thread calls webStruts.order_qiu with the
 * stored fields and sends the reply string to qiuHand, which shows a toast for the code and closes
 * the screen only on "1".
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.utils.webStruts;

public class QiuOrder extends Activity{
	private final int ADDORREDUCE=1;
	String phoneNum,address,number,uid,price,mid;
	ImageView back;
	EditText dianhua,dizhi;
	TextView jia,jian,shuliang,queren,zonge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qiubangzhu_buy);
		
		back=(ImageView) findViewById(R.id.qiu_dingdanback);
		dianhua=(EditText) findViewById(R.id.qiu_dianhua);
		dizhi=(EditText) findViewById(R.id.qiu_dizhi);
		jia=(TextView) findViewById(R.id.qiu_add);
		jian=(TextView) findViewById(R.id.qiu_reduce);
		shuliang=(TextView) findViewById(R.id.qiu_num);
		zonge=(TextView) findViewById(R.id.qiu_zong);
		queren=(TextView) findViewById(R.id.qiu_queren);
		mid = getIntent().getStringExtra("id");
		uid = getIntent().getStringExtra("kehuid");
		price = getIntent().getStringExtra("price");
		// Until a button is pressed, the total is the raw price string itself, not a computed
		// product.
		zonge.setText(price);
		jia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both the count and the price are parsed again on each click, so a non-integer
				// price throws NumberFormatException here. Example: count "2", price "15" gives
				// "3" and a total of "45".
				Integer i = Integer.valueOf(shuliang.getText().toString());
				i++;
				String num_add=i+"";
				String zonghe = (i*Integer.valueOf(price))+"";
				shuliang.setText(num_add);
				zonge.setText(zonghe);
			}
		});
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check compares text with "1", so this button never takes the count below
				// one. Example: "3" with price "15" becomes "2" and "30".
				if(!shuliang.getText().toString().equals("1")){
					Integer b = Integer.valueOf(shuliang.getText().toString());
					b--;
					String num_reduce = b+"";
					String zonghe = (b*Integer.valueOf(price))+"";
					shuliang.setText(num_reduce);
					zonge.setText(zonghe);
				}else{
					Toast.makeText(QiuOrder.this, "至少选择一件", Toast.LENGTH_SHORT).show();
				}
			}
		});
		queren.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These are copied into fields at click time because the worker thread started
				// from the dialog reads them later.
				phoneNum=dianhua.getText().toString();
				address=dizhi.getText().toString();
				number=shuliang.getText().toString();
				// Only exactly empty strings are rejected; a value of spaces passes.
				if (phoneNum.equals("") || address.equals("")) {
					Toast.makeText(QiuOrder.this, "地址电话必须填写", 1000).show();
				}else{
					// The order goes out only once the user confirms it; Cancel sends nothing.
					Builder builder = new Builder(QiuOrder.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("提示").setMessage("是否提交订单，请确认订单信息，订单一经提交信息无法修改");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The network call runs off the UI thread, and its reply goes through
							// qiuHand because the toast and finish() must run on the main thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									result=webStruts.order_qiu(uid, mid, address , phoneNum, number);
									Message m=new Message();
									m.obj=result;
									qiuHand.sendMessage(m);
								}
							}).start();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.create().show();
				}
				
			}
		});
	}
	
	String result;
	/**
	 * Created during field initialisation on the main thread with no Looper argument, so
	 * handleMessage runs on the main looper.
	 */
	Handler qiuHand = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			result=(String) msg.obj;
			// Only "1" closes the form. "-4" gets its own message, and any other reply gets the
			// generic failure toast; in both cases the form stays open for another try.
			if (result.equals("1")) {
				Toast.makeText(QiuOrder.this, "订单已提交", 1000).show();
				finish();
			}else if (result.equals("-4")) {
				Toast.makeText(QiuOrder.this, "余额不足，请及时充值", 1000).show();
			}else{
				Toast.makeText(QiuOrder.this, "订单提交失败", 1000).show();
			}
		}
    	
    };
	
	

	
}
