/*
 * Completes a new member's profile after sign-up. The user picks an avatar by camera or gallery,
 * and either way the picture goes through ClipActivity for cropping; the user also enters a
 * nickname, a gender and at least one interest label, then submits. Submission runs
 * webStruts.wanshan and webStruts.MylabelSend on a worker thread and passes both integer results
 * to the hanRes handler on the UI thread. Only when both results equal 1 does the handler mark the
 * app as logged in, store the ids in the local history database, log into the chat service and
 * open MainActivity. filePath links the photo steps: camera setup, the gallery lookup and the crop
 * result each overwrite it, and submission uploads whatever file it names.
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.model.MylabelGridviewAdapter;
import com.dorritra.model.PersonModel;
import com.dorritra.utils.CustomProgressBar;
import com.dorritra.utils.DBHelperHistory;
import com.dorritra.utils.webStruts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善会员资料
 *
 */
public class wanShanRegister extends Activity {

	private ImageView ima_head;
	private EditText ed_name;
	private DatePicker dp;
	private RadioButton ra_man,ra_woman;
	private Button bt_finish;
	private Uri originalUri;
	/**
	 * Raw bytes of the picture picked from the gallery, filled in onActivityResult before the path
	 * lookup.
	 */
	private byte[] mContent;
	private webStruts webs;
	private File imageFile;
	/**
	 * Path of the current avatar image. The empty string means none was chosen, so submission
	 * builds no new File from it.
	 */
	private String filePath = "";
	/**
	 * Gender as sent to the server: 0 while the man button is checked, 1 otherwise. Starts at 0.
	 */
	private int sex=0;	
	private TextView tv_bir;
	GridView gv_label;
	MylabelGridviewAdapter lableAd;
	List<String> list;
	/**
	 * Selected labels, shared with MylabelGridviewAdapter through its constructor. Submission
	 * requires this list to be non-empty and sends it as the label list.
	 */
	List<String> list_sel = new ArrayList<String>();// 不重复存放选中的标签

