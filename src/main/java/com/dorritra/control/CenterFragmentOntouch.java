/*
 * One touch listener shared by several personal-center views. On the first touch-down it reads the
 * touched view's id and starts the matching screen through the stored activity. For the add button
 * it instead shows a dialog to choose between a picture vote and a text vote. It always returns
 * false, so each view still runs its own click and press handling.
 */
package com.dorritra.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.example.dorritra.R;
import com.dorritra.view.BillingDetails;
import com.dorritra.view.InitiateVote;
import com.dorritra.view.MyWallet;
import com.dorritra.view.Mylabel;
import com.dorritra.view.PersonalData;
import com.dorritra.view.SupermanRegistBasic;
import com.dorritra.view.YouChoose;

public class CenterFragmentOntouch implements View.OnTouchListener {

	Activity activity;

	/**
	 * Every screen is started through this activity.
	 */
	public CenterFragmentOntouch(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// One touch opens one screen: the move and release events that follow it open nothing.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		int id = v.getId();
		switch (id) {
		case R.id.tv_edit_info:
			activity.startActivity(new Intent(v.getContext(), PersonalData.class));
			break;
		case R.id.linearlayout_center_mylabel:// 我的标签
			Intent i = new Intent(v.getContext(), Mylabel.class);// 创建Intent对象
			activity.startActivity(i);// 显示Intent对象
			break;
		case R.id.linerlayout_centrtFrament_wallet:// 钱包
			Intent j = new Intent(v.getContext(), MyWallet.class);
			activity.startActivity(j);
			break;
		case R.id.linearLayout_myWallet_billing:// 账单
			Intent k = new Intent(v.getContext(), BillingDetails.class);
			activity.startActivity(k);
			break;
		case R.id.imageView_choose:// 选择
			Intent l = new Intent(v.getContext(), YouChoose.class);
			activity.startActivity(l);
			break;
		case R.id.imageView_fragmentCircle_superman:// 超级达人
			Intent m = new Intent(v.getContext(), SupermanRegistBasic.class);
			activity.startActivity(m);
			break;
		case R.id.imageView_youChoose_add:
			// Of the three choices, 0 and 1 open InitiateVote with the extra sign set to "picture"
			// or "text"; choice 2 only closes the dialog.
			new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("请选择")
					.setItems(new String[] { "图片投票", "文字投票", "取消" },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:// 图片投票
										Intent i = new Intent(
												v.getContext(),
												InitiateVote.class);
										i.putExtra("sign", "picture");
										activity.startActivity(i);
										break;

									case 1:// 文字投票
										Intent j = new Intent(
												v.getContext(),
												InitiateVote.class);
										j.putExtra("sign", "text");
										activity.startActivity(j);
										break;
									}
								}
							}).show();
			break;
		}
		return false;
	}

}
