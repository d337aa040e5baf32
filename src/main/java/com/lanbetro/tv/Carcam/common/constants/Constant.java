/*
 * Global mutable statics shared by the services, the UI and the tests. The URL and port fields are
 * not final, so tests can point them at a camera on this machine.
 */
package com.lanbetro.tv.Carcam.common.constants;

import com.lanbetro.tv.Carcam.common.bean.DeviceInfo;
import com.lanbetro.tv.Carcam.common.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量与全局状态；路径由 VLCApplication 在应用私有目录中设置
 */
public class Constant {

	// 机型列表服务器地址（默认为本机的替身服务）
	public static String HW_LIST_URL = "http://127.0.0.1:8080/hwlist.json";
	// 记录仪（WiFi 网关）的 HTTP 端口与 TCP 端口
	public static int CAMERA_HTTP_PORT = 8080;
	/**
	 * TCPCommService reads this on every connection attempt, so a new value takes effect at the
	 * next reconnect.
	 */
	public static int CAMERA_TCP_PORT = 8081;

	public static class CarRecordContant {
		public static boolean bConnected = false;// 是否已连接记录仪
		/**
		 * Null until JsonUtils.parseHwList succeeds, and then replaced by a whole new list.
		 */
		public static List<DeviceInfo> mDeviceData;// 服务器机型列表
		public static List<VideoInfo> mVideoInfo = new ArrayList<>();
		public static List<String> VideoTotalTime = new ArrayList<>();
		public static List<String> VideoTimeRange = new ArrayList<>();
		public static List<String> CuteList = new ArrayList<>();
		public static List<String> CombineList = new ArrayList<>();
		/**
		 * Set in VLCApplication.onCreate. JsonUtils appends file names to it with no separator, so
		 * it must be set before parsing; if it is null, Java string concatenation makes the paths
		 * start with "null".
		 */
		public static String CONFIG_ICONPATH;// 机型图标与联网向导文件夹，以 / 结尾
	}

	public static class SDPath {
		/**
		 * Set in VLCApplication.onCreate; ApiUtils.GoDownloadSystemIni downloads to this path.
		 */
		public static String PATH_SYSTEM_INI;// 记录仪 system.ini 的本地路径
	}
}
