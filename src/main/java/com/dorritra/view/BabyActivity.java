/*
 * Shows one parenting product passed in as a serialized Commodity under the "object" extra: seller
 * name and phone, price, service number, title, seller picture and a three-image auto-playing
 * slider. Images load through a Volley ImageLoader backed by MyApplication.mQueue and a
 * BitmapCache. Tapping buy now fetches a number for the current user via webStruts.yue on a worker
 * thread and then shows BabyPopWindow, built with the price and product id. The service and seller
 * rows each offer to open the dialer.
 */
package com.dorritra.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.javis.ab.view.AbOnItemClickListener;
import com.javis.ab.view.AbSlidingPlayView;
import com.dorritra.control.BabyPopWindow;
import com.dorritra.model.Commodity;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;

//育儿商品详情
public class BabyActivity extends FragmentActivity implements View.OnClickListener {
    TextView mingzi, info, dianhua, kefu, jiage, shangjiamingcheng, lianxifangshi;
    LinearLayout linContantService;
    ImageView back, shangjiaimg, imaShangJiaPic;
    String p = null;
    String u = null;
    Commodity comm;
    ImageLoader imageLoader;
    private AbSlidingPlayView viewPager;
    private ArrayList<View> allListView;
    TextView tvProductProfile, tvPhoneNum, tv_postsgePrice;
    private BabyPopWindow popWindow;
    LinearLayout linear_lianxifangshi;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goodpagelist);
        comm = (Commodity) getIntent().getSerializableExtra("object");
        // Must exist before initView below, which loads the seller picture through it; the later
        // assignment replaces it once initView is done.
        imageLoader = new ImageLoader(MyApplication.mQueue, new BitmapCache());
        back = (ImageView) findViewById(R.id.goodback);
        shangjiamingcheng = (TextView) findViewById(R.id.tv_shangjiamingcheng);
        lianxifangshi = (TextView) findViewById(R.id.tv_lianxifangshi);
        linear_lianxifangshi = (LinearLayout) findViewById(R.id.linear_lianxifangshi);
        linear_lianxifangshi.setOnClickListener(this);
        shangjiamingcheng.setText(comm.getShangjianame());
        lianxifangshi.setText(comm.getShangjiaphone());

        p = comm.getPrice();
        u = comm.getId();


        initView();
        jiage.setText(p);
        imageLoader = new ImageLoader(MyApplication.mQueue, new BitmapCache());
        tvPhoneNum.setText(comm.getShangjiaservice());
        tvProductProfile.setText(comm.getTitle());
        //拿到图片显示在viewPager上

        final Handler hand = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each pass inflates a new page and requests goodimg, goodimg2 or goodimg3 for
                // pass 1, 2 or 3, showing default_image while loading and jiazaicuowu on error.
                for (int i = 1; i <= 3; i++) {
                    view = LayoutInflater.from(BabyActivity.this).inflate(R.layout.pic_item, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.pic_item);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.default_image,
                            R.drawable.jiazaicuowu);
                    if (i == 1) {
                        imageLoader.get(comm.getGoodimg(), listener);
                    } else if (i == 2) {
                        imageLoader.get(comm.getGoodimg2(), listener);
                    } else if (i == 3) {
                        imageLoader.get(comm.getGoodimg3(), listener);
                    }
                    // After the loop the field view still holds the third page, which babyhand
                    // later uses as the anchor for the pop window.
                    allListView.add(view);
                }
                viewPager.addViews(allListView);
                viewPager.startPlay();
                viewPager.setOnItemClickListener(new AbOnItemClickListener() {

                    @Override
                    public void onClick(int position) {
                    }
                });
                return false;
            }
        });

        // This thread does no work of its own; it only defers the slider setup to a later
        // main-thread message.
        new Thread() {
            @Override
            public void run() {
                Message me = new Message();
                hand.sendMessage(me);
            }
        }.start();

        viewPager = (AbSlidingPlayView) findViewById(R.id.viewPager_menupp);
        viewPager.setPlayType(1);
        viewPager.setSleepTime(3000);
        initViewPager();

        // Takes the price and product id read from comm above, so it has to be built after they
        // are set.
        popWindow = new BabyPopWindow(BabyActivity.this, p, u);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @SuppressLint("NewApi")
    private void initView() {
        jiage = (TextView) findViewById(R.id.danjia);
        tvProductProfile = (TextView) findViewById(R.id.tv_productProfile);
        imaShangJiaPic = (ImageView) findViewById(R.id.ima_Shangjiapic);
        linContantService = (LinearLayout) findViewById(R.id.linear_contantService);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phoneNumber);
        tv_postsgePrice = (TextView) findViewById(R.id.tv_postsgePrice);//跳转邮递价格
        tv_postsgePrice.setOnClickListener(new View.OnClickListener() {//跳转邮递价格
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), postsgePrice.class);
                BabyActivity.this.startActivity(intent);
            }
        });
        Button btn = (Button) findViewById(R.id.buynow);
        btn.setOnClickListener(this);
        linContantService.setOnClickListener(this);

        //拿到网络上的图片用volley加载
        try {
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imaShangJiaPic, R.drawable.ic_launcher,
                    R.drawable.jiazaicuowu);
            imageLoader.get(comm.getShangjiapic(), listener);
            imaShangJiaPic.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //立即购买
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buynow:
                // webStruts.yue is called with the user id off the main thread; its int result
                // rides in arg1 to babyhand.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String s = String.valueOf(MyApplication.user_id);
                        int y = webStruts.yue(s);
                        Message m = new Message();
                        m.arg1 = y;
                        babyhand.sendMessage(m);
                    }
                }).start();
                break;
            case R.id.linear_contantService://联系客服
                call("客服", tvPhoneNum.getText().toString().trim());
                break;
            case R.id.linear_lianxifangshi:
                call("商家", lianxifangshi.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Created with the activity instance on the main thread, so the pop window is shown there; its
     * anchor is view, which is set only once the slider handler has run.
     */
    Handler babyhand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int yy = msg.arg1;
            popWindow.showAsDropDown(view, yy);

        }
    };

    //电话
    public void call(String  people, final String phoneNumber) {
        // Item 0 is 确定 and item 1 is 取消; only item 0 acts. ACTION_DIAL opens the dialer with the
        // number filled in and places no call, and the resolveActivity check skips the start when
        // no app can handle the intent, rather than letting the start throw.
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("是否给"+people+"打电话？")
                .setItems(new String[]{"确定", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_DIAL);//隐式Intent
                                intent.setData(Uri.parse("tel:" + phoneNumber));//设置数据
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    BabyActivity.this.startActivity(intent);
                                }

                                break;

                            default:
                                break;
                        }
                    }
                }).show();
    }

    private void initViewPager() {
        // Drops any earlier page list and starts an empty one for the slider handler to fill; on
        // first creation allListView is null, so only the new list is made.
        if (allListView != null) {
            allListView.clear();
            allListView = null;
        }
        allListView = new ArrayList<View>();
    }
}
