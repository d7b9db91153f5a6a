/*
 * Fragment for one tag tab: onCreateView inflates a pull-to-refresh XListView, registers a
 * Broadcast receiver for "refreshMicroblog", and, when the "arg" title ends in 热点, adds an image
 * gallery header with a row of indicator dots. A background thread sends the next index to
 * mhandler every 5 seconds; mhandler wraps it, moves the gallery and rebuilds the dots. Refresh
 * and load-more rebind the shared static list after 2 s, and onDestroyView stops what onCreateView
 * started.
 */
package com.dorritra.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.base.DefaultTags;
import com.dorritra.control.Broadcast;
import com.dorritra.control.XListView;
import com.dorritra.control.gallery_inteonselect;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.fragmenttag_listview_adapter;
import com.dorritra.model.galleryGridviewAdapter;
import com.dorritra.model.gallery_adapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TagFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Static, so all TagFragment instances share these. Each onCreateView overwrites them with the
     * newest view. The list view lv is each fragment's own, so a pull refreshes the one pulled.
     */
    public static String title;
    public static TextView mTextView;
    XListView lv;
    public static List<MicroblogModel> list = new ArrayList<MicroblogModel>();
    private Handler myHandler;
    /**
     * Index of the currently highlighted image, set by mhandler and shown by the gallery's touch
     * toast.
     */
    int c = 0;
    String spa = "";
    Gallery gallery;
    Integer[] imageInteger;
    public static String space;
    boolean isalive;
    GridView grid;
    /**
     * One flag per image, true only at the highlighted index; it feeds the dot grid.
     */
    List<Boolean> list_boolean;
    DefaultTags de;
    private ProgressDialog progress;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_tag, container, false);
        mTextView = (TextView) contextView.findViewById(R.id.textview_fragmentTag);
        lv = (XListView) contextView.findViewById(R.id.listView_fragmentTag_context);
        // getArguments() must hold an "arg" string; it decides below whether this tab gets the
        // gallery.
        title = getArguments().getString("arg");
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        myHandler = new Handler();

        //广播
        bc = new Broadcast(lv.getContext(), getActivity(), lv);
        // Registered per view and released in onDestroyView, so recreating the view does not stack
        // receivers.
        bc.registerBoradcastReceiver("refreshMicroblog");
        if (title.endsWith("热点")) {
            gallrry_add();
        }
        return contextView;
    }

    private void gallrry_add() {
        View head_gal = LayoutInflater.from(lv.getContext()).inflate(R.layout.gallery_layout, null);
        lv.addHeaderView(head_gal);
        gallery = (Gallery) head_gal.findViewById(R.id.gallery1);
        grid = (GridView) head_gal.findViewById(R.id.gridView_gallery);
        de = new DefaultTags();
        imageInteger = de.gallery_picture();

        gallery.setAdapter(new gallery_adapter(gallery.getContext(),
                imageInteger));

        gallery.setSpacing(1);

        list_boolean = new ArrayList<Boolean>();
        // Starts with the first dot lit; with three images this gives true, false, false.
        for (int i = 0; i < imageInteger.length; i++) {
            if (i == 0) {
                list_boolean.add(true);
            } else {
                list_boolean.add(false);
            }
        }
        // One column per image keeps all dots on a single row.
        grid.setNumColumns(imageInteger.length);
        grid.setAdapter(new galleryGridviewAdapter(list_boolean, grid
                .getContext()));
        gallery.setOnItemSelectedListener(new gallery_inteonselect(mhandler));
        gallery.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Toast.makeText(arg0.getContext(), "C:" + c, 100).show();
                return false;
            }
        });
        isalive = true;
        // 每5秒切换到下一张图片, until this view's gallery is gone
        final Gallery shown = gallery;
        new Thread(new Runnable() {
            int flag = 1;

            @Override
            public void run() {
                // The gallery == shown check lets a thread from an earlier view end once a later
                // gallrry_add replaces the gallery field, even if isalive was set true again.
                while (isalive && gallery == shown) {
                    try {


                        int i = gallery.getSelectedItemPosition();
                        // Not wrapped here; mhandler takes it modulo the image count. A message
                        // goes out before the first sleep, so the first advance happens without
                        // the 5 s wait.
                        i++;

                        Message msg = new Message();
                        msg.arg1 = i;
                        mhandler.sendMessage(msg);

                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }).start();
    }

    /**
     * Built at field initialisation with no Looper argument, so it handles messages on the thread
     * that creates the fragment, not on the slide thread.
     */
    public Handler mhandler = new Handler() {


        public void handleMessage(Message msg) {
            int t = msg.arg1;
            int coun = de.gallery_picture().length;
            // With 4 images, an arg1 of 4 sent from the last image gives c = 0, wrapping back to
            // the first.
            c = t % coun;
            // Thread messages leave arg2 at its default 0 and move the gallery; a message with
            // arg2 of 1 only redraws the dots.
            if (msg.arg2 != 1) {
                gallery.setSelection(c);
            }
            list_boolean.clear();
            for (int i = 0; i < imageInteger.length; i++) {
                if (i == c) {
                    list_boolean.add(true);
                } else {
                    list_boolean.add(false);
                }
            }

            // A new adapter is set each time so the grid redraws from the rebuilt flags.
            grid.setAdapter(new galleryGridviewAdapter(list_boolean, grid
                    .getContext()));


        }
    };


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // Both callbacks only rebind the shared static list after 2 s; nothing here adds items to
        // it.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setAdapter(new fragmenttag_listview_adapter(list, lv.getContext(), getActivity()));
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setAdapter(new fragmenttag_listview_adapter(list, lv.getContext(), getActivity()));
                onLoad();
            }
        }, 2000);
    }

    Broadcast bc;

    @Override
    public void onDestroyView() {
        // The slide thread and the receiver of this view end with it.
        isalive = false;
        bc.unregisterBoradcastReceiver();
        super.onDestroyView();
    }
}
