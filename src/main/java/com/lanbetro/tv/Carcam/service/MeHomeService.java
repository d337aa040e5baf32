/*
 * A service class that offers no binding; its static helpers start an activity and show or cancel
 * one ongoing notification under a fixed id.
 */
package com.lanbetro.tv.Carcam.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanbetro.common.Carcam.R;

import org.videolan.libvlc.VLCApplication;

/**
 * 打开页面，显示与取消“下载中”通知
 */
public class MeHomeService extends Service {
	private static final int NOTI_ID = 1;
	private static final String CHANNEL = "download";

	public static void startDefault(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/** 显示下载中的常驻通知 */
	public static void setNotiType() {
		Context context = VLCApplication.getAppContext();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String text = context.getString(R.string.downloading);
		// Creating a channel again with the same id makes no second channel, so setNotiType can be
		// called repeatedly; NotificationChannel requires API 26.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, text, NotificationManager.IMPORTANCE_LOW));
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(text)
				.setOngoing(true)
				.build();
		// Every call uses the same NOTI_ID, so repeated calls replace one notification and
		// CancelNoti removes it.
		manager.notify(NOTI_ID, notification);
	}

	public static void CancelNoti(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTI_ID);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
