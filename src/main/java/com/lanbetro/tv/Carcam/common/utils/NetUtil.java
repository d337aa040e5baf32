/*
 * Wraps ConnectivityManager and WifiManager lookups. getGateway turns the DHCP gateway int into
 * dotted text, which ApiUtils, TCPCommService and IjkVideoActivity use as the camera host.
 */
package com.lanbetro.tv.Carcam.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * 网络状态：手机所连 WiFi 的网关即记录仪
 */
public class NetUtil {

	public static boolean hasNet(Context context) {
		NetworkInfo info = connectivity(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean checkWifiIsConnect(Context context) {
		// Checks the Wi-Fi network alone, so a phone on mobile data with Wi-Fi down gets false
		// here while hasNet may still return true.
		NetworkInfo info = connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/** 已连接 WiFi 时返回其信息，否则 null */
	public static WifiInfo checkWifiSsd(Context context) {
		return checkWifiIsConnect(context) ? wifi(context).getConnectionInfo() : null;
	}

	/** 记录仪地址：WiFi 网关，未获得网关时为 null */
	public static String getGateway(Context context) {
		DhcpInfo dhcp = wifi(context).getDhcpInfo();
		return dhcp == null || dhcp.gateway == 0 ? null : Formatter.formatIpAddress(dhcp.gateway);
	}

	private static ConnectivityManager connectivity(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static WifiManager wifi(Context context) {
		// Uses the application context so the WifiManager is not tied to a passed-in activity.
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
}
