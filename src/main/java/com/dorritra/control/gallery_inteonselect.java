/*
 * Forwards each Gallery selection to the Handler given at construction as a Message with arg1 set
 * to the position and arg2 always 1; nothing is sent when the selection clears.
 */
package com.dorritra.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/*
 * 首页图片轮播选中监听：把选中的位置发给handler，arg2=1表示只更新指示点，不移动gallery
 */
public class gallery_inteonselect implements AdapterView.OnItemSelectedListener {
	private Handler handler;

	public gallery_inteonselect(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Message msg = new Message();
		msg.arg1 = position;
		msg.arg2 = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
