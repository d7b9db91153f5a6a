/*
 * Detail screen that shows comments from DefaultTags below two header views in a ListView, plus a
 * separate sticky bar that appears and hides with scrolling. inhit must run first, because it
 * binds and inflates every view that onCreate then uses.
 */
package com.dorritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.dorritra.R;
import com.dorritra.base.DefaultTags;
import com.dorritra.model.DetailModel;
import com.dorritra.model.SupermanDetailListviewAdapter;

import java.util.List;

/*
		// 类名 superman detail
		// 点击superman listview中的任一项都会进入这个界面，展示详细信息和评论列表
		// 列表头部为 superman_detail_listview_head 和 superman_detail_listview_stick_action，
		// 向上滑动越过头部时显示粘性布局，滑回顶部时隐藏
 */


public class SupermanDetail extends Activity {
    ListView listView_supermanDetail;//评论的listview
    View header, stick_action;
    LinearLayout lin_invis;//粘性布局
    LinearLayout linearLayout_invis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.superman_detail);
        inhit();
        DefaultTags de = new DefaultTags();
        List<DetailModel> list = de.comment_list(listView_supermanDetail.getContext());
        // Headers are added before setAdapter, which older ListView versions require; header
        // becomes position 0 and stick_action position 1, ahead of the comments.
        listView_supermanDetail.addHeaderView(header);
        listView_supermanDetail.addHeaderView(stick_action);
        listView_supermanDetail.setAdapter(new SupermanDetailListviewAdapter(list, SupermanDetail.this));
        listView_supermanDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the headers, so 1 or more means header has scrolled
                // fully off the top: at 0 the bar stays GONE, and from 1 on the in-layout copy
                // lin_invis is shown over the list.
                if (firstVisibleItem >= 1) {
                    lin_invis.setVisibility(View.VISIBLE);
                } else {
                    lin_invis.setVisibility(View.GONE);
                }
            }
        });
    }

    private void inhit() {
        lin_invis = (LinearLayout) findViewById(R.id.abcdef);
        // Inflated without a parent because ListView attaches header views itself through
        // addHeaderView.
        stick_action = View.inflate(SupermanDetail.this, R.layout.superman_detail_listview_stick_action, null);
        listView_supermanDetail = (ListView) findViewById(R.id.listView_supermanDetail_comment);
        header = View.inflate(SupermanDetail.this, R.layout.superman_detail_listview_head, null);
    }

    public void back(View v) {
        finish();
    }


}