	//返回
	ImageView back;
	DBHelperHistory dbh;
	String userId = "";
	String uid = "";
	LinearLayout line_date;
	File file = null;
	private CustomProgressBar progressDialog = null;// 进度条
	/**
	 * Set to true just before the chat login; the login's onError callback checks it.
	 */
	private boolean progressShow = false;// 进度条是否显示
	private MediaPlayer mPlayer = null;// 准备播放声音
	private MediaRecorder mRecorder = null;//录音
	private String recFile = null;//录音文件
	/**
	 * Stays empty in this class; it is passed as both the third and the fourth argument of
	 * MylabelSend.
	 */
	List<String> list_sel1 = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wanshan_data);

		// init must run first, because it binds gv_label and fills list, and the adapter below
		// needs both.
		init();
		dbh = new DBHelperHistory(wanShanRegister.this, "dbhistory", null, 2);
		// Both ids come from the launching intent; getStringExtra returns null when an extra is
		// missing.
		userId = getIntent().getStringExtra("userId");
		uid = getIntent().getStringExtra("uid");
		lableAd = new MylabelGridviewAdapter(list, gv_label.getContext(),
				"label", list_sel);
		gv_label.setAdapter(lableAd);
		ra_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Besides setting sex, this listener swaps the text colours of both buttons. The
				// woman listener below only sets sex, and the two agree on the values.
				if(isChecked)
				{
					sex=0;
					ra_man.setTextColor(Color.WHITE);
					ra_woman.setTextColor(Color.parseColor("#ffa405"));
				}
				else
				{
					sex=1;
					ra_man.setTextColor(Color.parseColor("#ffa405"));
					ra_woman.setTextColor(Color.WHITE);
				}
			}
		});		
		ra_man.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Returning false leaves every key event to the button's default handling.
				return false;
			}
		});
		ra_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sex = 1;
				} else {
					sex = 0;
				}
			}
		});
		// 头像上传

		ima_head.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The item index picks the source: 0 opens the camera (request 1), 1 opens the
				// gallery (request 2), and 2 only closes the list.
				new AlertDialog.Builder(wanShanRegister.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setItems(new String[]{"相机", "相册", "取消"}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0: {
								// With no card there is no file for the photo.
								if (!initImageFile()) {
									Toast.makeText(wanShanRegister.this, "没有SD卡，无法拍照", Toast.LENGTH_SHORT).show();
									break;
								}
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// With EXTRA_OUTPUT the camera writes the full picture into
								// imageFile, so the result handler reads that file rather than the
								// returned intent.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
								startActivityForResult(intent, 1);
								break;
							}
							case 1: {
								Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(intent, 2);// 采用ForResult打开
								break;
							}
							default:
								break;
						}
					}
				}).show();
			}
		});
		bt_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submission needs a nickname that is non-empty after trimming and at least one
				// selected label; otherwise only the toast below appears.
				final String name = ed_name.getText().toString().trim();
				boolean b = false;
				if (name.length() > 0 & list_sel.size() > 0) {

					b = true;
				}
				if (b == true) {
					final PersonModel mod = new PersonModel();
					mod.setNickname(name);
					mod.setSex("" + sex);
					mod.setUserId(userId);
					startProgressDialog();
					// Without a chosen avatar, file keeps its earlier value, which is null until a
					// submission that had a picture.
					if(!filePath.equals(""))
					{
						file = new File(filePath);
					}
					// The network calls run off the UI thread. Both results travel in arg1 and
					// arg2 to hanRes, the only place where the screen reacts to them.
					new Thread(){
						public void run() {

							int userResult = webStruts.wanshan(mod, file);
							int labelResult = webStruts.MylabelSend(userId + "",list_sel,list_sel1,list_sel1);
							Message me = new Message();
							me.arg1 = userResult;
							me.arg2 = labelResult;
							hanRes.sendMessage(me);
						};
					}.start();

				} else {
					Toast.makeText(v.getContext(), "请填写昵称和标签", 1000).show();
				}

			}

		});
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wanShanRegister.this.finish();
			}
		});

	}

	// 在外部存储上创建拍照保存的文件
	private boolean initImageFile() {
		// The file is named after the current time in milliseconds and placed under the external
		// storage root, so each capture gets a new file. filePath is set here, before the camera
		// runs. If createNewFile fails, the error is only printed and the method still returns
		// true.
		if (hasSDCard()) {

			filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + System.currentTimeMillis() + ".jpg";
			imageFile = new File(filePath);
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return true;

		} else {
			return false;
		}
	}

	// 外部存储是否已挂载
	private boolean hasSDCard() {
		// Only the MEDIA_MOUNTED state counts as usable; read-only and all other states return
		// false.
		String status = Environment.getExternalStorageState();

		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			return true;
		}

	}

	private void init() {
		webs = new webStruts();
		ima_head = (ImageView) findViewById(R.id.imageView_head);
		ed_name = (EditText) findViewById(R.id.editText_name);
		ra_man = (RadioButton) findViewById(R.id.radio_man);
		ra_woman = (RadioButton) findViewById(R.id.radio_woman);
		bt_finish = (Button) findViewById(R.id.button_finish);
		gv_label = (GridView) findViewById(R.id.gridView_label);
		back = (ImageView) findViewById(R.id.ziliao_back);
		// A fixed set of twenty interest labels, handed to the adapter in this order.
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
	}

	/* 处理图片 找到指定路径的图片，通过decodefile得到一个bitmap对象」 */
	private Bitmap getImageThumbnailByPath() {
		Bitmap bitmap = null;
		String uri = filePath;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 halves both width and height. A 2000x1000 photo therefore decodes as
		// 1000x500, a quarter of the pixels.
		opts.inSampleSize = 2;// 缩小原图大小 1/2，节省内存
		bitmap = BitmapFactory.decodeFile(uri, opts);// 根据路径找到图片并对图片进行压缩节省内存以便显示
		return bitmap;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte stream takes
		// reads of 1024, 1024 and 452. The method also closes the input stream, so the caller
		// hands over ownership of it.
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

	/* 处理返回结果 1：调用相机返回操作毕 2：调用图库返回操作毕 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		// Cancelled or failed results are ignored, and the avatar view stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					// A screen made anew while the camera was open has no imageFile.
					if (imageFile != null && imageFile.exists()) {
						Intent cropIntent = new Intent(wanShanRegister.this,
								ClipActivity.class);
						cropIntent.putExtra("path", filePath);
						startActivityForResult(cropIntent, 3);
					}
					break;
				case 2:
					// 通过getData获取Uri
					originalUri = data.getData();
					try {
						mContent = readStream(resolver.openInputStream(Uri
								.parse(originalUri.toString())));

						// The DATA column gives a filesystem path, which ClipActivity receives in
						// the "path" extra. moveToFirst expects the query to return a row.
						String[] proj = { MediaStore.MediaColumns.DATA };
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
						cursor.moveToFirst();
						filePath = cursor.getString(column_index);

						Intent cropIntent1 = new Intent(wanShanRegister.this,
								ClipActivity.class);
						cropIntent1.putExtra("path", filePath);
						startActivityForResult(cropIntent1, 3);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 3:// 头像剪切
					// The crop screen returns the final path in the same "path" extra. It replaces
					// filePath, so submission uploads the cropped image.
					filePath = data.getStringExtra("path");
					ima_head.setImageBitmap(PersonalData
							.getLoacalBitmap(filePath));
					super.onActivityResult(requestCode, resultCode, data);
					break;
				default:
					break;
			}
		}
	}

	/* 将字节数组（每条记录的img字段）转换为Bitmap对象 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {

		// Null bytes give null; null opts decode with the default options.
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	private void startProgressDialog() {
		// The dialog is built once and then reused; stopProgressDialog drops it, so the next start
		// builds a fresh one.
		if (progressDialog == null) {
			progressDialog = CustomProgressBar.createDialog(this);
			progressDialog.setMessage("注册中请稍后");
		}

		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The handler is created as a field while the activity is constructed on the main thread.
	 * handleMessage therefore runs on the UI thread, even though the worker thread sends to it.
	 */
	Handler hanRes = new Handler() {
		public void handleMessage(Message msg) {
			boolean userResult = msg.arg1 == 1 ? true : false;//完善个人信息
			boolean labelResult = msg.arg2 == 1 ? true : false;//上传标签
			stopProgressDialog();
			// Both results must be 1. Any other value from either call shows the failure toast and
			// keeps the user on this screen to retry.
			if (userResult & labelResult) {				
				
					shotMsg("新用户送30hi贝");
					MyApplication.isLogin = true;
					// Integer.valueOf throws NumberFormatException if userId is null or not
					// numeric.
					MyApplication.user_id = Integer.valueOf(userId);
					ContentValues value = new ContentValues();
					value.put("userid", userId);
					value.put("uid", uid);
					// Records both ids in the login table of the history database.
					dbh.insertHistory("login", value);
					progressShow = true;
					// The chat login uses uid as the user name and runs asynchronously, so the
					// next screen opens without waiting for it.
					LoginHuanxin(uid, "123456");
					startActivity(new Intent(wanShanRegister.this,
							MainActivity.class));
					finish();
					
								
			} 
			else {
				Toast.makeText(wanShanRegister.this, "完善个人信息失败", Toast.LENGTH_SHORT).show();
			}

		};
	};
	private void LoginHuanxin(final String currentUsername, final String currentPassword) {

		// On success the credentials are kept in MyApplication. A recorder is then started and at
		// once stopped and released, and any failure in those steps is swallowed.
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				// 登陆成功，保存用户名密码
				MyApplication.getInstance().setUserName(currentUsername);
				MyApplication.getInstance().setPassword(currentPassword);
				try {
					new startRecordListener();
					new stopRecordListener();
				} catch (Exception e) {

				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(final int code, final String message) {
				// The error callback takes no action, whether or not progressShow is set.
				if (!progressShow) {
					return;
				}
			}
		});
	}
	/** 语音对讲部分代码 **/
	class startRecordListener {//开始录音

		/**
		 * All the work happens in the constructor. It fills the shared recFile and mRecorder
		 * fields, which stopRecordListener later reads.
		 */
		public startRecordListener() {
			try {
				// 创建录音文件,
				recFile = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				recFile = recFile + "/audiorec.mp3";
				// 创建 MediaRecorder
				mRecorder = new MediaRecorder();
				// 设置录音为麦克风
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				// MediaRecorder needs this order: source, then format, then file and encoder, then
				// prepare before start. The stored data is 3GPP with AMR-NB audio, despite the
				// .mp3 name.
				mRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mRecorder.setOutputFile(recFile);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				mRecorder.prepare();
				mRecorder.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class stopRecordListener {//停止录音

		public stopRecordListener() {
			// stop can throw, for example when almost nothing has been recorded, and that error is
			// dropped. Clearing mRecorder afterwards makes the next start build a new recorder.
			try {
				// 停止录音
				mRecorder.stop();
			} catch (Exception e) {

			} finally {
				// 释放资源, also when stop fails
				mRecorder.release();
				mRecorder = null;
			}
		}
	}
	private void shotMsg(String msg) {
		// A plain notice dialog whose single button only dismisses it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		dialog.setTitle("提示");
		dialog.setMessage(msg);
		dialog.setIcon(R.drawable.hb);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		dialog.create().show();
	}
}
