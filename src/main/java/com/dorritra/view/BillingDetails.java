/*
 * Pages through the current user's wallet records in a pull-to-refresh XListView. dataAcquire
 * fetches one page from webStruts.WalletDetail at a given offset on a worker thread, parks it in
 * list_wal and signals hand. hand appends that page to list_walCount and rebuilds the adapter on
 * the main thread. Refresh empties both lists and restarts at offset 0, while load more asks from
 * the current row count.
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.base.DefaultTags;
import com.dorritra.control.XListView;
import com.dorritra.model.BillingDetailAdapter;
import com.dorritra.model.WalletModel;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.List;

public class BillingDetails extends Activity implements XListView.IXListViewListener {
    List<WalletModel> list_wal;
    XListView listview;
    List<WalletModel> list_walCount;
    ProgressDialog precess;
    /**
     * Read once when the activity instance is created; a later change to MyApplication.user_id is
     * not picked up by this screen.
     */
    int id = MyApplication.user_id;
    int loadCount = 0;
    boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.billing_details);
        init();
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        DefaultTags de = new DefaultTags();
        de.BillingDetail_data(listview);
        // A transparent selector, so rows show no selection highlight.
        listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        precess = new ProgressDialog(BillingDetails.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        precess.setTitle("正在加载中");
        dataAcquire(0);
    }

    Handler hand = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            precess.dismiss();
            if (msg.arg1 == 1) {
                // Position is taken before appending, so when loading more the list jumps to the
                // first new row: with 20 rows shown and 10 arriving, it selects row 20.
                int position = list_walCount.size();
                list_walCount.addAll(list_wal);
                listview.setAdapter(new BillingDetailAdapter(list_walCount, listview.getContext()));
                if (isLoadMore) {
                    listview.setSelection(position);
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
            }
            return false;
        }
    });

    private void init() {
        listview = (XListView) findViewById(R.id.listView_billingDetail);
        list_walCount = new ArrayList<WalletModel>();
        list_wal = new ArrayList<WalletModel>();
    }

    public void back(View v) {
        finish();
    }

    public void dataAcquire(final int start) {
        new Thread() {
            @Override
            public void run() {
                // Overwrites list_wal with the fetched page; the handler copies it into
                // list_walCount, which is what the adapter shows.
                list_wal = webStruts.WalletDetail(String.valueOf(id), String.valueOf(start));
                Message me = new Message();
                me.arg1 = 1;
                hand.sendMessage(me);
            }
        }.start();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        list_walCount.clear();
        list_wal.clear();
        loadCount = 0;
        dataAcquire(0);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        loadCount += 1;
        list_wal.clear();
        // The offset is the number of rows already held, so pages follow on without gaps; refresh
        // resets it to 0 by clearing list_walCount.
        dataAcquire(list_walCount.size());
    }


}
