/*
 * A ServiceConnection whose callbacks do nothing, so binding with it only holds the binding and
 * never uses the returned binder.
 */
package com.lanbetro.tv.Carcam.framework.net.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 绑定 TCPCommService 的连接
 */
public class TCPService implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
