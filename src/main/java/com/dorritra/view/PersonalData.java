/*
 * Shows the signed-in user's profile and lets them edit it and upload it again. intitial() binds
 * the views and registers the Broadcast receivers, then starts a worker thread whose PersonModel
 * reaches the getUserInfo handler, which fills the views. Row clicks open dialogs, a date picker
 * or other screens, and edited values come back through the receivers kept in broadcasts. A new
 * head picture goes camera (request 1) or gallery (request 2), then ClipActivity (request 3),
 * whose result path lands in temppath. submit() checks the birthday, then uploads the view texts
 * and that file on a worker thread, and editUserInfo reports the outcome and closes the screen.
 */
package com.dorritra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.Broadcast;
import com.dorritra.model.PersonModel;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.DateTimePickDialogUtil;
import com.dorritra.utils.dateUtil;
import com.dorritra.utils.getConByBirth;
import com.dorritra.utils.webStruts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonalData extends Activity implements View.OnClickListener {
	Button btnEtInfo;
	LinearLayout linHead, linName, linCode, linSex, linBirth, linStar,
			linOcc, linAddr, linMail, linSign;
	ImageButton imageButton_personaldata_back;
	// 用户个人信息控件
	TextView textView_personalData_Nickname, textView_personalData_sex,
			textView_personalData_Birthday, TextView_personalData_Constellation,
			textView_personalData_Occupation, textView_personalData_adress,
			textView_personalData_email, tv_info_sign;
	ImageView imageView_personalData_HeadPortrait, ImageView_personalData_QRcode;
	Button button_personalData_reward;// 打赏
	Button button_personalData_Addfriends;// 加好友
	Button button_personalData_Report;// 举报
	Button button_personaldata_sure;
	/**
	 * Camera output file made by initImageFile() before the camera starts; onActivityResult
	 * request 1 needs it to exist.
	 */
	private File imageFile;
	ProgressDialog progressDialog;
	Context context;
	private Uri originalUri;
	byte[] mContent;
	/**
	 * Path of the picture to crop. initImageFile() sets it for the camera, and the gallery branch
	 * of onActivityResult overwrites it with the chosen image's path.
	 */
	private String filePath;

	/**
	 * Path of the cropped head picture returned by ClipActivity. While it stays empty, submit()
	 * sends no file and the "headPictuer" broadcast carries an empty path.
	 */
	String temppath = "";
	/**
	 * Loading dialog shown in intitial() just before getUserInfo() starts, so that both handlers
	 * can dismiss it.
	 */
	private ProgressDialog bar;

	/**
	 * Runs on the main thread with the upload result in arg1, where 1 means success. Both dialogs
	 * are dismissed and the screen finishes on success and on failure alike.
	 */
	Handler editUserInfo = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			bar.dismiss();
			if (msg.arg1 == 1) {
				Toast.makeText(PersonalData.this, "资料修改成功", 100).show();
				// Other screens listening for "headPictuer" get the cropped picture's path in
				// "path".
				Intent mIntent = new Intent("headPictuer");
				mIntent.putExtra("path", temppath);
				sendBroadcast(mIntent);
			} else {
				Toast.makeText(PersonalData.this, "修改失败", 100).show();
			}
			progressDialog.dismiss();
			finish();
		}
	};
	/**
	 * Receives the PersonModel from getUserInfo() in msg.obj. The model's own bitmap is set first,
	 * then the ImageLoader request replaces it with the network image, showing morentouxiang while
	 * loading and on error.
	 */
	Handler getUserInfo = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			bar.dismiss();
			PersonModel mod = (PersonModel) msg.obj;
			imageView_personalData_HeadPortrait.setImageBitmap(mod.getBit_head());
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					imageView_personalData_HeadPortrait,
					R.drawable.morentouxiang, R.drawable.morentouxiang);
			imageLoader.get(mod.getHeadUrl(),listener);
			textView_personalData_Nickname.setText(mod.getNickname());
			ImageView_personalData_QRcode.setImageBitmap(mod.getCode());
			String sexText;
			// Sex code "0" is shown as 男 and any other value as 女.
			if (mod.getSex().equals("0")) {
				sexText = "男";
			} else
				sexText = "女";
			textView_personalData_sex.setText(sexText);
			textView_personalData_Birthday.setText(mod.getBirthday());
			TextView_personalData_Constellation.setText(mod.getConstellation());
			textView_personalData_Occupation.setText(mod.getOccupation());
			textView_personalData_adress.setText(mod.getAdress());
			textView_personalData_email.setText(mod.getEmail());
			tv_info_sign.setText(mod.getSignature());
		}
	};
	/**
	 * Set in onCreate after intitial() has already started the load. The reply is handled on the
	 * main thread only after onCreate returns, so imageLoader exists by the time the handler uses
	 * it.
	 */
	ImageLoader imageLoader;
	RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_data);
		// 初始化用户信息的控件
		intitial();
		mQueue = Volley.newRequestQueue(this);
		imageLoader= new ImageLoader(mQueue, new BitmapCache());
		context = imageView_personalData_HeadPortrait.getContext();
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Binds every view, makes each profile row clickable, wires the constellation watcher and the
	 * broadcast receivers, then shows the loading dialog and starts the profile request.
	 */
	private void intitial() {
		btnEtInfo = (Button) findViewById(R.id.btn_et_info);
		textView_personalData_adress = (TextView) findViewById(R.id.tv_info_addr);
		tv_info_sign = (TextView) findViewById(R.id.tv_info_sign);
		textView_personalData_email = (TextView) findViewById(R.id.tv_info_mail);
		textView_personalData_Occupation = (TextView) findViewById(R.id.tv_info_occ);
		TextView_personalData_Constellation = (TextView) findViewById(R.id.tv_info_cons);
		textView_personalData_Birthday = (TextView) findViewById(R.id.tv_info_birth);
		textView_personalData_Nickname = (TextView) findViewById(R.id.tv_info_name);
		imageView_personalData_HeadPortrait = (ImageView) findViewById(R.id.ImageView_personalData_HeadPortrait);
		ImageView_personalData_QRcode = (ImageView) findViewById(R.id.ImageView_personalData_QRcode);
		textView_personalData_sex = (TextView) findViewById(R.id.tv_info_sex);

		linHead = (LinearLayout) findViewById(R.id.lin_head);
		linName = (LinearLayout) findViewById(R.id.lin_name);
		linCode = (LinearLayout) findViewById(R.id.lin_code);
		linSex = (LinearLayout) findViewById(R.id.lin_sex);
		linBirth = (LinearLayout) findViewById(R.id.lin_birth);
		linStar = (LinearLayout) findViewById(R.id.lin_star);
		linOcc = (LinearLayout) findViewById(R.id.lin_occup);
		linAddr = (LinearLayout) findViewById(R.id.lin_addr);
		linMail = (LinearLayout) findViewById(R.id.lin_mail);
		linSign = (LinearLayout) findViewById(R.id.lin_sign);
		linHead.setOnClickListener(this);
		linName.setOnClickListener(this);
		linCode.setOnClickListener(this);
		linSex.setOnClickListener(this);
		linBirth.setOnClickListener(this);
		linStar.setOnClickListener(this);
		linOcc.setOnClickListener(this);
		linAddr.setOnClickListener(this);
		linMail.setOnClickListener(this);
		linSign.setOnClickListener(this);
		btnEtInfo.setOnClickListener(this);
		// Keeps the constellation in step with the birthday whenever the birthday text changes,
		// whether from the picker, a broadcast or the loaded profile.
		textView_personalData_Birthday
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					// Needs a two-digit month at index 5–6 and a day at 8–9. For example,
					// "1990年01月01日" gives month 1 and day 1. Shorter text is left alone.
					@Override
					public void afterTextChanged(Editable s) {
						// 生日变化后根据月、日重新计算星座
						new getConByBirth();
						String date = textView_personalData_Birthday.getText()
								.toString().trim();
						// An empty or short birthday has no month and day to read.
						if (date.length() < 10) {
							return;
						}
						String month = date.substring(5, 7);
						String day = date.substring(8, 10);
						int mont = Integer.valueOf(month);
						int da = Integer.valueOf(day);
						String conse = getConByBirth.getConByBirth(mont, da);
						TextView_personalData_Constellation.setText(conse);
					}
				});

		// Each Broadcast receives one action and writes into the views it was given. "getBirthDay"
		// also gets the constellation view. Each is kept in broadcasts so onDestroy can unregister
		// it.
		broadcasts.add(new Broadcast(this, textView_personalData_Nickname)
				.registerBoradcastReceiver("getNickName"));
		broadcasts.add(new Broadcast(this, textView_personalData_Birthday,
				TextView_personalData_Constellation)
				.registerBoradcastReceiver("getBirthDay"));
		broadcasts.add(new Broadcast(this, textView_personalData_Occupation)
				.registerBoradcastReceiver("getOcc"));
		broadcasts.add(new Broadcast(this, textView_personalData_email)
				.registerBoradcastReceiver("getMail"));
		broadcasts.add(new Broadcast(this, tv_info_sign).registerBoradcastReceiver("getSign"));
		broadcasts.add(new Broadcast(this, textView_personalData_adress)
				.registerBoradcastReceiver("getAddr"));
		bar = ProgressDialog.show(this, null, "数据加载中。。。");
		getUserInfo();
	}

	private void refresh() {
		getUserInfo();
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch that opens another screen; its target class and extras
		// are set per case.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.lin_head:// 头像点击事件
			// Item 0 is the camera and item 1 the gallery. Item 2, cancel, matches no case and
			// only closes the dialog.
			new AlertDialog.Builder(PersonalData.this,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setItems(
					new String[] { "相机", "相册", "取消" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							switch (arg1) {
							case 0:// 拍照——调用摄像头拍照，然后将保存的照片放在一个Path中取出，new一个文件
								// imageFile must exist before the intent is built, because
								// EXTRA_OUTPUT points the camera at it. With no card there is none.
								if (!initImageFile()) {
									Toast.makeText(PersonalData.this, "没有SD卡，无法拍照", Toast.LENGTH_SHORT).show();
									break;
								}
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(imageFile));
								// Request code 1 sends the photo to cropping in onActivityResult.
								startActivityForResult(intent, 1);
								break;
							case 1:// 从相册选取
								Intent gallary = new Intent(
										Intent.ACTION_PICK,
										android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								// Request code 2 makes onActivityResult resolve the picked image's
								// file path before cropping.
								startActivityForResult(gallary, 2);
								break;

							}
						}
					}).show();
			break;
		case R.id.lin_name:// 昵称点击事件
			i.setClass(this, EditInfoActivity.class);
			i.putExtra("title", "更改昵称");
			i.putExtra("content", textView_personalData_Nickname.getText()
					.toString().trim());
			startActivity(i);
			break;
		// The choice only changes the displayed text, and submit() sends that text as the sex.
		case R.id.lin_sex:// 性别点击事件
			new AlertDialog.Builder(PersonalData.this,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setItems(
					new String[] { "男", "女", "取消" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							switch (arg1) {
							case 0:
								textView_personalData_sex.setText("男");
								break;
							case 1:
								textView_personalData_sex.setText("女");
								break;
							}
						}
					}).show();
			break;
		case R.id.lin_birth:
			// Builds today's date as year-month-day with no zero padding, using month + 1 because
			// Time.month counts from 0. The picker gets it together with "1990-01-01".
			Time t = new Time();
			t.setToNow(); // 取得系统时间。
			int year = t.year;
			// Time.month 从0开始计数
			int month = t.month + 1;
			int day = t.monthDay;
			String time = year + "-" + month + "-" + day;
			DateTimePickDialogUtil date = new DateTimePickDialogUtil(this,
					"1990-01-01", 1, false, time) {
				@Override
				protected void onSubmit(String dateTime) {
				}
				@Override
				protected void onCancel() {
				}
			};
			// Any text the picker places in the birthday view also fires the watcher that
			// recomputes the constellation.
			date.dateTimePicKDialog(textView_personalData_Birthday);
			break;
		case R.id.lin_occup:
			i.setClass(this, EditInfoActivity.class);
			i.putExtra("title", "更改职业");
			i.putExtra("content", textView_personalData_Occupation.getText()
					.toString().trim());
			startActivity(i);
			break;
		case R.id.lin_addr:
			// The address screen is opened with the boolean extra "getAddr" set to true.
			i.setClass(this, CityList_Activity.class);
			i.putExtra("getAddr", true);
			startActivity(i);
			break;
		case R.id.lin_mail:
			i.setClass(this, EditInfoActivity.class);
			i.putExtra("title", "更改邮箱");
			i.putExtra("content", textView_personalData_email.getText()
					.toString().trim());
			startActivity(i);
			break;
		case R.id.lin_sign:
			i.setClass(this, EditInfoActivity.class);
			i.putExtra("title", "更改签名");
			i.putExtra("content", tv_info_sign.getText().toString().trim());
			startActivity(i);
			break;
		case R.id.btn_et_info:
			submit();
			break;
		}
	}

	/**
	 * 获取用户资料
	 */
	private void getUserInfo() {
		// Fetches the profile for MyApplication.user_id off the main thread, then hands the model
		// to the getUserInfo handler, which updates the views on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				PersonModel mod = webStruts.getPerInfo(String.valueOf(MyApplication.user_id));
				Message msg = new Message();
				msg.obj = mod;
				getUserInfo.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 提交用户资料
	 */
	private void submit() {
		// The birthday must not be later than today. Otherwise nothing is uploaded and the screen
		// stays open.
		if (!jundge(textView_personalData_Birthday.getText().toString())) {
			Toast.makeText(this, "选择日期大于当前日期，保存失败", 100).show();
		} else {
			// Non-cancelable, so the user waits for the upload. editUserInfo dismisses it.
			progressDialog = new ProgressDialog(this,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正上传个人资料，请稍后...");
			progressDialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The head bitmap is left null because the picture travels separately as the
					// file argument.
					PersonModel mod = new PersonModel();
					mod.setBit_head(null);
					mod.setNickname(textView_personalData_Nickname.getText()
							.toString());
					mod.setSex(textView_personalData_sex.getText().toString());
					mod.setBirthday(textView_personalData_Birthday.getText()
							.toString());
					mod.setConstellation(TextView_personalData_Constellation
							.getText().toString());
					mod.setOccupation(textView_personalData_Occupation
							.getText().toString());
					mod.setAdress(textView_personalData_adress.getText()
							.toString());
					mod.setEmail(textView_personalData_email.getText()
							.toString());
					mod.setSignature(tv_info_sign.getText().toString());

					File file = null;
					try {
						// A non-empty temppath means a cropped picture was chosen, so it is
						// uploaded as a File. Otherwise file stays null.
						if (!temppath.equals("")) {
							file = new File(temppath);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Message msg = new Message();
					// editUserInfo returns 1 on success; the handler treats any other value as
					// failure.
					msg.arg1 = webStruts.editUserInfo(mod, file);
					editUserInfo.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 获取当前时间，并与提交时的时间比较
	 */
	private boolean jundge(String date) {
		// True when the birthday is on or before today. Both strings must begin in the yyyy年MM月dd日
		// form. DateFormat.parse(String) reads from the start and ignores trailing text, so the
		// appended time changes nothing. Example: "1990年01月01日" parses to an earlier day than
		// today, compareTo gives a negative value, and the method returns true.
		String s = date + " 11:11:11";
		String sysTime = dateUtil.getDateToString(System.currentTimeMillis());
		sysTime = sysTime + " 11:11:11";

		DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();

		try {
			c1.setTime(df.parse(s));
			c2.setTime(df.parse(sysTime));
		} catch (ParseException e) {
		}
		int result = c1.compareTo(c2);
		return result > 0 ? false : true;

	}

	/**
	 * Makes an empty .jpg named after the current millisecond in the external storage root and
	 * stores it in filePath and imageFile. Returns true whenever storage is mounted, even if
	 * creating the file threw, and false without touching either field otherwise.
	 */
	private boolean initImageFile() {
		boolean type = false;
		if (hasSDCard()) {
			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ System.currentTimeMillis() + ".jpg";
			imageFile = new File(filePath);
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			type = true;
		}
		return type;
	}

	/**
	 * 判断是否存在SDcard
	 * 
	 * @return
	 */
	private boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	/**
	 * 设置原图缩放图显示
	 * 
	 * @return
	 */
	private Bitmap getImageThumbnailByPath() {
		// inSampleSize 2 decodes every second pixel in each direction. A 2000x1000 photo comes
		// back as 1000x500.
		String fileName = filePath;
		// BitmapFactory.Options是用来设置要显示的bitmap的属性
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置inSampleSize 的值来对bitmap进行缩放
		options.inSampleSize = 2;
		// 最后通过BitmapFactory的decodeFile方法从指定的文件得到一个bitmap
		return BitmapFactory.decodeFile(fileName, options);
	}

	/*
	 * 读取输入流的全部字节
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies in 1 KB chunks until read returns -1, then closes both streams. An empty stream
		// gives a zero-length array.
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

	/*
	 * 把图片字节流数组转换为Bitmap
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// A null array gives null. A null opts decodes with the default options.
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;

	}

	/*
	 * 接收拍照、相册和裁剪的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		// Cancelled or failed results are ignored. Request codes are 1 camera, 2 gallery and 3 crop.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// A screen made anew while the camera was open has no imageFile.
				if (imageFile != null && imageFile.exists()) {
					Intent intent3 = new Intent(PersonalData.this,
							ClipActivity.class);
					intent3.putExtra("path", filePath);
					startActivityForResult(intent3, 3);
				}
				break;
			case 2:
				// The gallery result carries a content Uri. Its bytes go to mContent, and its file
				// path is looked up through the MediaStore DATA column so ClipActivity can be
				// given a path. Any exception is printed and cropping is skipped.
				originalUri = data.getData();
				try {
					// 通过URI读取原始图片的字节
					mContent = readStream(resolver.openInputStream(Uri
							.parse(originalUri.toString())));
					String[] proj = { MediaStore.Images.Media.DATA };
					// 好像是android多媒体数据库的封装接口
					// Cursor 这个是结果集
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					// 按我个人理解 这个是获得用户选择的图片的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ， 这个很重要，
					// 不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					filePath = cursor.getString(column_index);
					Intent intent3 = new Intent(PersonalData.this,
							ClipActivity.class);
					intent3.putExtra("path", filePath);
					startActivityForResult(intent3, 3);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:// 点击的是裁剪拍出来的
				// ClipActivity returns the cropped file's path in "path". Keeping it in temppath
				// makes submit() upload that file, and the picture is previewed at once.
				temppath = data.getStringExtra("path");
				imageView_personalData_HeadPortrait
						.setImageBitmap(getLoacalBitmap(temppath));
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	/*
	 * 加载本地图片
	 * 
	 * @param url
	 * 
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		try {
			// Decodes the whole file, then scales it to 40% on each side, so 1000x800 becomes
			// 400x320. A missing file gives null.
			FileInputStream fis = new FileInputStream(url);
			Bitmap bm = BitmapFactory.decodeStream(fis);
			Matrix matrix = new Matrix();  
			matrix.postScale(0.4f, 0.4f);

			return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Filled in intitial() and emptied of receivers in onDestroy.
	 */
	List<Broadcast> broadcasts = new ArrayList<Broadcast>();

	@Override
	protected void onDestroy() {
		// The receivers that write into this screen's fields go with it.
		for (Broadcast b : broadcasts) {
			b.unregisterBoradcastReceiver();
		}
		super.onDestroy();
	}
}
