/*
 * Lets the user reply to a review of one order. The review text and order id come in as the intent
 * extras "info" and "id". Pressing send posts the reply to webStruts.REDICUSS through the app-wide
 * queue, and a toast reports the server's result code.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.webStruts;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Order_redicuss extends Activity {

	ImageView back;
	TextView fasong, maijia;
	String pingjia = "";
	String id = "";
	String disinfo = "";
	EditText info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rediscuss);

		back = (ImageView) findViewById(R.id.rediscussback);
		fasong = (TextView) findViewById(R.id.rediscussfasong);
		maijia = (TextView) findViewById(R.id.maijiadiscuss);
		info = (EditText) findViewById(R.id.rediscussinfo);

		// The review text is only shown; the reply that is sent comes from the edit field.
		pingjia = getIntent().getStringExtra("info");
		id = getIntent().getStringExtra("id");

		maijia.setText(pingjia);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		fasong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Read at click time, so an empty field sends an empty reply.
				disinfo = info.getText().toString();

				rediscuss(id, disinfo);

				// The activity closes as soon as the request is queued, without waiting for the
				// server's answer.
				finish();
			}


		});

	}

	
	/**
	 * The final parameters are read later inside getParams, when Volley builds the request body.
	 */
	private void rediscuss(final String id, final String info) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				webStruts.REDICUSS, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						// Starts empty, so a response that fails to parse falls through to the
						// generic error toast.
						String c = "";
						try {
							JSONObject json = new JSONObject(response);
							c= json.getString("message");
						} catch (Exception e) {
							e.printStackTrace();
						}

						 // "1" means the reply was saved and "-3" that the order's service stage
						 // does not match; every other code, or none, gets the generic error.
						 if(c.equals("1")){
                         	Toast.makeText(Order_redicuss.this,
                         			"评价回复成功",1000).show();
                         }else if(c.equals("-3")){
                        	 Toast.makeText(Order_redicuss.this,
                          			"服务进程不匹配",1000).show();
                         	
                         	}else{
                        	 Toast.makeText(Order_redicuss.this,
                          			"系统错误期稍后",1000).show();
                         	
                         	}
                       
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure is only logged; no toast is shown.
						Log.e("TAG", error.getMessage(), error);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderId", id);
				map.put("rediscuss", info);

				return map;
			}

		};

		MyApplication.mQueue.add(stringRequest);
	}
}
