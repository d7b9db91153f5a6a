/*
 * Buys a shared resource. The page takes the item id and unit price from the intent and lets the
 * user change the quantity while keeping the total at quantity times price. After confirmation it
 * posts an order to webStruts.ADDORDER through Volley, with the quantity, phone and address copied
 * into fields at the confirm tap and sent by getParams as the form body. The server's JSON message
 * decides the outcome: "1" closes the page with a success toast, anything else shows an error
 * toast, and a network error also closes the page.
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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

//晒资源购买页面
public class BuyShai extends Activity {
    TextView jia, jian, shuliang, zonge, queren;
    EditText dianhua, dizhi;
    String result;
    String uid;
    String mid;
    String address, phoneNum, number;//收货地址，手机号,购买数量
    String price;
    private final int ADDORREDUCE = 1;//加法、减法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shaiziyuan_buy);
        dianhua = (EditText) findViewById(R.id.buy_dianhua);
        dizhi = (EditText) findViewById(R.id.buy_dizhi);
        jia = (TextView) findViewById(R.id.buy_add);
        jian = (TextView) findViewById(R.id.buy_reduce);
        shuliang = (TextView) findViewById(R.id.buy_num);
        zonge = (TextView) findViewById(R.id.buy_zong);
        queren = (TextView) findViewById(R.id.queren);

        mid = getIntent().getStringExtra("id");
        uid = String.valueOf(MyApplication.user_id);
        // Parsed with Integer.valueOf on every quantity change, so the price extra is expected to
        // be a whole number in text form.
        price = getIntent().getStringExtra("price");
        zonge.setText(price);
        jia.setOnClickListener(new View.OnClickListener() { //增加购物车商品数量
            @Override
            public void onClick(View v) {
                // The quantity is read back from the TextView itself, so the view holds the only
                // copy; with price "15", going from 2 to 3 sets the total to 45.
                Integer i = Integer.valueOf(shuliang.getText().toString()).intValue();
                i = i + 1;
                String num_add = i + "";
                String zonghe = i * Integer.valueOf(price).intValue() + ""; //单价乘以购买数量

                shuliang.setText(num_add);
                zonge.setText(zonghe);
            }
        });
        jian.setOnClickListener(new View.OnClickListener() { //减少购物车商品数量

            @Override
            public void onClick(View v) {
                // The check is on the text "1", so this button never takes the quantity below one;
                // at 1 the user gets a toast instead.
                if (!shuliang.getText().toString().equals("1")) {
                    Integer b = Integer.valueOf(shuliang.getText().toString()).intValue();
                    b = b - 1;
                    String num_reduce = b + "";
                    String zonghe = b * Integer.valueOf(price).intValue() + "";
                    shuliang.setText(num_reduce);
                    zonge.setText(zonghe);
                } else {
                    Toast.makeText(BuyShai.this, "至少选择一件", Toast.LENGTH_SHORT).show();
                }
            }
        });
        queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captured at tap time, so edits made while the confirm dialog is open are not
                // sent.
                phoneNum = dianhua.getText().toString();
                address = dizhi.getText().toString();
                number = shuliang.getText().toString();
                // The order goes out only once the user confirms it; Cancel sends nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(BuyShai.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("提示")
                        .setMessage("是否提交订单，请确认订单信息，订单一经提交信息无法修改");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addOrder();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 功能：返回
     *
     * @param v
     */
    public void buyBack(View v) {
        finish();
    }

    /**
     * 功能：提交订单
     */
    private void addOrder() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.ADDORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If the response is not JSON or has no "message", s stays empty and the
                        // failure toast is shown.
                        String s = "";
                        try {
                            JSONObject json = new JSONObject(response);
                            s = json.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = s;
                        // Only "1" counts as success: a toast, and the page closes.
                        if (result.equals("1")) {
                            Toast.makeText(BuyShai.this, "订单已提交", 1000).show();
                            finish();
                        } else if (!result.equals("1")) {
                            Toast.makeText(BuyShai.this, "系统错误，请重新提交", 1000).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(BuyShai.this, "系统错误，请重新提交", 1000).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", uid);                          //发送用户id
                map.put("activityId", mid);                          //发送商品id
                map.put("activityType", "2");                     //发送类型，2代表晒资源
                map.put("address", address);                         //收货地址
                map.put("phoneNum", phoneNum);                     //手机号
                map.put("number", number);                     //购买数量
                return map;
            }
        };
        // Queued on the shared application queue; Volley delivers onResponse and onErrorResponse
        // on the main thread, so the toasts and finish run there.
        MyApplication.mQueue.add(stringRequest);
    }

}
