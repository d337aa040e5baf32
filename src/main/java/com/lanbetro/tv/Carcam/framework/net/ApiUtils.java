/*
 * Starts asynchronous xUtils HTTP requests: the model list from HW_LIST_URL, and system.ini from
 * the camera at the Wi-Fi gateway. Both methods return at once, and results arrive only through
 * their callbacks.
 */
package com.lanbetro.tv.Carcam.framework.net;

import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.common.utils.NetUtil;
import com.lanbetro.tv.Carcam.framework.net.interf.LoadSystemIniListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.videolan.libvlc.VLCApplication;

import java.io.File;

/**
 * 服务器与记录仪的 HTTP 请求
 */
public class ApiUtils {

	/** 请求机型列表 */
	public static void GetHwList(RequestCallBack<String> callBack) {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Constant.HW_LIST_URL, callBack);
	}

	/** 下载记录仪的 system.ini 到 Constant.SDPath.PATH_SYSTEM_INI */
	public static void GoDownloadSystemIni(final LoadSystemIniListener listener) {
		String url = "http://" + NetUtil.getGateway(VLCApplication.getAppContext()) + ":" + Constant.CAMERA_HTTP_PORT + "/system.ini";
		// Every failure reaches downloadFail without the error or message, so the listener cannot
		// tell the causes apart.
		new HttpUtils().download(url, Constant.SDPath.PATH_SYSTEM_INI, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				listener.downloadSuccess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.downloadFail();
			}
		});
	}
}
