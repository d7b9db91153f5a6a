/*
 * Shows a feed of posts for one place and tag, both passed in through the starting Intent, and
 * lets the user switch between two publish types and three sort orders. Every load is a Volley
 * POST queued on MyApplication.mQueue. getDataRefresh and getDataLoadMore call GETHOMEINFO, while
 * sort and sortLoadMore call SouSuo and also send the device position. Each response is parsed
 * into MicroblogModel rows that either replace or extend listCount, and a new adapter is then set
 * on the XListView. The fields publishType, type, isSort, lat and lang are shared state: the
 * click, text-watch and location callbacks write them, and the request builders read them.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.AddPopWindow;
import com.dorritra.control.XListView;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.fragmenttag_listview_adapter;
import com.dorritra.utils.webStruts;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the two publish buttons and the sort label, and its
 * own refresh and load-more listener for the XListView.
 */
public class InfoActivity extends Activity implements
        View.OnClickListener, XListView.IXListViewListener {
    private XListView lv;
    /**
     * Holds the rows shared by all four loaders. Refresh and sort responses clear it and refill
     * it; load-more responses append to it. Its size is the start offset that load-more requests
     * send, so it must only hold rows that came from the server.
     */
    private List<MicroblogModel> listCount = new ArrayList<MicroblogModel>();
    private TextView sort;
    private TextView tvBack;
    /**
     * Replaced with a new instance after every response, each built over the same listCount
     * object.
     */
    public static fragmenttag_listview_adapter adapter;



    /**
     * Either "1" or "2", set by the help and resource buttons and sent as publishtype on every
     * request.
     */
    String publishType = "1";
    int numPage = 0;
    private Vibrator mVibrator01 = null;
    public LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Sort order sent as type: 1 is the default, 2 is set for "hi贝最高" and 3 for "离我最近". Only the
     * sort label's text watcher changes it.
     */
    int type = 1;
    /**
     * True while a non-default sort order is chosen. onRefresh and onLoadMore read it to pick
     * between the SouSuo and GETHOMEINFO requests.
     */
    boolean isSort = false;

    /**
     * Header background chosen from the tag in onCreate and cleared when the back text is tapped.
     */
    private Drawable drawable = null;
    /**
     * Refers to the same object as mLocationClient; setLocationOption, start and stop all go
     * through this name.
     */
    private LocationClient mLocClient;
    private String tag, detail;
    private Button btnHelp, btnResource;

    /*
    获取地理位置
     */

    double lat;
    /**
     * lat and lang start at 0.0 and change only when a network fix with a nonzero value arrives.
     * sort and sortLoadMore send them through String.valueOf, so before the first fix both are
     * sent as "0.0".
     */
    double lang;
    /**
     * Place string from the Intent, sent as the space parameter on every request.
     */
    private String adress;
    View back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLocationClient = new LocationClient(this);      //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        setContentView(R.layout.activity_info);
        // This assignment must come before setLocationOption, which calls setLocOption on
        // mLocClient; with the order swapped that call would hit a null reference.
        mLocClient = mLocationClient;
        mVibrator01 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Options are set before start so that the first fix already uses the scan span and
        // coordinate type.
        setLocationOption();
        mLocClient.start();

        lv = (XListView) findViewById(R.id.lv_content);
        sort = (TextView) findViewById(R.id.paixutext);
        tvBack = (TextView) findViewById(R.id.tv_infoActBack);
        back = findViewById(R.id.info_view);


        sort.setOnClickListener(this);
        // Pull-up loading is enabled so that the list calls onLoadMore; onRefresh comes from
        // pull-down.
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        // The starting Intent must carry extras holding "adress", "tag" and "detail". If there are
        // no extras, getExtras returns null and this line throws. A missing tag makes the equals
        // calls below throw.
        adress = getIntent().getExtras().getString("adress");
        tag = getIntent().getExtras().getString("tag");
        detail = getIntent().getExtras().getString("detail");

        // One of ten fixed tags selects the header picture. Any other tag leaves drawable null, so
        // the background set below is cleared.
        if (tag.equals("最新")){
            drawable = this.getResources().getDrawable(R.drawable.zuixin);
        }else if (tag.equals("推荐")){
            drawable = this.getResources().getDrawable(R.drawable.tuijian);
        }else if (tag.equals("才艺")){
            drawable = this.getResources().getDrawable(R.drawable.caiyi);
        }else if (tag.equals("运动")){
            drawable = this.getResources().getDrawable(R.drawable.yundong);
        }else if (tag.equals("DIY")){
            drawable = this.getResources().getDrawable(R.drawable.diy);
        }else if (tag.equals("美食")){
            drawable = this.getResources().getDrawable(R.drawable.meishi);
        }else if (tag.equals("摄影")){
            drawable = this.getResources().getDrawable(R.drawable.sheying);
        }else if (tag.equals("公益")){
            drawable = this.getResources().getDrawable(R.drawable.gongyi);
        }else if (tag.equals("大杂烩")){
            drawable = this.getResources().getDrawable(R.drawable.dazahui);
        }else if (tag.equals("创业")){
            drawable = this.getResources().getDrawable(R.drawable.chuangye);
        }
        // The map is local and has one entry, and drawable still holds a strong reference, so get
        // returns the same Drawable that was just stored.
        HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
        imageCache.put("1" , new SoftReference<Drawable>(drawable));
        SoftReference<Drawable> cachedRef = imageCache.get("1");
        Drawable cachedDrawable = cachedRef.get();
        back.setBackground(cachedDrawable);


        TextView tvTag = (TextView) findViewById(R.id.tv_content_tag);
        TextView tvDetail = (TextView) findViewById(R.id.tv_content_detail);
        tvTag.setText(tag);
        tvDetail.setText(detail);
        btnHelp = (Button) findViewById(R.id.btn_help);
        btnResource = (Button) findViewById(R.id.btn_resource);

        btnHelp.setOnClickListener(this);
        btnResource.setOnClickListener(this);

        // The help button starts selected to match the initial publishType of "1".
        btnHelp.setSelected(true);


        // The first load always goes to GETHOMEINFO with publishType "1" and type 1, because no
        // sort has been chosen yet.
        refresh(publishType);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InfoActivity.this.finish();
                // Runs after finish has been called, so it only drops this activity's reference to
                // the header picture.
                drawable=null;
            }
        });

        //排序方式变化时重新排序
        sort.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = sort.getText().toString().trim();
                // Every change to the sort label's text first resets to the default order. Only
                // the two exact texts, after trimming, switch on a sorted order.
                type = 1;
                isSort = false;
                if (text.trim().equals("hi贝最高")) {
                    type = 2;
                    isSort = true;
                } else if (text.trim().equals("离我最近")) {
                    type = 3;
                    isSort = true;
                }
                // sort() runs for all three cases. Going back to any other text still reloads from
                // SouSuo with type 1, but isSort is now false, so later pulls use GETHOMEINFO.
                sort();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The location updates end with the screen.
        mLocClient.stop();
        super.onDestroy();
    }

    /**
     * 刷新数据
     * @param type 发布类型
     */
    private void refresh(String type) {
        // publishType is stored before getDataRefresh is called because that request's getParams
        // reads the field. This always takes the unsorted GETHOMEINFO path, whatever isSort says.
        this.publishType = type;
        getDataRefresh();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The two buttons act as a pair of tabs: the selected states flip and the list reloads for
        // the new publish type. isSort and type are left as they were, so a later pull-to-refresh
        // returns to sort() if a sort was active.
        switch (v.getId()) {
            case R.id.btn_help:
                btnHelp.setSelected(true);
                btnResource.setSelected(false);
                // refresh stores the same value again; the assignment here is just the same step
                // done twice.
                publishType = "1";
                refresh(publishType);
                break;
            case R.id.btn_resource:
                btnHelp.setSelected(false);
                btnResource.setSelected(true);
                publishType = "2";
                refresh(publishType);
                break;
            case R.id.paixutext:
                // A popup anchored on the sort label is shown, and the label is handed to it. Any
                // change it makes to that label's text triggers the watcher set in onCreate.
                AddPopWindow add = new AddPopWindow(sort.getContext(), sort);
                add.showPopupWindow(v);
                break;


        }
    }


    @Override
    public void onRefresh() {
        // A sorted order reloads the first page from SouSuo; the default order reloads it from
        // GETHOMEINFO. Both end with stopRefresh.
        if (isSort) {
            sort();
        }else{
            getDataRefresh();
        }
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // The same split as onRefresh, for the next page. Both branches send listCount.size() as
        // the start offset and end with stopLoadMore.
        if (isSort) {
            sortLoadMore();
        } else {
            getDataLoadMore();
        }
    }

    /**
     * This one formatter is shared by every caller. The pattern gives month-day and a 24-hour
     * time, with no year.
     */
    public static SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     *
     * @param milSeconds 毫秒数
     */
    public static String getCurrentTime(long milSeconds) {
        // Returns an empty string for 0 instead of formatting the epoch start. Any other value is
        // read as milliseconds since the epoch in the device's time zone.
        return milSeconds == 0 ? "" : mDateFormat.format(new Date(milSeconds));
    }


    /**
     * Position callback. It records coordinates into lat and lang, which the sorted requests send,
     * and logs the city.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {           //定位结果回调
            // A null result is ignored, so a failed fix keeps the last coordinates.
            if (location != null) {
                StringBuffer sb = new StringBuffer(256);
                // Only network fixes are used. Other fixes leave lat and lang unchanged.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {    //网络定位结果
                    sb.append(location.getCity());
                    // A zero value is skipped, so lat and lang are never reset to 0.0 once a real
                    // fix has arrived. Each one is checked on its own.
                    if (location.getLatitude() != 0) {
                        lat = location.getLatitude();
                    }
                    if (location.getLongitude() != 0) {
                        lang = location.getLongitude();
                    }
                    android.util.Log.v("0000000", location.getCity());
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    private void setLocationOption() {                //定位请求条件设置
        LocationClientOption option = new LocationClientOption();
        // Asks for coordinates in the bd09ll system, so lat and lang sent to the server are in
        // that system.
        option.setCoorType("bd09ll");
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setPoiExtraInfo(true);
        option.setAddrType("all");
        // 5000 ms between requests, so while the screen is alive a fix arrives about every five
        // seconds and updates lat and lang.
        option.setScanSpan(5000);
        option.setPriority(2);    //网络优先
        option.setPoiNumber(10);
        // Cached positions are turned off, so each callback carries a fresh fix.
        option.disableCache(true);
        mLocClient.setLocOption(option);
    }

    public class NotifyLister extends BDNotifyListener {        //位置提醒回调，震动提示
        @Override
        public void onNotify(BDLocation mlocation, float distance) {
            // Vibrates for 1000 ms, that is one second, each time onNotify runs.
            mVibrator01.vibrate(1000);
        }

    }



    /**
     * Load-more path used while a sort order is active. It posts to SouSuo, as sort() does, with
     * the current type, appends to listCount, and ends the footer's loading state.
     */
    public void sortLoadMore() {
        // Builds the next page in sorted order. getParams is read when Volley builds the request
        // body, so start reflects listCount at send time.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.SouSuo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<MicroblogModel> listTemp = new ArrayList<MicroblogModel>();
                try {
                    JSONObject json = new JSONObject(response);
                    // The message field is read as a string and parsed again. getString also
                    // returns a nested array as its JSON text, so this works whether message holds
                    // an array or a string holding one.
                    JSONArray jsonArr = new JSONArray(json.getString("message"));
                    JSONObject dateObjectNow = (JSONObject) json.get("now");
                    // The server's current time and year, taken once per response, are the
                    // reference for every row's age and release time.
                    long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
                    int now_year = Integer.valueOf(dateObjectNow.getString("year").trim());
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject temp = (JSONObject) jsonArr.get(i);
                        MicroblogModel mic = new MicroblogModel();
                        mic.setName(temp.getString("nickName"));
                        // An empty sex becomes 1. A non-numeric value makes Integer.valueOf throw,
                        // which ends parsing at that row, through the catch below.
                        String sex = temp.getString("sex").trim();
                        if (!sex.equalsIgnoreCase(""))
                            mic.setSex(Integer.valueOf(sex));
                        else
                            mic.setSex(1);
                        //发布方式
                        mic.setPublishType(temp.getString("publishType").trim());

                        mic.setUserId(temp.getString("userId"));
                        //标题
                        mic.setTitle(temp.getString("title"));
                        mic.setHead_url(temp.getString("headPic"));
                        mic.setSound(temp.getString("sounds"));
                        mic.setId(temp.getInt("id"));
                        //发布人id
                        mic.setUserId(temp.getString("userId"));
                        //获取年龄
                        JSONObject birthday = (JSONObject) temp.get("birthday");
                        // Age is the server's current year minus the birthday year, as a
                        // whole-year difference. Birth month and day are not considered.
                        int bir_year = Integer.valueOf(birthday.getString("year").trim());
                        mic.setAge(String.valueOf(now_year - bir_year));
                        //获取时间差
                        JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                        long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
                        // Example: a difference of 90,000 ms gives 1 minute, so "1分钟前". 61 minutes
                        // gives hour 1, so "1小时前". Exactly 60 minutes stays "60分钟前". 1,500 minutes
                        // gives hour 25 and day 1, so "1天前". Exactly 24 hours shows "24小时前".
                        long minute = (time_temp1 - time_temp) / 1000 / 60;
                        if (minute > 60) {
                            long hour = minute / 60;
                            if (hour > 24) {
                                long day = hour / 24;
                                mic.setReleasetime(day + "天前");
                            } else
                                mic.setReleasetime(hour + "小时前");
                        } else
                            mic.setReleasetime(minute + "分钟前");
                        //支付方式
                        int pay_type = temp.getInt("payType");
                        //hi币数
                        mic.setPrice(temp.getString("price"));
                        // Only payType 1 counts as not cash; any other value, 0 included, sets
                        // iscash to true.
                        if (pay_type == 1)
                            mic.setIscash(false);
                        else
                            mic.setIscash(true);
                        //解析图片url
                        List<String> list_url = new ArrayList<String>();
                        // Six fixed slots, each trimmed, with blanks skipped. The order is kept:
                        // if only pic1 and pic3 are filled, list_url holds those two and
                        // pictureCount is 2.
                        String url1 = temp.getString("pic1").trim();
                        if (url1.length() > 0) {
                            list_url.add(url1);
                        }
                        String url2 = temp.getString("pic2").trim();
                        if (url2.length() > 0) {
                            list_url.add(url2);
                        }
                        String url3 = temp.getString("pic3").trim();
                        if (url3.length() > 0) {
                            list_url.add(url3);
                        }
                        String url4 = temp.getString("pic4").trim();
                        if (url4.length() > 0) {
                            list_url.add(url4);
                        }
                        String url5 = temp.getString("pic5").trim();
                        if (url5.length() > 0) {
                            list_url.add(url5);
                        }
                        String url6 = temp.getString("pic6").trim();
                        if (url6.length() > 0) {
                            list_url.add(url6);
                        }
                        //发布信息
                        mic.setInfo(temp.getString("info"));
                        mic.setPictureCount(list_url.size());
                        mic.setList_url(list_url);
                        //获取单位
                        mic.setUnit(temp.getString("unit"));
                        //获取地点信息
                        mic.setAdress(temp.getString("space"));
                        //单蓬人数
                        mic.setPersons(temp.getInt("peopleNum") + "");
                        //评论条数
                        mic.setComment(temp.getInt("discussNum") + "");
                        //打赏数量
                        mic.setReward(temp.getInt("dashangNum") + "");
                        // Rows are collected in a temporary list first. A JSONException or a bad
                        // number anywhere stops the loop, and the rows parsed before it are still
                        // used.
                        listTemp.add(mic);
                    }
                } catch (Exception e) {
                }
                // Holds the old size when rows already exist. Example: 10 old rows plus 10 new
                // gives selection 11. With an empty list, the new page's size is used instead.
                int pos;
                if (listCount.size() > 0) {
                    pos = listCount.size();
                } else {
                    pos = listTemp.size();
                }
                listCount.addAll(listTemp);
                adapter = new fragmenttag_listview_adapter(
                        listCount, lv.getContext(), InfoActivity.this);
                lv.setAdapter(adapter);
                // The adapter is replaced instead of notified, so without setSelection the list
                // would jump back to the top.
                lv.setSelection(pos + 1);
                // Called on success and in the error listener, so the footer's loading state
                // always ends.
                lv.stopLoadMore();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only log and end loading; listCount and the adapter
                // stay as they were.
                Log.e("TAG", error.getMessage(), error);
                lv.stopLoadMore();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("space", adress);
                // "最新" and "推荐" are sent as an empty tag to SouSuo. Every other tag is sent as it
                // is.
                if (tag.equals("最新")){
                    map.put("tag", "");
                }else if (tag.equals("推荐")) {
                    map.put("tag", "");
                }else {
                    map.put("tag", tag);
                }
                map.put("publishtype", publishType);
                // The offset is the number of rows already held. Example: 20 rows gives start
                // "20". Because the start comes from this count rather than numPage, it depends on
                // listCount holding only server rows.
                map.put("start", String.valueOf(listCount.size()));
                map.put("type", String.valueOf(type));
                // Coordinates are only sent to SouSuo. The type 3 order depends on them, and they
                // are still 0.0 before the first fix.
                map.put("lat", String.valueOf(lat));
                map.put("lang", String.valueOf(lang));
                return map;
            }
        };
        // Requests are only queued. Responses arrive later on the main thread, so a second pull
        // before the first reply can apply two results in order of arrival.
        MyApplication.mQueue.add(stringRequest);
    }

    /**
     * 排序
     */
    public void sort() {
        // Reloads the first page from SouSuo in the current order. It is called both directly by
        // the sort label's watcher and by onRefresh while isSort is true.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.SouSuo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw sorted response is written to the verbose log before parsing.
                Log.v("12345678", response);
                List<MicroblogModel> listTemp = new ArrayList<MicroblogModel>();
                try {
                    JSONObject json = new JSONObject(response);
                    // The response has the same shape as the other three requests, a message list
                    // plus a now object, so the parsing below matches theirs step for step.
                    JSONArray jsonArr = new JSONArray(json.getString("message"));
                    JSONObject dateObjectNow = (JSONObject) json.get("now");
                    long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
                    int now_year = Integer.valueOf(dateObjectNow.getString("year").trim());
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject temp = (JSONObject) jsonArr.get(i);
                        MicroblogModel mic = new MicroblogModel();
                        mic.setName(temp.getString("nickName"));
                        String sex = temp.getString("sex").trim();
                        if (!sex.equalsIgnoreCase(""))
                            mic.setSex(Integer.valueOf(sex));
                        else
                            mic.setSex(1);
                        //发布方式
                        mic.setPublishType(temp.getString("publishType").trim());

                        mic.setUserId(temp.getString("userId"));
                        //标题
                        mic.setTitle(temp.getString("title"));
                        mic.setHead_url(temp.getString("headPic"));
                        mic.setSound(temp.getString("sounds"));
                        mic.setId(temp.getInt("id"));
                        //发布人id
                        mic.setUserId(temp.getString("userId"));
                        //获取年龄
                        JSONObject birthday = (JSONObject) temp.get("birthday");
                        int bir_year = Integer.valueOf(birthday.getString("year").trim());
                        mic.setAge(String.valueOf(now_year - bir_year));
                        //获取时间差
                        JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                        long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
                        // Elapsed time is cut down with integer division at each step, so every
                        // release time is rounded down.
                        long minute = (time_temp1 - time_temp) / 1000 / 60;
                        if (minute > 60) {
                            long hour = minute / 60;
                            if (hour > 24) {
                                long day = hour / 24;
                                mic.setReleasetime(day + "天前");
                            } else
                                mic.setReleasetime(hour + "小时前");
                        } else
                            mic.setReleasetime(minute + "分钟前");
                        //支付方式
                        int pay_type = temp.getInt("payType");
                        //hi币数
                        mic.setPrice(temp.getString("price"));
                        // Like the other loaders, price is kept as the raw string and only payType
                        // decides cash versus non-cash.
                        if (pay_type == 1)
                            mic.setIscash(false);
                        else
                            mic.setIscash(true);
                        //解析图片url
                        List<String> list_url = new ArrayList<String>();
                        String url1 = temp.getString("pic1").trim();
                        if (url1.length() > 0) {
                            list_url.add(url1);
                        }
                        String url2 = temp.getString("pic2").trim();
                        if (url2.length() > 0) {
                            list_url.add(url2);
                        }
                        String url3 = temp.getString("pic3").trim();
                        if (url3.length() > 0) {
                            list_url.add(url3);
                        }
                        String url4 = temp.getString("pic4").trim();
                        if (url4.length() > 0) {
                            list_url.add(url4);
                        }
                        String url5 = temp.getString("pic5").trim();
                        if (url5.length() > 0) {
                            list_url.add(url5);
                        }
                        String url6 = temp.getString("pic6").trim();
                        if (url6.length() > 0) {
                            list_url.add(url6);
                        }
                        //发布信息
                        mic.setInfo(temp.getString("info"));
                        // pictureCount always equals the number of non-blank slots kept in
                        // list_url, between 0 and 6.
                        mic.setPictureCount(list_url.size());
                        mic.setList_url(list_url);
                        //获取单位
                        mic.setUnit(temp.getString("unit"));
                        //获取地点信息
                        mic.setAdress(temp.getString("space"));
                        //单蓬人数
                        mic.setPersons(temp.getInt("peopleNum") + "");
                        //评论条数
                        mic.setComment(temp.getInt("discussNum") + "");
                        //打赏数量
                        mic.setReward(temp.getInt("dashangNum") + "");
                        // Each row is added only after every field has been read, so a row that
                        // fails halfway is never shown partly filled.
                        listTemp.add(mic);
                    }
                } catch (Exception e) {
                }
                // The old rows go only when the sorted ones are here, with the new adapter; a
                // failed request leaves them shown.
                listCount.clear();
                // When parsing stopped early, listCount holds only the rows parsed before the
                // failure, possibly none.
                listCount.addAll(listTemp);
                adapter = new fragmenttag_listview_adapter(
                        listCount, lv.getContext(), InfoActivity.this);
                lv.setAdapter(adapter);
                // A new sort shows from the top, unlike load-more, which keeps the position.
                lv.setSelection(0);
                lv.stopRefresh();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                lv.stopRefresh();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The parameters match sortLoadMore except for start, so both walk the same server
                // order.
                map.put("space", adress);
                //标签
                if (tag.equals("最新")){
                    map.put("tag", "");
                }else if (tag.equals("推荐")) {
                    map.put("tag", "");
                }else {
                    map.put("tag", tag);
                }


                map.put("publishtype", publishType);

                // start is always 0 because this request replaces the whole list.
                map.put("start", String.valueOf(0));
                map.put("type", String.valueOf(type));
                map.put("lat", String.valueOf(lat));
                map.put("lang", String.valueOf(lang));
                return map;
            }
        };
        MyApplication.mQueue.add(stringRequest);
    }
    /**
     * 刷新数据
     */
    private void getDataRefresh() {
        // Unsorted first-page reload from GETHOMEINFO, used at startup, on tab switches, and on
        // pull-to-refresh when isSort is false.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.GETHOMEINFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response is logged under "response" before parsing.
                android.util.Log.v("response", response);
                List<MicroblogModel> listTemp = new ArrayList<MicroblogModel>();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArr = new JSONArray(json.getString("message"));
                    JSONObject dateObjectNow = (JSONObject) json.get("now");
                    long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
                    int now_year = Integer.valueOf(dateObjectNow.getString("year").trim());
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject temp = (JSONObject) jsonArr.get(i);
                        MicroblogModel mic = new MicroblogModel();
                        mic.setName(temp.getString("nickName"));
                        // Trimming before the empty check means a sex made of spaces also falls
                        // back to 1.
                        String sex = temp.getString("sex").trim();
                        if (!sex.equalsIgnoreCase(""))
                            mic.setSex(Integer.valueOf(sex));
                        else
                            mic.setSex(1);
                        //发布方式
                        mic.setPublishType(temp.getString("publishType").trim());

                        mic.setUserId(temp.getString("userId"));
                        //标题
                        mic.setTitle(temp.getString("title"));
                        mic.setHead_url(temp.getString("headPic"));
                        mic.setSound(temp.getString("sounds"));
                        mic.setId(temp.getInt("id"));
                        //发布人id
                        mic.setUserId(temp.getString("userId"));
                        //获取年龄
                        JSONObject birthday = (JSONObject) temp.get("birthday");
                        int bir_year = Integer.valueOf(birthday.getString("year").trim());
                        mic.setAge(String.valueOf(now_year - bir_year));
                        //获取时间差
                        JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                        long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
                        // The server's now time minus the row's createDate, both in milliseconds.
                        // A createDate later than now gives a negative count of minutes.
                        long minute = (time_temp1 - time_temp) / 1000 / 60;
                        if (minute > 60) {
                            long hour = minute / 60;
                            if (hour > 24) {
                                long day = hour / 24;
                                mic.setReleasetime(day + "天前");
                            } else
                                mic.setReleasetime(hour + "小时前");
                        } else
                            mic.setReleasetime(minute + "分钟前");
                        //支付方式
                        int pay_type = temp.getInt("payType");
                        //hi币数
                        mic.setPrice(temp.getString("price"));
                        // payType is read with getInt, so a missing or non-numeric field ends
                        // parsing through the catch below.
                        if (pay_type == 1)
                            mic.setIscash(false);
                        else
                            mic.setIscash(true);
                        //解析图片url
                        List<String> list_url = new ArrayList<String>();
                        String url1 = temp.getString("pic1").trim();
                        if (url1.length() > 0) {
                            list_url.add(url1);
                        }
                        String url2 = temp.getString("pic2").trim();
                        if (url2.length() > 0) {
                            list_url.add(url2);
                        }
                        String url3 = temp.getString("pic3").trim();
                        if (url3.length() > 0) {
                            list_url.add(url3);
                        }
                        String url4 = temp.getString("pic4").trim();
                        if (url4.length() > 0) {
                            list_url.add(url4);
                        }
                        String url5 = temp.getString("pic5").trim();
                        if (url5.length() > 0) {
                            list_url.add(url5);
                        }
                        String url6 = temp.getString("pic6").trim();
                        if (url6.length() > 0) {
                            list_url.add(url6);
                        }
                        //发布信息
                        mic.setInfo(temp.getString("info"));
                        mic.setPictureCount(list_url.size());
                        mic.setList_url(list_url);
                        //获取单位
                        mic.setUnit(temp.getString("unit"));
                        //获取地点信息
                        mic.setAdress(temp.getString("space"));
                        //单蓬人数
                        mic.setPersons(temp.getInt("peopleNum") + "");
                        //评论条数
                        mic.setComment(temp.getInt("discussNum") + "");
                        //打赏数量
                        mic.setReward(temp.getInt("dashangNum") + "");
                        listTemp.add(mic);
                    }
                } catch (Exception e) {
                }
                // The list is emptied only inside the success listener; a failed request never
                // reaches this line.
                listCount.clear();
                listCount.addAll(listTemp);
                adapter = new fragmenttag_listview_adapter(
                        listCount, lv.getContext(), InfoActivity.this);
                lv.setAdapter(adapter);

                // The refreshed list is shown from its first row, and the pull-down indicator is
                // closed after it.
                lv.setSelection(0);
                lv.stopRefresh();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // On error only the refresh indicator is closed; the rows already shown stay.
                lv.stopRefresh();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Unlike sort, the tag goes out unchanged, "最新" and "推荐" included, and no
                // coordinates are sent.
                map.put("space", adress);
                //标签
                map.put("tag", tag);

                map.put("publishtype", publishType);
                map.put("start", String.valueOf(0));
                // type is sent here too, so a type chosen earlier still goes out on the unsorted
                // endpoint.
                map.put("type", String.valueOf(type));
                return map;
            }
        };
        MyApplication.mQueue.add(stringRequest);
    }

    /**
     * 加载更多数据
     */
    private void getDataLoadMore() {
        // Unsorted next page from GETHOMEINFO, called by onLoadMore while isSort is false; the new
        // rows are appended to listCount.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webStruts.GETHOMEINFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<MicroblogModel> listTemp = new ArrayList<MicroblogModel>();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArr = new JSONArray(json.getString("message"));
                    // The now object must be present. Without it, json.get throws before the loop,
                    // the page adds no rows, and only the footer is reset.
                    JSONObject dateObjectNow = (JSONObject) json.get("now");
                    long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
                    int now_year = Integer.valueOf(dateObjectNow.getString("year").trim());
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject temp = (JSONObject) jsonArr.get(i);
                        MicroblogModel mic = new MicroblogModel();
                        mic.setName(temp.getString("nickName"));
                        String sex = temp.getString("sex").trim();
                        if (!sex.equalsIgnoreCase(""))
                            mic.setSex(Integer.valueOf(sex));
                        else
                            mic.setSex(1);
                        //发布方式
                        mic.setPublishType(temp.getString("publishType").trim());

                        mic.setUserId(temp.getString("userId"));
                        //标题
                        mic.setTitle(temp.getString("title"));
                        mic.setHead_url(temp.getString("headPic"));
                        mic.setSound(temp.getString("sounds"));
                        mic.setId(temp.getInt("id"));
                        //发布人id
                        mic.setUserId(temp.getString("userId"));
                        //获取年龄
                        JSONObject birthday = (JSONObject) temp.get("birthday");
                        int bir_year = Integer.valueOf(birthday.getString("year").trim());
                        mic.setAge(String.valueOf(now_year - bir_year));
                        //获取时间差
                        JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                        long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
                        long minute = (time_temp1 - time_temp) / 1000 / 60;
                        if (minute > 60) {
                            long hour = minute / 60;
                            if (hour > 24) {
                                long day = hour / 24;
                                mic.setReleasetime(day + "天前");
                            } else
                                mic.setReleasetime(hour + "小时前");
                        } else
                            mic.setReleasetime(minute + "分钟前");
                        //支付方式
                        int pay_type = temp.getInt("payType");
                        //hi币数
                        mic.setPrice(temp.getString("price"));
                        if (pay_type == 1)
                            mic.setIscash(false);
                        else
                            mic.setIscash(true);
                        //解析图片url
                        List<String> list_url = new ArrayList<String>();
                        String url1 = temp.getString("pic1").trim();
                        if (url1.length() > 0) {
                            list_url.add(url1);
                        }
                        String url2 = temp.getString("pic2").trim();
                        if (url2.length() > 0) {
                            list_url.add(url2);
                        }
                        String url3 = temp.getString("pic3").trim();
                        if (url3.length() > 0) {
                            list_url.add(url3);
                        }
                        String url4 = temp.getString("pic4").trim();
                        if (url4.length() > 0) {
                            list_url.add(url4);
                        }
                        String url5 = temp.getString("pic5").trim();
                        if (url5.length() > 0) {
                            list_url.add(url5);
                        }
                        String url6 = temp.getString("pic6").trim();
                        if (url6.length() > 0) {
                            list_url.add(url6);
                        }
                        //发布信息
                        mic.setInfo(temp.getString("info"));
                        mic.setPictureCount(list_url.size());
                        mic.setList_url(list_url);
                        //获取单位
                        mic.setUnit(temp.getString("unit"));
                        //获取地点信息
                        mic.setAdress(temp.getString("space"));
                        //单蓬人数
                        mic.setPersons(temp.getInt("peopleNum") + "");
                        //评论条数
                        mic.setComment(temp.getInt("discussNum") + "");
                        //打赏数量
                        mic.setReward(temp.getInt("dashangNum") + "");
                        listTemp.add(mic);
                    }
                } catch (Exception e) {
                }
                // The old size is taken before appending. Example: 15 rows plus 10 new gives
                // selection 16. An empty page keeps the count, and the selection moves one past
                // the old end.
                int pos = listCount.size();
                listCount.addAll(listTemp);
                adapter = new fragmenttag_listview_adapter(
                        listCount, lv.getContext(), InfoActivity.this);
                lv.setAdapter(adapter);
                // The adapter is rebuilt over the grown list, so the selection restores the scroll
                // position that setAdapter resets.
                lv.setSelection(pos + 1);
                lv.stopLoadMore();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                lv.stopLoadMore();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("space", adress);
                //标签
                map.put("tag", tag);
                map.put("publishtype", publishType);
                map.put("type", String.valueOf(type));
                // start is read at send time from listCount, so the offset counts every row held,
                // whichever loader added it.
                map.put("start", String.valueOf(listCount.size()));
                return map;
            }
        };
        // Uses the same shared application queue as the other three loaders.
        MyApplication.mQueue.add(stringRequest);
    }

}
