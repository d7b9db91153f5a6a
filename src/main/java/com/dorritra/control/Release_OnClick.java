/*
 * Handles the release button. At click time it reads the global login flag. A logged-in user gets
 * a full-width popup near the bottom of the screen with two icons; each opens help_resource with a
 * different "title" extra. Otherwise a login popup is shown instead. While the release popup is
 * open the activity window is dimmed, and the dimming is undone when it closes.
 */
package com.dorritra.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.dorritra.MyApplication;
import com.example.dorritra.R;
import com.dorritra.view.help_resource;

/*
 * resourceButton类的监听事件
 * 登录用户显示发布popwindow
 * 未登录用户弹出登录popwindow
 */
public class Release_OnClick implements View.OnClickListener {
	private Activity context;
	private View v;
	private boolean login = MyApplication.isLogin;
	private PopupWindow pop;
	private View view;
	public Release_OnClick(Activity context, View v) {//参数
		this.context = context;
		this.v = v;
	}

	@Override
	public void onClick(View arg0) {
		if (MyApplication.isLogin == true) {
			showPop();
			// This must run after showPop, because it reads the view and pop that showPop has just
			// created.
			initEvents();
		} else {
			popLogin popl = new popLogin(v.getContext(), context);
			popl.showPopupWindow(v);
		}
	}

	/*
	 * 加载相应的监听器
	 */
	private void initEvents() {
		// Looks the icons up in the view from the latest showPop, so each click wires up that
		// click's popup.
		ImageView help_release=(ImageView)view.findViewById(R.id.release_help);
		ImageView resource_release=(ImageView)view.findViewById(R.id.release_resource);
		//"求帮助"事件
	help_release.setOnClickListener(new View.OnClickListener() {//发布"求帮助"
			@Override
			public void onClick(View v) {
				// The popup is closed before the activity starts, which also runs the dismiss
				// listener and restores the window alpha.
				pop.dismiss();
				Intent i =new Intent (view.getContext(),help_resource.class);
				i.putExtra("title", "求帮助");
				view.getContext().startActivity(i);
			}
		});
		//"晒资源"事件
resource_release.setOnClickListener(new View.OnClickListener() {//发布"晒资源"
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// Same target as the help icon; only the "title" extra tells the two apart.
				Intent i =new Intent (view.getContext(),help_resource.class);
				i.putExtra("title", "晒资源");
				view.getContext().startActivity(i);
			}
		});
	}

	/*
	 * 显示pop
	 */
	@SuppressWarnings("deprecation")
	private void showPop() {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		view = context.getLayoutInflater().inflate(
				R.layout.popwindow_release, null);
		// Width is the full screen width in pixels, e.g. 1080 on a 1080-pixel-wide display. The
		// last argument makes the popup focusable.
		pop =  new PopupWindow(view,dm.widthPixels,LayoutParams.WRAP_CONTENT,true);
		// A background drawable is needed for taps outside the popup to close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// Lifted a tenth of the screen height above the bottom, e.g. 192 px on a 1920-pixel-tall
		// display.
		pop.showAtLocation(v, Gravity.BOTTOM, 0, dm.heightPixels/10);
		final WindowManager.LayoutParams lp = context.getWindow()
				.getAttributes();
		lp.alpha = 0.5f;// 设置透明度
		context.getWindow().setAttributes(lp);
		// lp is the same attributes object changed above, so setting its alpha back to 1 undoes
		// the dimming.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {// 关闭时恢复窗口透明度
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});
	}
}
