/*
 * Collects an address and phone number for a parenting-product order and submits them through
 * webStruts.shopping on a worker thread. The user id and the product id and quantity, passed as
 * the "id" and "number" extras, go along with them. The reply string returns through buyhand on
 * the main thread: "1" shows success and closes the page, and any other string a failure toast.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.webStruts;

//育儿商品支付页面
public class BuynowActivity extends Activity {
    TextView bt_ok;
    EditText dizhi, dianhua;
    ImageView fanhui;

    String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_now_a);
        initView();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.diangdanfanhui);
        bt_ok = (TextView) findViewById(R.id.tv_buy_ok);
        dizhi = (EditText) findViewById(R.id.shouhuodizhi);
        dianhua = (EditText) findViewById(R.id.shoujihaoma);
        final String id = getIntent().getStringExtra("id");
        final String numb = getIntent().getStringExtra("number");
        final String uid = String.valueOf(MyApplication.user_id);
        fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String dz = dizhi.getText().toString();
                final String dh = dianhua.getText().toString();
                // The two checks are separate, so with both fields empty both toasts are shown;
                // the request goes out only when both are filled.
                if (dh.equals("")) {
                    Toast.makeText(BuynowActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                }
                if (dz.equals("")) {
                    Toast.makeText(BuynowActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
                }
                if (!dh.equals("") && !dz.equals("")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is carried to the main thread in the message, and buyhand
                            // writes result again from it.
                            result = webStruts.shopping(uid, id, dz, dh, numb);
                            Message m = new Message();
                            m.obj = result;
                            buyhand.sendMessage(m);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Created with the activity instance on the main thread, so the toasts and finish run there.
     */
    Handler buyhand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            result = (String) msg.obj;
            // A null reply makes equals throw, which lands in the catch and shows 系统错误 instead of
            // the failure toast.
            try {
                if (result.equals("1")) {
                    Toast.makeText(BuynowActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(BuynowActivity.this, "兑换失败", 1000).show();
                }
            } catch (Exception e) {
                Toast.makeText(BuynowActivity.this, "系统错误", 1000).show();
            }
        }
    };
}
