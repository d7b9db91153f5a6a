/*
 * First page of 牛人 registration: its Next text opens niuren_activity_two, and closeniuren, which
 * has the View-parameter signature an android:onClick attribute needs, finishes this page.
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.dorritra.R;

//牛人帮注册页面
//类名：SupermanRegistBasic
//内容：牛人注册页面
public class SupermanRegistBasic extends Activity {
    private FragmentManager fm;
    private FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.niurenzhuce_1);
        TextView next = (TextView) findViewById(R.id.txt_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This page is not finished here and stays on the back stack, so backing out of
                // the second page returns to it.
                startActivity(new Intent(SupermanRegistBasic.this, niuren_activity_two.class));
            }
        });
    }

    public void closeniuren(View v) {
        this.finish();
    }
}
