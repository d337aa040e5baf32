/*
 * Receives the outcome of ApiUtils.GoDownloadSystemIni: onSuccess maps to downloadSuccess and
 * onFailure maps to downloadFail.
 */
package com.lanbetro.tv.Carcam.framework.net.interf;

/**
 * system.ini 下载结果（主线程回调）
 */
public interface LoadSystemIniListener {
	void downloadSuccess();

	void downloadFail();
}
