/*
 * Posts a vibrating status-bar notification with a fixed title and the given message. The
 * constructor gets the notification service and one builder, and showNotify fills in that same
 * builder on every call. Each post uses the same id, so a new message replaces the one already
 * showing instead of adding a second one.
 */
package com.dorritra.control;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.example.dorritra.R;

public class Notify {
	public Context context;
	/**
	 * A fixed id shared by all posts from this instance, so at most one of its notifications is
	 * shown at a time.
	 */
	public int notifyId = 100;
	public NotificationManager mNotificationManager;
	public NotificationCompat.Builder mBuilder;
	/*
	 *  构造方法，初始化  NotificationManager 和 NotificationCompat.Builder 
	 */
	public Notify(Context context) {
		this.context = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		
	}
	
	/*
	 *发送通知
	 */
	public void showNotify(String msg) {
		
		try {
			mBuilder
			.setContentTitle("链帮")
			.setContentText(msg)
			.setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
			.setTicker(msg)	//通知首次出现在通知栏，带上升动画效果的
			.setWhen(System.currentTimeMillis())	//通知产生的时间，会在通知信息里显示
			.setPriority(Notification.PRIORITY_DEFAULT)	//设置该通知优先级
			.setOngoing(false)		//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
			.setDefaults(Notification.DEFAULT_VIBRATE)	//设置通知的振动效果
			.setSmallIcon(R.drawable.ic_launcher);	//设置通知小ICON
			mNotificationManager.notify(notifyId, mBuilder.build());
		} catch (Exception e) {
			// A failure while building or posting is only printed, and the caller gets no error.
			e.printStackTrace();
		}
		
	}
	
	/*
	 * 点击通知之后的动作
	 */
	public PendingIntent getDefalutIntent(int flags){
    	// Wraps an empty Intent with request code 1; the flags argument is passed straight on as
    	// the PendingIntent flags.
    	return PendingIntent.getActivity(context, 1, new Intent(), flags);  
    }

}
