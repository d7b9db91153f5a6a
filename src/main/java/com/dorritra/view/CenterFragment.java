/*
 * Shows the signed-in user's profile screen: it inflates the layout, keeps the profile text views
 * and head image in static fields, and wires rows to explanation popups, a reward popup and other
 * activities. Every onStart calls the static getInfo, which, when logged in, fetches the profile
 * on a background thread and hands it to the static perhand. That handler fills the views and
 * loads the head photo through the shared ImageLoader. Because those views and the loader are
 * static, getInfo only has something to fill after onCreateView has run. A Broadcast receiver
 * registered on the head image refreshes it on "headPictuer" events and is unregistered in
 * onDestroyView.
 */
package com.dorritra.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.control.Broadcast;
import com.dorritra.control.CenterFragmentOntouch;
import com.dorritra.control.popReward;
import com.dorritra.control.word_translate;
import com.dorritra.model.personal_Mode;
import com.dorritra.utils.BitmapCache;
import com.dorritra.utils.webStruts;

public class CenterFragment extends Fragment {
	LinearLayout linGredit, linHibei, linZan, dashang,
			linearlayout_center_mylabel;
	static View v;
	static TextView nicheng, uid, xinyong, hibei, dianzanshu;
	RequestQueue mQueue;
	static ImageLoader imageLoader;
	static personal_Mode pm = new personal_Mode();
	static ImageView imaHead;
	static String center_photo = "";
	TextView textview_fragmentCenter_Modifyingdata;// 修改资料
	LinearLayout linerlayout_centrtFrament_wallet;

	/**
	 * Receives a personal_Mode in msg.obj, makes it the current pm, copies its fields into the
	 * text views and publishes the photo URL to MyApplication.headUrl. The photo is requested only
	 * when the URL is non-empty, so an empty URL keeps whatever image is already shown; any
	 * exception from the check or the request is swallowed.
	 */
	static Handler perhand = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			pm = (personal_Mode) msg.obj;
			nicheng.setText(pm.getNickname());
			uid.setText(pm.getUid());
			xinyong.setText(pm.getXinyong());
			hibei.setText(pm.getHibei());
			dianzanshu.setText(pm.getDianzanshu());

			MyApplication.headUrl = pm.getPhoto_url();
			center_photo = pm.getPhoto_url();
			try {
				if (!center_photo.equals("")) {
					// The same drawable serves as the placeholder while loading and as the image
					// on error.
					ImageListener listener = ImageLoader.getImageListener(
							imaHead, R.drawable.morentouxiang,
							R.drawable.morentouxiang);
					imageLoader.get(center_photo, listener);
				}
			} catch (Exception e) {

			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_center, null);

		LinearLayout mseting = (LinearLayout) v.findViewById(R.id.settingline);
		LinearLayout orderLin = (LinearLayout) v.findViewById(R.id.order);
		LinearLayout collection = (LinearLayout) v.findViewById(R.id.collection);
		dashang = (LinearLayout) v.findViewById(R.id.dashangpingtai);
		linGredit = (LinearLayout) v.findViewById(R.id.lin_credit);
		nicheng = (TextView) v.findViewById(R.id.nichen);
		uid = (TextView) v.findViewById(R.id.uid);
		xinyong = (TextView) v.findViewById(R.id.xinyong);
		hibei = (TextView) v.findViewById(R.id.hibei);
		dianzanshu = (TextView) v.findViewById(R.id.dianzanshu);

		// A new request queue and ImageLoader are built on each view creation; since imageLoader
		// is static, perhand uses the one from the latest view, with BitmapCache as its image
		// cache.
		mQueue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(mQueue, new BitmapCache());

		linGredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 String c = "当您售出一笔订单的时候信用+1哦~";
				 // Dims the whole activity window to half opacity while the popup is open; the
				 // dismiss listener restores full opacity on the same attributes object. The
				 // hi-bei and like rows below repeat this pattern with their own text.
				 final WindowManager.LayoutParams lp = getActivity().getWindow()
						 .getAttributes();
				 lp.alpha = 0.5f;
				 getActivity().getWindow().setAttributes(lp);
				 word_translate view = new word_translate(v.getContext(), c);
				 view.showPopupWindow(v);
				 view.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							lp.alpha = 1f;
							getActivity().getWindow().setAttributes(lp);
						}
					});
				
			}
		});
		linHibei = (LinearLayout) v.findViewById(R.id.lin_hibei);
		linHibei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String d = "hi贝是专属链帮的虚拟货币，可用于产品内部收支（发单、兑换实物和购买服务）1元=10 hi贝";
				 final WindowManager.LayoutParams lp = getActivity().getWindow()
						 .getAttributes();
				  lp.alpha = 0.5f;
				 getActivity().getWindow().setAttributes(lp);
				 word_translate view = new word_translate(v.getContext(), d);
				 view.showPopupWindow(v);
				 view.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							lp.alpha = 1f;
							getActivity().getWindow().setAttributes(lp);
						}
					});
			}
		});
		linZan = (LinearLayout) v.findViewById(R.id.lin_zan);
		linZan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 String e = "有人很欣赏你哟";
				 final WindowManager.LayoutParams lp = getActivity().getWindow()
						 .getAttributes();
				  lp.alpha = 0.5f;
				 getActivity().getWindow().setAttributes(lp);
				 word_translate view = new word_translate(v.getContext(), e);
				 view.showPopupWindow(v);
				 view.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							lp.alpha = 1f;
							getActivity().getWindow().setAttributes(lp);
						}
					});
			}
		});
		// 获取头像控件
		imaHead = (ImageView) v.findViewById(R.id.imageView_CenterHead);

		// 定义广播，监听更换头像时可以直接刷新
        headBroadcast = new Broadcast(getActivity(), imaHead).registerBoradcastReceiver("headPictuer");
        
        // Opens MyHomepage for the current user; user_id is turned into a string by concatenation,
        // and a "mine" extra of "1" is passed as well.
        imaHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MyHomepage.class);
				i.putExtra("userId", MyApplication.user_id + "");
				i.putExtra("mine", "1");
				getActivity().startActivity(i);
			}
		});

		// 设置按钮
		mseting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(),
						com.dorritra.view.Setiing.class));
			}
		});
		// 钱包按钮
		linerlayout_centrtFrament_wallet = (LinearLayout) v
				.findViewById(R.id.linerlayout_centrtFrament_wallet);

		// 个人标签按钮
		linearlayout_center_mylabel = (LinearLayout) v
				.findViewById(R.id.linearlayout_center_mylabel);

		orderLin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), Myorder.class));
			}
		});
		collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), Collection.class));
			}
		});
		dashang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popReward pop = new popReward(v.getContext(), getActivity());
				// The reward popup is shown with the nickname view passed in, not the tapped row.
				pop.showPopupWindow(nicheng);
			}
		});
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refetches on every start, so returning from another screen shows current profile data.
		getInfo();// 获取基本信息，显示基本信息
	}

	/**
	 * Static so other code can trigger a refresh. When not logged in it does nothing and the views
	 * keep their previous contents. The network call runs off the main thread and the result
	 * travels to perhand as msg.obj; pm is also assigned here before the handler sets it again.
	 */
	public static void getInfo() {
		if (MyApplication.isLogin) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					pm = webStruts.personal(MyApplication.user_id + "");
					Message m = new Message();
					m.obj = pm;
					perhand.sendMessage(m);
				}
			}).start();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Reads the static v, so it depends on onCreateView having inflated the layout first; the
		// touch listeners below need these fields set.
		intitial();// 初始化控件

		textview_fragmentCenter_Modifyingdata
				.setOnTouchListener(new CenterFragmentOntouch(getActivity()));
		linerlayout_centrtFrament_wallet
				.setOnTouchListener(new CenterFragmentOntouch(getActivity()));
		linearlayout_center_mylabel
				.setOnTouchListener(new CenterFragmentOntouch(getActivity()));
	}

	private void intitial() {// 初始化控件
		textview_fragmentCenter_Modifyingdata = (TextView) v
				.findViewById(R.id.tv_edit_info);
		linerlayout_centrtFrament_wallet = (LinearLayout) v
				.findViewById(R.id.linerlayout_centrtFrament_wallet);
		linearlayout_center_mylabel = (LinearLayout) v
				.findViewById(R.id.linearlayout_center_mylabel);
	}

	/**
	 * Assigned in onCreateView and used in onDestroyView to unregister the head-picture receiver.
	 */
	Broadcast headBroadcast;

	@Override
	public void onDestroyView() {
		// The receiver that writes into this view's head picture goes with it.
		headBroadcast.unregisterBoradcastReceiver();
		super.onDestroyView();
	}
}
