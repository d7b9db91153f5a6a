/*
 * Screen for writing and publishing one post, either a help request (publishtype 1) or a resource
 * offer (publishtype 2), chosen from the "title" Intent extra in onCreate. The user picks labels
 * in `list`, photos in `list_map`, a price, a payment radio, a location and two text fields, and
 * can record one voice clip into `recFile`. Submitting runs a chain of checks and a confirm
 * dialog, then calls sendInfo on a worker thread and finishes the screen. Handler `h` reports the
 * upload result through `nf`. Location updates fill `lat`/`lang`, and a place query opens
 * Poi_Activity.
 */
package com.dorritra.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.dorritra.R;
import com.dorritra.base.DefaultTags;
import com.dorritra.control.Broadcast;
import com.dorritra.control.Notify;
import com.dorritra.control.helpAddLabelOnclick;
import com.dorritra.control.imageButton_helpRsource_onclick;
import com.dorritra.model.MyGridView;
import com.dorritra.model.helpGridAdapter;
import com.dorritra.model.helpLabelAdapter;
import com.dorritra.photoutils.PhotoInfo;
import com.dorritra.utils.Help_resource_Util;
import com.dorritra.utils.SerachPlace;
import com.dorritra.utils.cusToast;
import com.dorritra.utils.webStruts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * init() must run before any view field below is used, because every widget reference is null
 * until it is looked up there from R.layout.help_resource.
 */
public class help_resource extends Activity {
	Button button_helpRsource_sure;
	ImageButton imageButton_helpRsource_picture;
	ImageButton imageButton_helpRsource_voice;
 
	FrameLayout fra_yuyin;
	TextView tv_time;
	ImageButton imageButton_yuyin;
	
	TextView tv_helpUnit;
	
	MyGridView gridView_photo;
	LinearLayout linearlayout_helpresource_picture;
	LinearLayout linearlayout_helpresource_picture1;
	LinearLayout linearlayout_helpresource_picture2;
	TextView textView_helpRsource_adress;
	LinearLayout linearLayout_helpresource_adress;
	LinearLayout lineaelayout_help1,lineaelayout_help2;
	EditText edt_tool,edt_edital;
	private LocationClient mLocClient;
	public static String TAG = "LocTestDemo";
	TextView textView_helpRsource_title;
	double lang;
	double lat;
	EditText editText_helpRsource_rewardamount;
	EditText editText_helpRsource_Release, editText_helpRsource_persons;
	RadioButton radio_helpRsource_cash, radio_helpRsource_hibei;
	TextView textView_helpRsource_label,textView_request;
	/**
	 * Written only by initImageFile, which holds the last path created for a camera shot.
	 */
	private String filePath;
	ArrayList<String> mlist;
	// 是否为长按模式
	boolean isLongClick = false;
	// 录音时间
	int time = 0;
	/**
	 * While true, the counter thread started on long press adds one to `time` each second;
	 * releasing the button sets it false, which ends that thread.
	 */
	boolean luyin = false;

	PopupWindow popupWindow_luyin;
	// 开始声明录音跟播放的对象
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	ImageView imaHead;
	String cash;
	String poiAddress;

