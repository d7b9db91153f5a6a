/*
 * Product-introduction page with no title bar, whose back image finishes the activity.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.dorritra.R;

public class chanpinjieshao extends Activity {

    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chanpinjieshao);
        back = (ImageView) findViewById(R.id.jieshaoback);
        // The layout must contain an ImageView with id jieshaoback, or findViewById returns null
        // and this call fails.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                chanpinjieshao.this.finish();
            }
        });
    }
}
