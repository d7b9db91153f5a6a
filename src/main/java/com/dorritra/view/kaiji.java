/*
 * Splash screen that first logs out of the EMChatManager chat session. It then plays frame
 * animations on the boy and girl images while sliding them a quarter of the screen width apart
 * over three seconds. After the same three seconds it opens MainActivity and finishes itself.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.example.dorritra.R;

public class kaiji extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kaiji);

        /**
         * 启动的时候去退出环信登录
         */
        try {
			// Any exception from logout is only printed, so startup goes on even if the chat
			// session can't be closed.
			EMChatManager.getInstance().logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
        
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ImageView girl = (ImageView)findViewById(R.id.ima_gril);
        ImageView boy = (ImageView)findViewById(R.id.ima_boy);

        boy.setBackgroundResource(R.drawable.frame_boy);
        girl.setBackgroundResource(R.drawable.frame_girl);
        // These casts need both background drawables to be AnimationDrawable frame animations; any
        // other kind throws ClassCastException and ends onCreate.
        AnimationDrawable ad1 = (AnimationDrawable)girl.getBackground();
        AnimationDrawable ad2 = (AnimationDrawable)boy.getBackground();

        ad1.start();
        ad2.start();

       

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Deltas are pixels from each view's own position: on a 1080-pixel-wide screen the girl
        // moves 270 right and the boy 270 left, and integer division drops any remainder.
        TranslateAnimation animation2 = new TranslateAnimation(0, screenWidth/4 , 0, 0);
        TranslateAnimation animation3 = new TranslateAnimation(0, -screenWidth/4 , 0, 0);
        animation2.setDuration(3000);
        // setFillAfter keeps each view at its end position instead of snapping back when the 3000
        // ms run ends.
        animation2.setFillAfter(true);
        animation3.setDuration(3000);
        animation3.setFillAfter(true);

        girl.startAnimation(animation2);
        boy.startAnimation(animation3);


        // The 3000 ms delay matches the slide, so the switch comes as the images stop; finish
        // keeps the splash off the back stack.
        new Handler().postDelayed(new Runnable(){
        	
            @Override
            public void run() {
            	
            	
                Intent intent =new Intent(kaiji.this,MainActivity.class);
                startActivity(intent);
                kaiji.this.finish();
            }
        },3000);

    }
}