	/**
	 * Recomputed from `title` on submit, so the value set in onCreate is overwritten just before
	 * sending.
	 */
	String publishtype = "1";// 1,需求 2资源
	/**
	 * Set to recFile once a recording stops without error, and cleared by the delete dialog;
	 * sendInfo passes whatever it holds at send time.
	 */
	private File file_voise = null;
	/**
	 * Labels the user has chosen. Submit requires at least one, sendInfo sends at most the first
	 * two, and tapping one in the grid moves it back to `poplist`.
	 */
	List<String> list = new ArrayList<String>();
	int cishu = 0;
	private File imageFile;
	/**
	 * Photo grid entries with keys "path", "bit" and "isjia". While fewer than six photos are
	 * held, the last entry is `map_jia`; onActivityResult and sendInfo both rely on that position.
	 */
	List<Map<String, Object>> list_map;
	/**
	 * The shared "add" placeholder, filled in onCreate with the add icon and isjia=true. The same
	 * instance is appended each time, so it never holds a "path" key.
	 */
	Map<String, Object> map_jia = new HashMap<String, Object>();
	String title;
	// Vibrator震动
	private Vibrator mVibrator01 = null;
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();	
	public NotifyLister mNotifyer = null;
	List<String> poplist;
	MyGridView gridView_help_label;
	int huafei;
	String hint;
	/**
	 * Shows the recording hint popup above the pressed voice button. It is dismissed in
	 * stopRecordListener when the press ends.
	 */
	private void pop(View v) {
		View contentView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.luyintishi, null);// 用LayoutInflater指定布局文件
		// The 500×500 size passed here is replaced by the width and height set just below, so only
		// match-parent × wrap-content takes effect.
		popupWindow_luyin = new PopupWindow(contentView, 500, 500, true);
		// 为PopupWindow设置内容(View)
		popupWindow_luyin.setContentView(contentView);
		// 指定宽高
		popupWindow_luyin.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow_luyin.setHeight(LayoutParams.WRAP_CONTENT);
		// 支持聚焦
		popupWindow_luyin.setFocusable(true);
		// 支持外部点击
		popupWindow_luyin.setOutsideTouchable(true);
		popupWindow_luyin.update();
		// 设置背景为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// A non-null background is set together with outside-touchable so that a touch outside the
		// popup can dismiss it.
		popupWindow_luyin.setBackgroundDrawable(dw);
		// 为PopupWindow设置动画
		popupWindow_luyin.setAnimationStyle(R.style.AnimationPreview);
		// 显示PopupWindow,并指定其位置
		popupWindow_luyin.showAtLocation(v, Gravity.TOP, 200, 300);

	}

	Notify nf;
	Broadcast helpbroadcast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nf=new Notify(this);
		// 百度定位服务
		mLocationClient = new LocationClient(this);
		// Registered before start() is called further down, so the first fix already reaches
		// MyLocationListenner.
		mLocationClient.registerLocationListener(myListener);
		setContentView(R.layout.help_resource);	
		mlist = new ArrayList<String>();
		list_map = new ArrayList<Map<String, Object>>();
		// Looks up every widget. The title, hint and listener code below depends on these
		// references being set.
		init();
		ImageListener listener = ImageLoader.getImageListener(imaHead,R.drawable.morentouxiang,R.drawable.morentouxiang);
		com.example.dorritra.MyApplication.imageLoader.get(com.example.dorritra.MyApplication.headUrl,listener);
		 
		// The placeholder gets its icon here and is then reused for every grid rebuild in
		// onActivityResult.
		Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.help_jia);
		map_jia.put("bit", bmp);
		map_jia.put("isjia", true);
		
		mLocClient = mLocationClient;
		mVibrator01 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		// Options must be set before start(). With a 5000 ms scan span, the listener keeps
		// receiving fixes until onDestroy calls stop().
		setLocationOption();

		mLocClient.start();
		
		// The extra must be present. If it equals the help string the screen is set up for
		// publishtype 1; any other value gives the resource layout and publishtype 2.
		title=getIntent().getStringExtra("title");//从需帮助中获得的Intent
		
		if(title.equals("\u6c42\u5e2e\u52a9")){
			textView_helpRsource_title.setText("\u6c42\u5e2e\u52a9");
			lineaelayout_help1.setVisibility(View.VISIBLE);
			lineaelayout_help2.setVisibility(View.VISIBLE);
			editText_helpRsource_rewardamount.setHint("\u4f60\u7684\u60ac\u8d4f\u91d1\u989d\uff0c\u586b\u5199hi\u8d1d\u6570");
			textView_request.setText("\u6211\u9700\u8981\u00b7");
			edt_edital.setHint("\u5c06\u60a8\u7684\u9700\u6c42\u8be6\u7ec6\u63cf\u8ff0\u4e00\u4e0b\u5427(100\u5b57\u4ee5\u5185)");
			publishtype="1";//设置需求文本类型为1，代表求帮助
		 }else{
			textView_helpRsource_title.setText("\u6652\u8d44\u6e90");
			lineaelayout_help1.setVisibility(View.VISIBLE);
			lineaelayout_help2.setVisibility(View.VISIBLE);
			editText_helpRsource_rewardamount.setHint("\u4f60\u7684\u8d44\u6e90\u552e\u4ef7\uff0c\u586b\u5199hi\u8d1d\u6570");
			textView_request.setText("\u6211\u53ef\u4ee5\u00b7");
			edt_edital.setHint("\u5c06\u60a8\u7684\u6280\u80fd\u8be6\u7ec6\u63cf\u8ff0\u4e00\u4e0b\u5427(100\u5b57\u4ee5\u5185)");
			publishtype="2";//设置需求文本类型为2，代表晒资源
		}
		// The 7 is passed to the picture listener as it stands. The results handled in
		// onActivityResult arrive with request codes 1 and 2.
		imageButton_helpRsource_picture.setOnClickListener(new imageButton_helpRsource_onclick(help_resource.this,7));// 监听添加图片按钮
		//***********标签*****显示
		
		DefaultTags dt=new DefaultTags();
		// Available labels come from DefaultTags. The add-label listener and the grid below both
		// move entries between `poplist` and `list`.
		poplist= dt.gethHelpPoplist();
		textView_helpRsource_label.setOnClickListener(new helpAddLabelOnclick(this, textView_helpRsource_label,list,gridView_help_label,poplist));
		
		gridView_help_label.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returns the tapped label to the pool before removing it, then rebinds a new
				// adapter so the grid shows the shortened list. The grid is hidden once no labels
				// remain.
				poplist.add(list.get(position));
				list.remove(position);
				textView_helpRsource_label.setVisibility(View.VISIBLE);
				if (list.size() == 0) {
					gridView_help_label.setVisibility(View.GONE);
				}
				gridView_help_label.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gridView_help_label.setAdapter(new helpLabelAdapter(
						gridView_help_label.getContext(), list));// 重新执行适配器，把点击的标签删除后重新绑定数据
			}
		});
		
		editText_helpRsource_persons.setHint("\u59821\u4eba\u30012\u5c0f\u65f6\u30013\u6b21");
		// Registers for the "location" action together with the address TextView; onDestroy
		// unregisters it.
		helpbroadcast = new Broadcast(help_resource.this,textView_helpRsource_adress);
		helpbroadcast.registerBoradcastReceiver("location");

		// The two radios only toggle `iscash`. The payType string is derived from it at submit
		// time ("2" when true, "1" otherwise).
		radio_helpRsource_hibei.setOnClickListener(new OnClickListener() {// 选择hi贝
			public void onClick(View v) {
				iscash = false;

			}
		});

		radio_helpRsource_cash.setOnClickListener(new OnClickListener() {// 选择cash
			public void onClick(View v) {
				iscash = true;

			}
		});

		// 将录音存放在sd卡中
		recFile = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The recorder writes here and startPlayListener reads the same path, so each new
		// recording overwrites the previous one.
		recFile += "/audiorec.mp3";
		try {
			imageButton_helpRsource_voice
					.setOnLongClickListener(new OnLongClickListener() {
						// Starts the seconds counter, shows the hint popup and constructs
						// startRecordListener, whose constructor does the recording setup and
						// start.
						public boolean onLongClick(View arg0) {// 长按动的时候执行的方法
							isLongClick = true;
							
							luyin = true;
							time = 0;
							// time is incremented before each sleep, so a press held about 2.5 s
							// shows 3: it becomes 1 at once, 2 after 1 s and 3 after 2 s.
							new Thread() {// 开启线程，每过一秒循环加一
								public void run() {
									while (luyin) {
										try {
											time = time + 1;
											Thread.sleep(1000L);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								};
							}.start();
							pop(arg0);
							new startRecordListener();
							
							return true;
						}
					});
		} catch (Exception e) {
		}
		// Stops only when a long press is active, so a short tap never reaches stopRecordListener.
		// ACTION_UP clears both flags, which also ends the counter thread.
		imageButton_helpRsource_voice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (isLongClick) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						System.out.println("\u62ac\u8d77\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
						new stopRecordListener(fra_yuyin, tv_time);
						isLongClick = false;
						luyin = false;
						break;
					default:
						break;
					}
				}
				// Returns false so the button still gets its normal touch handling, which is what
				// raises the long-click event above.
				return false;
			}
		});

		// Plays back whatever recFile currently holds; startPlayListener releases any earlier
		// player first.
		imageButton_yuyin.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new startPlayListener();
			}
		});
		imageButton_yuyin
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {

						// Choosing item 0 clears file_voise and hides the clip row, so no voice
						// file is uploaded. The recording file itself stays on the card.
						Builder bu = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
								.setTitle("\u662f\u5426\u5220\u9664\u5f55\u97f3\uff1f").setItems(
										new String[] { "\u786e\u5b9a", "\u53d6\u6d88" },
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												switch (arg1) {
												case 0:
													file_voise = null;
													fra_yuyin
															.setVisibility(View.GONE);
													break;
												}
											}
										});
						bu.show();

						return false;
					}
				});

		// **************定位功能*************
		linearLayout_helpresource_adress
				.setOnClickListener(new View.OnClickListener() {
					// Asks for POI results; onReceivePoi then opens Poi_Activity with the address
					// and place list.
					public void onClick(View v) {
						mLocClient.requestPoi();
					}
				});

		gridView_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));

		button_helpRsource_sure.setOnClickListener(new OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {

				// Checks run in a fixed order and stop at the first failure: labels, price,
				// address placeholder, the two text fields for the current mode, then price ≥ 5.
				// Only when all pass does the confirm dialog appear.
				if (list.size() == 0) {// 标签不能为空
					Toast.makeText(v.getContext(), "\u4f60\u6ca1\u6709\u9009\u62e9\u6807\u7b7e", 100).show();
				}

				else {
					
				if (editText_helpRsource_rewardamount.getText().toString()
							.trim().length() == 0) {
						Toast.makeText(v.getContext(), "\u5355\u4ef7\u6ca1\u5199", 100).show();
					} else {
						// Compares against the fixed placeholder text, so submission is blocked
						// until the address view holds some other text.
						if (textView_helpRsource_adress.getText().toString()
								.trim().equals("\u6240\u5728\u4f4d\u7f6e")) {
							
							shotMsg("\u8bf7\u9009\u62e9\u4f4d\u7f6e\u4fe1\u606f");
						} else {
							// `&` evaluates both sides. A field is required only when title
							// matches that branch's mode string, so a title matching neither
							// string skips all four text checks.
							if (edt_tool.getText().toString().trim()
									.length() == 0 & title.equals("\u6652\u8d44\u6e90")) {
								Toast.makeText(v.getContext(), "\u6211\u53ef\u4ee5\u8fd8\u6ca1\u586b", 100)
										.show();
							} else{
								
							
							if (edt_edital.getText().toString().trim()
									.length() == 0 & title.equals("\u6652\u8d44\u6e90")) {

								Toast.makeText(v.getContext(), "\u6280\u80fd\u8be6\u7ec6\u63cf\u8ff0\u8fd8\u6ca1\u586b", 100).show();
							} else{
								
							
							if (edt_tool.getText().toString().trim()
									.length() == 0 & title.equals("\u6c42\u5e2e\u52a9")) {

								Toast.makeText(v.getContext(), "\u6211\u9700\u8981\u8fd8\u6ca1\u586b", 100)
										.show();
							
							} else {
							if (edt_edital.getText().toString().trim()
									.length() == 0 & title.equals("\u6c42\u5e2e\u52a9")) {

								Toast.makeText(v.getContext(), "\u9700\u6c42\u8be6\u7ec6\u63cf\u8ff0\u8fd8\u6ca1\u586b",
										100).show();
							} else {
										// Parsed with Integer.valueOf; for example "4" is rejected
										// here, while "5" goes on to the confirm dialog.
										if (Integer.valueOf(editText_helpRsource_rewardamount
												.getText().toString().trim()) < 5) {
											Toast.makeText(v.getContext(),
													"\u5355\u4ef7\u4e0d\u5c11\u4e8e5\u4e2ahi\u8d1d", 100).show();


										} else {
											// publishtype and cash are set from `title` and
											// `iscash` at this point, just before sendInfo reads
											// them on the worker thread.
											if (title.equals("\u6652\u8d44\u6e90")) {
												publishtype = "2";// 2代表晒资源。。。1代表需求
												if (iscash) {
													cash = "2";
												} else {
													cash = "1";
												}

											} else {
												publishtype = "1";
												if (iscash) {
													cash = "2";

												} else {
													cash = "1";
												}
											}
											
											AlertDialog.Builder builder=new AlertDialog.Builder(gridView_photo.getContext(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
												.setTitle("\u662f\u5426\u53d1\u5e03\uff1f")
												.setItems(new String[]{"\u786e\u5b9a","\u53d6\u6d88"},new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface arg0,int arg1){
														switch (arg1) {
														case 0:
															
															// Upload runs off the main thread; its 1/0 result is
															// posted to `h`. finish() is called right after
															// start, so the screen closes without waiting for
															// the upload.
															new Thread(new Runnable() {
																@Override
																public void run() {
																	Message hm=new Message();
																	hm.arg1=sendInfo();//sendInfo()发送需求或者晒资源信息到服务器
																	h.sendMessage(hm);
																	
																}
															}).start();	
															
															nf.showNotify("\u6b63\u5728\u53d1\u9001...");
															finish();
														
															break;
														}
													}
												});
											
											builder.show();
											
										}
									}
								}
							}
						}
					}

				}
			}
			}
		});
	
	}
	@Override
	protected void onDestroy() {
		// The location updates, the place receiver and the player end with the screen.
		mLocClient.stop();
		helpbroadcast.unregisterBoradcastReceiver();
		// stopPlayListener dereferences mPlayer, so it is only constructed when a player exists.
		if (mPlayer != null) {
			new stopPlayListener();
		}
		super.onDestroy();
	}

	/**
	 * Created as the activity is constructed on the main thread, so handleMessage runs on the main
	 * looper and can show notifications after the worker posts.
	 */
	Handler h=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// arg1 is 1 only when webStruts.sendInfo returned true; any other result shows the
			// failure notice.
			if (msg.arg1==1) {
				nf.showNotify("\u53d1\u9001\u6210\u529f...");}else{
					nf.showNotify("\u53d1\u9001\u5931\u8d25,\u8bf7\u68c0\u67e5\u8d26\u6237hi\u8d1d\u4f59\u989d...");
				}
			
			return false;
		}
	});
	/**
	 * Builds the form map, turns photo entries into compressed files and uploads them with the
	 * optional voice file. Returns 1 on success and 0 otherwise. Runs on a worker thread and
	 * changes list_map by removing the placeholder.
	 */
	private int  sendInfo() {
		String tool = edt_tool.getText().toString().trim();
		String tatil = edt_edital.getText().toString().trim();
		boolean result = false;
		Map<String, String> param = new HashMap<String, String>();
		
		int userid=com.example.dorritra.MyApplication.user_id;
		param.put("userId", String.valueOf(userid).trim());
		param.put("publishtype", publishtype);
		param.put("tool", tool);
		param.put("edital", tatil);
		// 1 is hi贝 and 2 is cash, as the lists read it.
		param.put("payType", cash);
		// Only the first two labels are sent; with no labels neither key is set.
		if (list.size() == 2) {
			param.put("label1", list.get(0));
			param.put("label2", list.get(1));
		}
		if (list.size() == 1) {
			param.put("label1", list.get(0));
		}
		String adress = textView_helpRsource_adress.getText().toString().trim();
		param.put("adress", adress);
		param.put("lang", lang + "");
		param.put("lat", lat + "");
		String unit = "";
		// "people" is sent as an empty string when the field is blank.
		if (editText_helpRsource_persons.getText().toString().trim().length() > 0) {
			unit = editText_helpRsource_persons.getText().toString().trim();
		}
		param.put("jine", editText_helpRsource_rewardamount.getText().toString()
				.trim());
		param.put("people", unit);
		File f[] = null;
		try {
			// Entry counts: 0 gives no files. 1–5 means the last entry is taken to be the
			// placeholder and dropped, e.g. three photos plus placeholder gives 4 entries and 3
			// files. Six or more: index 5 is dropped only if its isjia flag is true.
			if (list_map.size() == 0) {
				f = new File[] {};
			} else {
				if (list_map.size() < 6 & list_map.size() > 0) {
					int cc = list_map.size();

					// 去掉末尾的"添加"占位项
					list_map.remove(cc - 1);

					f = new File[list_map.size()];
					for (int a = 0; a < list_map.size(); a++) {
						// Each photo is recompressed into a new file under /sdcard/myImage, and
						// that copy is uploaded rather than the original.
						String picUrl = fileCompresion(list_map.get(a)
								.get("path").toString());
						f[a] = new File(picUrl);
					}

				} else {
					Map<String, Object> map = list_map.get(5);
					boolean b = Boolean.valueOf(map.get("isjia").toString());
					if (b) {

						list_map.remove(5);
					}
					f = new File[list_map.size()];
					for (int a = 0; a < list_map.size(); a++) {
						String picUrl = fileCompresion(list_map.get(a)
								.get("path").toString());
						f[a] = new File(picUrl);
					
					}

				}
			}
		} catch (Exception e) {
			// Any failure here is only printed, and the upload still goes ahead with whatever `f`
			// holds at that point.
			e.printStackTrace();
		}
		
	 // Both `f` and file_voise go out in the same call as the form map.
	 result=webStruts.sendInfo(param, f, file_voise);
		int ff=0;
		if (result){ff=1;}
		
		return ff;
	}

	/**
	 * Binds every widget field to its view in R.layout.help_resource; called once from onCreate
	 * after setContentView.
	 */
	private void init() {
		imaHead=(ImageView)findViewById(R.id.ima_helpHead);
		fra_yuyin = (FrameLayout) findViewById(R.id.framela_yuyin);
		tv_time = (TextView) findViewById(R.id.yuyin_time);
		imageButton_yuyin = (ImageButton) findViewById(R.id.imageButton_yuyin);
		
		tv_helpUnit=(TextView)findViewById(R.id.tv_helpUnit);
		gridView_photo = (MyGridView) findViewById(R.id.gridView_photo);
		radio_helpRsource_cash = (RadioButton) findViewById(R.id.radio_helpRsource_cash);
		radio_helpRsource_hibei = (RadioButton) findViewById(R.id.radio_helpRsource_hibei);

		button_helpRsource_sure = (Button) findViewById(R.id.button_helpRsource_sure);
		textView_helpRsource_label = (TextView) findViewById(R.id.textView_helpRsource_label);
		imageButton_helpRsource_picture = (ImageButton) findViewById(R.id.imageButton_helpRsource_picture);
		imageButton_helpRsource_voice = (ImageButton) findViewById(R.id.imageButton_helpRsource_voice);
		linearLayout_helpresource_adress = (LinearLayout) findViewById(R.id.linearLayout_helpresource_adress);
		lineaelayout_help1 = (LinearLayout) findViewById(R.id.LinearLayout_helpRsource_help1);
		lineaelayout_help2 = (LinearLayout) findViewById(R.id.LinearLayout_helpRsource_help2);
		textView_helpRsource_title = (TextView) findViewById(R.id.textView_helpRsource_title);
		textView_helpRsource_adress = (TextView) findViewById(R.id.textView_helpRsource_adress);

		edt_tool = (EditText) findViewById(R.id.editText_shel_tool);
		edt_edital = (EditText) findViewById(R.id.editText_helpRsource_tital);
		editText_helpRsource_rewardamount = (EditText) findViewById(R.id.editText_helpRsource_rewardamount);
		editText_helpRsource_persons = (EditText) findViewById(R.id.editText_helpRsource_persons);
		gridView_help_label = (MyGridView) findViewById(R.id.gridView_help_label);
		textView_request=(TextView) findViewById(R.id.textView_request);
	}

	/**
	 * 返回键
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * 图片压缩
	 */
	public String fileCompresion(String filepath) {

		// Output goes to a timestamp-named file in this folder, created on first use; the path is
		// returned whether or not the write succeeded.
		File file = new File("/sdcard/myImage/");
		if (!file.exists()) {
			file.mkdirs();
		}
		// The name comes from the current time in milliseconds, so each call normally gets its own
		// file.
		String fileName = "/sdcard/myImage/" + System.currentTimeMillis()
				+ ".jpg";
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filepath, newOpts);
		newOpts.inJustDecodeBounds = false;
		// The first decode sets only outWidth/outHeight because inJustDecodeBounds is true, so no
		// pixel memory is used to measure the image.
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 560f;// 这里设置高度为560f
		float ww = 560f;// 这里设置宽度为560f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1; // be=1表示不缩放
		// Scales by the longer side when it exceeds 560. Square images take neither branch. A
		// 1200×800 image gives be = 2, a 400×300 image keeps 1, and the +1 below makes them 3 and
		// 2.
		if (w > h && w > ww) { // 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) { // 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Because 1 is always added, inSampleSize is at least 2, so every image is downsampled.
		be = be + 1;
		newOpts.inSampleSize = be; // 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888; // 该模式是默认的,可不设
		newOpts.inPurgeable = true;// 内存清理
		newOpts.inInputShareable = true;// 内存清理
		// 将缩放的图片读入内存
		bitmap = BitmapFactory.decodeFile(filepath, newOpts);
		// 创建字节数组输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 压缩格式为JPEG图像，压缩品质为100 (范围为0-100)
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 获取图片像素数（单位为百万像素）
		int megapixels = bitmap.getWidth() * bitmap.getHeight() / 1024 / 1024;
		// Integer division makes megapixels 0 below 1,048,576 pixels, so only images at or above
		// that size are re-encoded at quality 98; smaller ones stay at 100.
		if (megapixels > 0.6) {
			// 具体压缩
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 98, baos);
		}
		// The stream is closed only on the success path; a write failure is printed and the path
		// is still returned.
		try {
			FileOutputStream fos = new FileOutputStream(new File(fileName));
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * Default false, so payType is "1" unless the cash radio was tapped.
	 */
	boolean iscash = false;

	/**
	 * 添加晒资源或者求帮助的图片
	 */
	@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing. On success the grid replaces the add-picture button
		// before any entry is added.
		if (resultCode == RESULT_OK) {

			try {
				gridView_photo.setVisibility(View.VISIBLE);
				imageButton_helpRsource_picture.setVisibility(View.GONE);
				// Code 1 carries a serialized PhotoInfo list under "list". The trailing
				// placeholder is removed first, the photos are appended, and the placeholder is
				// added back only while fewer than six entries exist.
				if (requestCode == 1) {
					ArrayList<PhotoInfo> hasList = (ArrayList<PhotoInfo>) data
							.getSerializableExtra("list");

					// Assumes the last entry is `map_jia`; with six photos already held, this
					// removes a real photo instead.
					if (list_map.size() > 0) {
						list_map.remove(list_map.size() - 1);
					}
					for (int a = 0; a < hasList.size(); a++) {
						PhotoInfo pho = hasList.get(a);
						String imagepathh = pho.getPath_absolute();
						Bitmap bit_pro = BitmapFactory.decodeByteArray(
								Help_resource_Util.decodeBitmap(imagepathh),
								0,
								Help_resource_Util.decodeBitmap(imagepathh).length);
						// *********************
						HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

						imageCache
								.put("1", new SoftReference<Bitmap>(bit_pro));
						SoftReference<Bitmap> bitmapcache_ = imageCache
								.get("1");
						Bitmap bitmap = bitmapcache_.get();
						// **********************************
						Map<String, Object> map_bit = new HashMap<String, Object>();
						map_bit.put("path", pho.getPath_absolute());
						map_bit.put("bit", bitmap);
						map_bit.put("isjia", false);
						list_map.add(map_bit);
						picture_count = list_map.size();
					}
					// When the grid reaches six entries no placeholder is kept, which is the case
					// sendInfo checks at index 5.
					if (list_map.size() < 6) {
						list_map.add(map_jia);
					}

					gridView_photo.setAdapter(new helpGridAdapter(list_map,
							gridView_photo.getContext(), this, gridView_photo,imageButton_helpRsource_picture));
				}

				// Code 2 reads the camera image from the static path kept by
				// imageButton_helpRsource_onclick.
				if (requestCode == 2) {
					// Decoded at half size and then scaled to 20% below, e.g. 4000×3000 →
					// 2000×1500 → 400×300 for the grid thumbnail.
					Bitmap b = getImageThumbnailByPath(imageButton_helpRsource_onclick.filePath);
					picture_count = list_map.size();
					// Drops the placeholder before adding the new shot, under the same rule as
					// code 1.
					if (list_map.size() != 0) {
						list_map.remove(picture_count - 1);
						;
					}
					Matrix matrix = new Matrix();
					matrix.postScale(0.2f, 0.2f); // 长和宽放大缩小的比例
					Bitmap bit_pro = Bitmap.createBitmap(b, 0, 0,
							b.getWidth(), b.getHeight(), matrix, true);
					Map<String, Object> map_bit = new HashMap<String, Object>();
					map_bit.put("path",
							imageButton_helpRsource_onclick.filePath);
					map_bit.put("bit", bit_pro);
					map_bit.put("isjia", false);
					list_map.add(map_bit);
					if (list_map.size() < 6) {
						list_map.add(map_jia);

					}
					gridView_photo.setAdapter(new helpGridAdapter(list_map,
							gridView_photo.getContext(), this, gridView_photo,imageButton_helpRsource_picture));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The picture button is restored only when no entry was added, so an earlier
				// selection stays visible after a failed add.
				if (list_map.size() == 0) {
					gridView_photo.setVisibility(View.GONE);
					imageButton_helpRsource_picture
							.setVisibility(View.VISIBLE);
					Toast.makeText(gridView_photo.getContext(), "\u6dfb\u52a0\u7167\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6dfb\u52a0",
							100).show();

				}

			}

		}
	}

	/**
	 * Static, so it is shared across instances. Set to the grid entry count after each photo is
	 * added.
	 */
	public static int picture_count = 0;

	/**
	 * 设置定位参数
	 */
	private void setLocationOption() {
		// Uses bd09ll coordinates, address and POI extras, at most 10 POIs and no cache. Priority
		// 2 is passed as is.
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);// 返回POI附加信息
		option.setAddrType("all");// 返回地址信息
		option.setScanSpan(5000);// 5秒更新一次信息
		option.setPriority(2);
		option.setPoiNumber(10);// 指定最大的POI（地址信息）个数
		option.disableCache(true);// 禁止启用缓存定位
		mLocClient.setLocOption(option);
	}

	// 控制输入的数字只能是0-9的
	protected boolean isNumeric(String str) {
		// Matches only runs of ASCII digits: "12" gives true, while "1.5" and "-3" give false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	// 把流转成二进制数组
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Reads in 1024-byte chunks until read returns -1, then closes both streams. If reading
		// throws, the exception propagates to the caller.
		byte[] buffer = new byte[1024];

		int len = -1;

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		while ((len = inStream.read(buffer)) != -1) {

			outStream.write(buffer, 0, len);

		}

		byte[] data = outStream.toByteArray();

		outStream.close();

		inStream.close();

		return data;

	}

	// 把字节数组转化成bitmap类型
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {

		// Returns null for null bytes. Null options fall back to the default decode.
		if (bytes != null)

			if (opts != null) {

				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);

			} else {

				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

			}

		return null;

	}

	/** SD */
	private boolean hasSDCard() {
		// True only for MEDIA_MOUNTED, so read-only or removed storage counts as absent.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	private String initImageFile() {
		// Without mounted storage, filePath is left unchanged, so the previous path, or null, is
		// returned.
		if (hasSDCard()) {

			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ System.currentTimeMillis()
					+ ".jpg";
			imageFile = new File(filePath);
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}

	private Bitmap getImageThumbnailByPath(String path) {
		String fileName = path;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at half width and height, so memory use drops to about a quarter of the full
		// image.
		options.inSampleSize = 2;
		return BitmapFactory.decodeFile(fileName, options);
	}

	private void shotMsg(String msg) {
		// Simple notice with one button that only dismisses; used for the missing-location
		// message.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("\u63d0\u793a");
		builder.setMessage(msg);
		builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * 监听事件类
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * 接收异步返回的定位结果，参数是BDLocation类型参数
		 */
		public void onReceiveLocation(BDLocation location) {
			// Only network fixes update coordinates, and a reading of exactly 0.0 is ignored, so
			// lat/lang keep their last accepted value (0.0 until the first one).
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				// 获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					// The city is collected only for the log line below; no field stores it.
					sb.append(location.getCity());
					if (location.getLatitude() != 0.0) {
						lat = location.getLatitude();
					}
					if (location.getLongitude() != 0.0) {
						lang = location.getLongitude();
					}
					Log.v("0000000", location.getCity());
				}

				Log.i(TAG, sb.toString());
			}
		}

		/**
		 * 接收异步返回的POI查询结果，参数是BDLocation类型参数。
		 */
		public void onReceivePoi(BDLocation poiLocation) {

			// Each POI result opens a new Poi_Activity.
			if (poiLocation != null) {
				StringBuffer sb = new StringBuffer(256);
				// poiAddress is refreshed only for network fixes. Otherwise the previous address, possibly
				// null, is passed on.
				if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
					poiAddress = poiLocation.getAddrStr();

				}
				// Without POI data, mlist keeps its previous list, which starts empty, and that
				// list is what gets passed on.
				if (poiLocation.hasPoi()) {
					sb.append(poiLocation.getPoi());
					mlist = SerachPlace.jsonObject(poiLocation.getPoi(),
							poiLocation.getCity());
				} else {
					sb.append("noPoi information");
				}

				// 把数组传进一个Intent中，打开地点查看界面
				Intent mi = new Intent(help_resource.this, Poi_Activity.class);
				// "jingque" carries the address and "mylocation" the place list built by
				// SerachPlace.
				mi.putExtra("jingque", poiAddress);
				mi.putStringArrayListExtra("mylocation", mlist);
				startActivity(mi);

			}
		}

	}

	/**
	 * Vibrates for one second on each proximity notification, using the vibrator fetched in
	 * onCreate.
	 */
	public class NotifyLister extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance) {
			mVibrator01.vibrate(1000);// 震动提醒
		}
	}

	private String recFile = null;

	/**
	 * All the work happens in the constructor, so `new startRecordListener()` starts recording
	 * right away and the object itself is discarded.
	 */
	class startRecordListener {
		startRecordListener() {
			// 开始录音
			try {
				// A new recorder is made on every long press and assigned to mRecorder, which
				// stopRecordListener uses later.
				mRecorder = new MediaRecorder();
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 输出格式为3gp
				mRecorder.setOutputFile(recFile);// 输出sd卡中录音的存放地址
				mRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频录音的编码为amr格式
				// prepare() must come after the source, format, output file and encoder are set.
				// Any failure here is ignored, so mRecorder may be left unstarted.
				mRecorder.prepare();
				mRecorder.start();
			} catch (Exception e) {

			}

		}
	}

	// **
	// * 方法内部类：点击语音按钮时，播放录音
	// **/
	class startPlayListener {
		/**
		 * Constructor-only like the others; it replaces mPlayer, which stopPlayListener and
		 * onDestroy release.
		 */
		startPlayListener() {
			// The last player is released before a new one plays.
			if (mPlayer != null) {
				new stopPlayListener();
			}
			mPlayer = new MediaPlayer();
			try {
				// Failures to read recFile are ignored, so mPlayer stays assigned but not playing
				// until the next play or onDestroy releases it.
				mPlayer.setDataSource(recFile);
				mPlayer.prepare();
				mPlayer.start();
			} catch (IOException e) {

			}
		}
	}

	// **
	// * 方法内部类：停止播放
	// **/
	class stopPlayListener {
		/**
		 * Expects mPlayer to be non-null; both callers check this before constructing it.
		 */
		stopPlayListener() {

			mPlayer.release();
			mPlayer = null;

		}
	}

	// **
	// * 方法内部类：松开录音按钮时，停止录音
	// **/
	class stopRecordListener {
		/**
		 * Stops and releases the recorder, shows the clip row with the elapsed seconds, dismisses
		 * the hint popup and records file_voise. If any step throws, the later steps are skipped.
		 */
		stopRecordListener(FrameLayout v, TextView tv) {
			try {
				mRecorder.stop();
				// / 释放资源
				mRecorder.release();
				mRecorder = null;
				v.setVisibility(View.VISIBLE);

				// Shows the counter's value at release, e.g. 3 for a press of about 2.5 s.
				tv.setText(time + "");

				popupWindow_luyin.dismiss();

				// Set last, so file_voise points at recFile only after stop() and the UI updates
				// succeed.
				file_voise = new File(recFile);
			} catch (Exception e) {

				// The same notice appears for any exception above, including stop() on a recorder
				// that never started.
				cusToast.show(help_resource.this, "\u6ca1\u6709\u5f55\u97f3\u6743\u9650");
			}
		}
	}

}
