/*
 * List screen for the 牛人帮 feed: onCreate fills an XListView from DefaultTags and enables both
 * pull-to-refresh and load-more, with this activity as the listener. Each callback waits 2 s on a
 * main-thread Handler, rebinds the same list in a fresh adapter and then ends the loading state
 * through onLoad. Tapping a row opens SupermanDetail.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.base.DefaultTags;
import com.dorritra.control.XListView;
import com.dorritra.model.SupermanListviewAdapter;
import com.dorritra.model.SupermanModel;

import java.util.List;

/*
类名：Superman
内容：牛人帮页面
 */
public class Superman extends Activity implements XListView.IXListViewListener {
    XListView lv;
    List<SupermanModel> list;
    private Handler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.superman);
        lv = (XListView) findViewById(R.id.listView_superman);
        DefaultTags de = new DefaultTags();
        list = de.getlistmodel(lv);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);//下拉刷新实现
        // Created in onCreate on the main thread, so the delayed runnables below run where views
        // may be touched.
        myHandler = new Handler();
        lv.setAdapter(new SupermanListviewAdapter(list, lv.getContext(), Superman.this));//set listview adapter
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Toast.makeText(view.getContext(), "aaa", 100).show();
                // The Intent carries no extras; SupermanDetail gets no position or item from here.
                Intent i = new Intent(view.getContext(), SupermanDetail.class);
                startActivity(i);//view listview item details
            }
        });

    }


    /**
     * Has the View-parameter signature an android:onClick attribute needs, and simply finishes the
     * activity.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Both stop calls are made because either refresh or load-more may be the one in progress; the
     * time label then reads 刚刚.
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
                lv.setAdapter(new SupermanListviewAdapter(list, lv.getContext(), Superman.this));//set listview adapter
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setAdapter(new SupermanListviewAdapter(list, lv.getContext(), Superman.this));
                onLoad();
            }
        }, 2000);
    }

}
