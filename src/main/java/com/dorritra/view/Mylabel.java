/*
 * Lets the user pick interest labels from a fixed grid, keep up to six custom labels, and save
 * both to the server. On start a worker thread fetches the user's saved labels through webStruts
 * and posts them to a main-thread Handler. That Handler refills the shared lists and rebuilds both
 * grid adapters. Custom labels typed into a hidden text field are appended to listUser, either
 * from the keyboard's Done action or from the confirm button. Saving splits listUser by its "xuan"
 * flag and sends it with list_sys from another worker thread, whose result a second Handler
 * reports.
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.model.MylabelGridviewAdapter;
import com.dorritra.model.MylabelGridviewAdapterDelete;
import com.dorritra.utils.webStruts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mylabel extends Activity {
	GridView gv,gv2;
	TextView textView_hint;
	/**
	 * Fixed system label names shown in gv; filled in onCreate after the fetch thread has started.
	 */
	List<String> list;
	//确定自定义标签
	Button button_label_sure;
	EditText editText_label;
	ImageButton ima_label;
	//保存按钮
	Button btSave;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylabel);
		// Binds the four views the listeners below use, so it must run before any of them is
		// registered.
		init();
		//系统标签
		final List<String> list_sys=new ArrayList<>();
		//用户标签
		final List<Map<String, Object>> list_user=new ArrayList<>();
		//用户标签2
		final List<Map<String, Object>> list_userS=new ArrayList<>();
		//所有用户标签
		final List<Map<String, Object>> listUser=new ArrayList<>();
		// Created on the main thread, so its callback runs there and may touch views. msg.obj must
		// be a three-element list: index 0 holds the system label names, and indexes 1 and 2 hold
		// the two groups of user label maps.
		Handler hand=new Handler(new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				try {
					@SuppressWarnings("unchecked")
					List<Object> list_obja=(List<Object>)msg.obj;
					
					List<String> list1=(List<String>)list_obja.get(0);
					// An empty system list leaves list_sys and gv as they were.
					if (list1.size()>0) {
						list_sys.clear();
						list_sys.addAll(list1);
						MylabelGridviewAdapter lableAd=new MylabelGridviewAdapter(list, gv.getContext(), "label", list_sys);
						gv.setAdapter(lableAd);
					}
					//				user标签  0
					List<Map<String, Object>> list2=(List<Map<String, Object>>)list_obja.get(1);
					//				user1标签  1
					List<Map<String, Object>> list3=(List<Map<String, Object>>)list_obja.get(2);
					// listUser is rebuilt only when at least one user group is non-empty, in group
					// order. For example, with 2 and 3 entries, positions 0-1 come from index 1
					// and positions 2-4 from index 2. If both groups are empty, labels already in
					// listUser stay.
					if (list2.size()>0|list3.size()>0) {
						//合成用户标签
						listUser.clear();
						if (list2.size()>0) {
							list_user.clear();
							list_user.addAll(list2);
							listUser.addAll(list2);
						}					
						if (list3.size()>0) {
							list_userS.clear();
							list_userS.addAll(list3);
							listUser.addAll(list3);
						}
					}
					if (listUser.size()>0) {
						gv2.setVisibility(View.VISIBLE);
						gv2.setAdapter(new MylabelGridviewAdapterDelete(listUser, gv2.getContext(), gv2));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		// The network call runs off the main thread; its result goes back through hand.
		new Thread(){
			@Override
			public void run() {
				List<Object> list_objWeb=webStruts.myLabelAcquire(MyApplication.user_id);
				Message me=new Message();
				me.obj=list_objWeb;
				hand.sendMessage(me);
			}
		}.start();
		// Twenty fixed labels; gv shows them four per row, which gives five rows.
		list = new ArrayList<String>();
		list.add("才艺");
		list.add("运动");
		list.add("DIY");
		list.add("美食");
		list.add("摄影");
		list.add("去嗨");
		list.add("技术");
		list.add("创业");
		list.add("工艺");
		list.add("旅游");
		list.add("k歌");
		list.add("绘画");
		list.add("乐器");
		list.add("电影");
		list.add("动漫");
		list.add("读书");
		list.add("游戏");
		list.add("丽人");
		list.add("租售");
		list.add("教育");
		editText_label=(EditText)findViewById(R.id.editText_mylabel);
		gv = (GridView) findViewById(R.id.gridView1);
		gv2 = (GridView) findViewById(R.id.gridView_mylabel);
		gv.setNumColumns(4);
		// list_sys is still empty here; hand swaps in a new adapter if the fetched name list is
		// non-empty.
		MylabelGridviewAdapter lableAd=new MylabelGridviewAdapter(list, gv.getContext(), "label", list_sys);
		gv.setAdapter(lableAd);
		gv2.setAdapter(new MylabelGridviewAdapterDelete(listUser, gv.getContext(), gv2));
		textView_hint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the hint for the input field, then opens the soft keyboard for it.
				textView_hint.setVisibility(View.GONE);
				editText_label.setVisibility(View.VISIBLE);
				editText_label.setFocusable(true);
				editText_label.requestFocus();
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		//获取保存消息
		final Handler hanRes=new Handler(new Callback() {
			@Override
			public boolean handleMessage(Message arg0) {
				// Only a result of 1 shows a toast; any other value gives no feedback.
				if (arg0.arg1==1) {
					Toast.makeText(Mylabel.this, "保存成功", 100).show();
				}
				return false;
			}
		});
		//保存
		btSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final List<String> customHobbyList0=new ArrayList<>();
				final List<String> customHobbyList1=new ArrayList<>();
				// Every map must hold "xuan" and "name" entries. Boolean.valueOf yields true only
				// for the text "true" in any letter case, so a flag such as "1" counts as false
				// and its name lands in customHobbyList1.
				for (int i = 0; i < listUser.size(); i++) {
					Map<String, Object> map=listUser.get(i);
					boolean xuan=Boolean.valueOf(map.get("xuan").toString());
					if (xuan) {
						customHobbyList0.add(map.get("name").toString());
					}else{
						customHobbyList1.add(map.get("name").toString());
					}
				}
				new Thread(){
					@Override
					public void run() {
						String user_id=String.valueOf(MyApplication.user_id);
						// list_sys is read on the worker thread as it stands at send time.
						int res=webStruts.MylabelSend(user_id,list_sys,customHobbyList0,customHobbyList1);
						Message me=new Message();
						me.arg1=res;
						hanRes.sendMessage(me);
					}
				}.start();
			}
		});
		editText_label.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done key adds a label; returning false lets the editor also run its
				// default handling.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					// The limit counts fetched and typed labels together: sizes 0 to 5 accept one
					// more, so at most six are kept.
					if(listUser.size()<6){
						if (!editText_label.getText().toString().trim().equalsIgnoreCase("")) {
							// A trimmed length under 6 allows up to five characters. For example,
							// "  abcde " trims to five and is accepted, while "abcdef" brings up
							// the alert.
							if (editText_label.getText().toString().trim().length()<6) {
								Map<String, Object> map=new HashMap<>();
								// New labels start with xuan false, so at save time they go to
								// customHobbyList1 while that flag stays false.
								map.put("xuan", false);
								map.put("name", editText_label.getText().toString().trim());
								listUser.add(map);
								editText_label.setText("");
								gv2.setVisibility(View.VISIBLE);
								gv2.setAdapter(new MylabelGridviewAdapterDelete(listUser, gv2.getContext(), gv2));
								textView_hint.setVisibility(View.VISIBLE);
								editText_label.setVisibility(View.GONE);
								editText_label.setText("");
							} else {
								new AlertDialog.Builder(v.getContext()).setMessage("自定义标签不能超过5个字").show();
							}
						} else {
							new AlertDialog.Builder(v.getContext()).setMessage("不能添加空标签").show();
						}
					}else{
						new AlertDialog.Builder(v.getContext()).setMessage("你已经超过上限").show();
					}
				}
				return false;
			}
		});
		
		ima_label.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		button_label_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Runs the same checks and steps as the Done action above, with its own empty-text
				// message.
				if(listUser.size()<6){
					if (!editText_label.getText().toString().trim().equalsIgnoreCase("")) {
						if (editText_label.getText().toString().trim().length()<6) {
							Map<String, Object> map=new HashMap<>();
							map.put("xuan", false);
							map.put("name", editText_label.getText().toString().trim());
							listUser.add(map);
							editText_label.setText("");
							gv2.setVisibility(View.VISIBLE);
							gv2.setAdapter(new MylabelGridviewAdapterDelete(listUser, gv2.getContext(), gv2));
							textView_hint.setVisibility(View.VISIBLE);
							editText_label.setVisibility(View.GONE);
							editText_label.setText("");
						} else {
							new AlertDialog.Builder(v.getContext()).setMessage("自定义标签不能超过5个字").show();
						}
					} else {
						new AlertDialog.Builder(v.getContext()).setMessage("不能为空").show();
					}
				}else{
					new AlertDialog.Builder(v.getContext()).setMessage("你已经超过上限").show();
				}
			}
		});

	}

	private void init() {
		button_label_sure=(Button)this.findViewById(R.id.button_label_sure);
		ima_label=(ImageButton)this.findViewById(R.id.imageButton_label_back);
		textView_hint=(TextView)this.findViewById(R.id.textView_hint);
		btSave=(Button)this.findViewById(R.id.button_myLabel_save);
	}

}
