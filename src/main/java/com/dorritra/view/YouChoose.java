/*
 * 你品我选 list screen: init binds the list and the add image, whose touches are handled by a
 * CenterFragmentOntouch built with this activity, and onCreate then fills the XListView from
 * DefaultTags. Refresh and load-more each wait 2 s, set a new adapter over the same list, then
 * stop the loading state in onLoad.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.dorritra.R;
import com.dorritra.base.DefaultTags;
import com.dorritra.control.CenterFragmentOntouch;
import com.dorritra.control.XListView;
import com.dorritra.model.YouChooseModel;
import com.dorritra.model.youchooseListviewAdapter_1;

import java.util.List;

/*
你品我选界面
类名：YouChoose
 */
public class YouChoose extends Activity implements XListView.IXListViewListener {
    ImageView imageView_youChoose_add;
    List<YouChooseModel> list;
    XListView lv;
    private Handler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.you_choose);
        // init must run before the list is filled, since lv is looked up there and passed to
        // youchoose_list.
        init();
        DefaultTags de = new DefaultTags();
        list = de.youchoose_list(lv);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        // Made on the main thread in onCreate, so the delayed rebinding runs where views may be
        // changed.
        myHandler = new Handler();
        lv.setAdapter(new youchooseListviewAdapter_1(list, YouChoose.this));
    }

    public void back(View v) {
        finish();
    }

    private void init() {
        imageView_youChoose_add = (ImageView) findViewById(R.id.imageView_youChoose_add);
        imageView_youChoose_add.setOnTouchListener(new CenterFragmentOntouch(YouChoose.this));
        lv = (XListView) findViewById(R.id.listView_youChoose);

    }


    /**
     * Stops both states because either callback may have started one, and sets the time label to
     * 刚刚.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setAdapter(new youchooseListviewAdapter_1(list, YouChoose.this));
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setAdapter(new youchooseListviewAdapter_1(list, YouChoose.this));
                onLoad();
            }
        }, 2000);
    }
}
