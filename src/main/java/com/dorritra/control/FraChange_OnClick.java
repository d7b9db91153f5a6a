/*
 * Switches among four fragments from a bottom tab bar. A click on a tab's layout shows that
 * fragment, hides the other three, and marks only that tab's icon as selected. The message, circle
 * and center tabs check MyApplication.isLogin at click time, and when the user is not logged in
 * they show a login popup anchored to the tab instead. Home always opens. The constructor expects
 * icons, layouts and fragments in the fixed order home, message, circle, center.
 */
package com.dorritra.control;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.view.CenterFragment;
import com.dorritra.view.CircleFragment;
import com.dorritra.view.HomeFragment_;
import com.dorritra.view.MessageFragment;

import java.util.ArrayList;

public class FraChange_OnClick implements View.OnClickListener {
	//登录状态
	boolean login=MyApplication.isLogin;
	// 四个Fragment对应的ImageView
	private ImageView home, msg, circle, center;
	private LinearLayout lay_home, lay_message, lay_circle, lay_center;
	// 四个Fragment
	private HomeFragment_ homeFragment;
	private MessageFragment messageFragment;
	private CircleFragment circleFragment;
	private CenterFragment centerFragment;
	// 碎片管理类
	private FragmentManager manager;
	private FragmentTransaction transaction;
    Activity act;
	/**
	 * 接收主Activity传来的各种参数
	 * 
	 * @param imaList
	 *            四个Fragment对应的按钮
	 * @param linList
	 *            四个Fragment对应的按钮所属的LinerLayout
	 * @param fraList
	 *            四个Fragment
	 * @param manager
	 *            主Activity的碎片管理类
	 * @param transaction
	 *            主Activity的事务处理类（已实例化）
	 */
	public FraChange_OnClick(ArrayList<ImageView> imaList,
			ArrayList<LinearLayout> linList, ArrayList<Fragment> fraList,
			FragmentManager manager, FragmentTransaction transaction,Activity act) {
		// Each list needs at least four entries in order, and the fraList entries must be the
		// exact fragment types or these casts throw.
		home = imaList.get(0);
		msg = imaList.get(1);
		circle = imaList.get(2);
		center = imaList.get(3);
		lay_home=linList.get(0);
		lay_message=linList.get(1);
		lay_circle=linList.get(2);
		lay_center=linList.get(3);
		homeFragment = (HomeFragment_) fraList.get(0);
		messageFragment = (MessageFragment) fraList.get(1);
		circleFragment = (CircleFragment) fraList.get(2);
		centerFragment = (CenterFragment) fraList.get(3);
		this.manager = manager;
		// Stored here, but FragmentsShow begins a new transaction on every call, because a
		// committed transaction cannot be reused.
		this.transaction = transaction;
		this.act=act;
		// Home's icon starts selected; the fragments' starting visibility is left to the caller.
		home.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_home:
			FragmentsShow(homeFragment);
			SetFocused(home);break;
		case R.id.lay_message:
			if(MyApplication.isLogin){
			FragmentsShow(messageFragment);
			SetFocused(msg);
			}else{
				// A new popup is built for each click, anchored to the tapped tab.
				popLogin popl=new popLogin(v.getContext(), act);
				popl.showPopupWindow(v);
			}break;
		case R.id.lay_circle:
			if(MyApplication.isLogin){
			FragmentsShow(circleFragment);
			SetFocused(circle);
			}else{
				popLogin popl=new popLogin(v.getContext(), act);
				popl.showPopupWindow(v);
			}
			break;
		case R.id.lay_center:
			if(MyApplication.isLogin){
				FragmentsShow(centerFragment);
				SetFocused(center);
				}else{
					popLogin popl=new popLogin(v.getContext(), act);
					popl.showPopupWindow(v);
				}
			break;
		}
	}

	// 显示被点击的Fragment，其余三个隐藏
	private void FragmentsShow(Fragment fragment) {
		// All four fragments are hidden and the target shown in one transaction, so they switch
		// together. They are only hidden and shown, never added or replaced, so each keeps its
		// state.
		transaction = manager.beginTransaction();
		transaction.hide(homeFragment);
		transaction.hide(messageFragment);
		transaction.hide(circleFragment);
		transaction.hide(centerFragment);
		transaction.show(fragment);
		transaction.commit();//提交事务
	}

	// 设置点击效果
	private void SetFocused(ImageView image) {
		// 全部取消选中
		home.setSelected(false);
		msg.setSelected(false);
		circle.setSelected(false);
		center.setSelected(false);
		// 设置选中
		image.setSelected(true);
	}

}
