/*
 * Runs one background thread from onCreate to onDestroy. The thread connects to the Wi-Fi gateway
 * on CAMERA_TCP_PORT, takes the model from the first line, then blocks reading until the link
 * ends. State goes out from that thread through static fields and EventBus: wificonnected and
 * got_sys_info after the model line, and wifidisconnected once a link that had connected ends. The
 * thread waits one second between attempts, so a missing gateway or a refused connection is
 * retried about once a second.
 */
package com.lanbetro.tv.Carcam.framework.net.tcp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lanbetro.tv.Carcam.common.BusEvent;
import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.common.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 与记录仪的 TCP 连接：连接 WiFi 网关，收到的第一行是机型；断开后重连，直到服务销毁
 */
public class TCPCommService extends Service {

	public static String ProductModel = "unknow";// 记录仪机型，未知时为 unknow
	/**
	 * Static so that isTcpCommRunning works without the instance; each onCreate replaces it.
	 */
	private static Thread worker;
	/**
	 * Volatile because onDestroy writes it on the main thread while the worker reads it.
	 */
	private volatile boolean running;
	/**
	 * Holds the current socket so that onDestroy can close it, which makes the blocked readLine
	 * throw and ends the link.
	 */
	private volatile Socket socket;

	public static boolean isTcpCommRunning() {
		return worker != null && worker.isAlive();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		worker = new Thread() {
			public void run() {
				while (running) {
					link();
					try {
						// An interrupt ends the loop at once. onDestroy does not interrupt; it
						// relies on running and on closing the socket.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		worker.start();
	}

	/** 连接一次，直到记录仪断开 */
	private void link() {
		String host = NetUtil.getGateway(this);
		if (host == null) {
			return;
		}
		boolean connected = false;
		// Try-with-resources closes the socket on every exit, including the early return when no
		// line arrives.
		try (Socket s = new Socket()) {
			socket = s;
			s.connect(new InetSocketAddress(host, Constant.CAMERA_TCP_PORT), 3000);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String model = in.readLine();
			// Null means the camera closed the link before sending a line; in that case no events
			// are posted and connected stays false.
			if (model == null) {
				return;
			}
			ProductModel = model.trim();
			Constant.CarRecordContant.bConnected = connected = true;
			EventBus.getDefault().post(new BusEvent("wificonnected"));
			BusEvent sysInfo = new BusEvent("got_sys_info");
			sysInfo.setModel(ProductModel);
			EventBus.getDefault().post(sysInfo);
			// Every line after the first is read and dropped. The loop ends at end of stream, or
			// through an IOException when onDestroy closes the socket.
			while (in.readLine() != null) {
			}
		} catch (IOException e) {
		}
		// connected turns true only after the model line was read, so every offline event follows
		// an earlier online event.
		if (connected) {
			ProductModel = "unknow";
			Constant.CarRecordContant.bConnected = false;
			EventBus.getDefault().post(new BusEvent("wifidisconnected"));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	@Override
	public void onDestroy() {
		running = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		super.onDestroy();
	}
}
