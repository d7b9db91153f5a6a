/*
 * Lets the user write a review for one order and posts it to the server. The order id arrives as
 * the "id" intent extra. The send button passes it, with the typed text, to discuss. The screen
 * closes right away while the Volley request runs on the app-wide queue.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.webStruts;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Order_Discuss extends Activity {

	ImageView back;
	EditText info;
	TextView fasong,tvTitle;
	String id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discuss);
	    // getStringExtra returns null when the "id" extra is absent.
	    id = this.getIntent().getStringExtra("id");
	    back = (ImageView) findViewById(R.id.discussback);
	    info = (EditText) findViewById(R.id.discussinfo);
	    fasong = (TextView) findViewById(R.id.discussfasong);
	    tvTitle=(TextView) findViewById(R.id.tv_discussTitle);
	    info.setHint("");
	    tvTitle.setText("评价");
	    back.setOnClickListener(new OnClickListener() {
		
	    	@Override
	    	public void onClick(View v) {
	    		finish();
	    	}
		});
	    fasong.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				String s = info.getText().toString();
				discuss(id, s);
				// The request is queued before finish, so it still goes out after the screen
				// closes.
				finish();
			}
		});  
	}
	/**
	 * Sends a form POST to webStruts.DISCUSS; getParams supplies the orderId and discuss fields.
	 * Volley calls both listeners on the main thread.
	 */
	private void discuss(final String id,final String info) {    
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				webStruts.DISCUSS,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						// c stays empty when the body is not JSON or lacks "message", which leads
						// to the generic error toast.
						String c="";
						
							try {
								c = new JSONObject(response).getString("message");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// "1" shows the completion toast and "-3" the mismatch toast; every
							// other value, such as "0", shows the generic error.
							if(c.equals("1")){
								Toast.makeText(Order_Discuss.this, "确认服务完成", 1000).show();
								return;
							}
							if(c.equals("-3")){
								Toast.makeText(Order_Discuss.this, "服务进程不匹配", 1000).show();
								return;
							}
							else{
								Toast.makeText(Order_Discuss.this, "系统错误期稍后", 1000).show();
								return;
							}
		
					}  
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures are only logged; the user sees no message.
						Log.e("TAG", error.getMessage(), error);
					}  
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderId", id);
				map.put("discuss", info);
				return map;
			}
		};
		MyApplication.mQueue.add(stringRequest); 

	} 
}
