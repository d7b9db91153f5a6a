/*
 * Settings screen: each text row opens its own activity, the back image finishes the screen, and
 * the logout row asks for confirmation before signing out of the chat service and wiping local
 * login state. All click listeners are attached in onCreate right after the views are looked up,
 * so the layout must contain every id used there. clear() empties the shared request queue's cache
 * and reports it in a dialog built by shotMsg.
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.utils.DBHelperHistory;

public class Setiing extends Activity {
    TextView guanyuwomen; //关于我们
    TextView jieshao; //产品介绍
    TextView yinsi; //隐私声明
    TextView fankui; //用户反馈
    TextView gengxin; //版本更新
    ImageView back;
    /**
     * Helper for the local history database; it is opened in onCreate so the logout branch can
     * clear its "login" records.
     */
    DBHelperHistory dbh;
    TextView xiugai; //修改密码
    TextView tuichu; //退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settingpage);
        guanyuwomen = (TextView) findViewById(R.id.guanyuwomen);
        jieshao = (TextView) findViewById(R.id.setting_jieshao);
        yinsi = (TextView) findViewById(R.id.setting_yinsi);
        fankui = (TextView) findViewById(R.id.yonghufankui);
        back = (ImageView) findViewById(R.id.seting_back);
        xiugai = (TextView) findViewById(R.id.xiugaimima);
        gengxin = (TextView) findViewById(R.id.banbengengxin);
        tuichu = (TextView) findViewById(R.id.tuichudenglu);
        // Created before the listeners are set, so dbh is ready by the time the logout dialog can
        // run.
        dbh = new DBHelperHistory(this, "dbhistory", null, 2);
        guanyuwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Setiing.this, AboutUs.class));
            }
        });
        jieshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Setiing.this, chanpinjieshao.class));
            }
        });
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Setiing.this, yinsishengming.class));
            }
        });
        fankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Setiing.this, yonghufankui.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Setiing.this.finish();
            }
        });
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setiing.this, xiugaimima.class));
            }
        });
        gengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setiing.this, CheckVersion.class));
            }
        });
        tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists two items rather than buttons, so the choice arrives as the
                // item index in which: 0 is the first item, confirming logout, and 1, the second,
                // just closes the dialog.
                new AlertDialog.Builder(Setiing.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("是否退出？")
                        .setItems(new String[]{"去意已决", "考虑考虑"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        //退出聊天账号并清除本地登录状态
                                        try {
                                            // A failing chat logout is only printed, so the local
                                            // logout below still runs.
                                            EMChatManager.getInstance().logout();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The app-wide static fields are reset before navigating,
                                        // so the fresh MainActivity starts from a logged-out
                                        // state.
                                        MyApplication.user_id = -1;
                                        MyApplication.isLogin = false;
                                        dbh.clearHistory("login");
                                        // The new MainActivity is started first, then this screen
                                        // and the old MainActivity held in the static mainAct are
                                        // finished, leaving only the new one; MainActivity.mainAct
                                        // must be non-null here.
                                        startActivity(new Intent(Setiing.this, MainActivity.class));
                                        Setiing.this.finish();
                                        MainActivity.mainAct.finish();
                                        return;
                                    default:
                                        return;
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Public with a single View parameter, the signature an XML android:onClick attribute
     * requires; it clears the cache of the app-wide request queue in MyApplication.mQueue and then
     * confirms with a dialog.
     */
    public void clear(View view) {
        MyApplication.mQueue.getCache().clear();
        shotMsg("已清除缓存");
    }

    /**
     * Shows str in a light-themed dialog titled 提示 whose only button, 确定, just dismisses it.
     */
    private void shotMsg(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setMessage(str);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
