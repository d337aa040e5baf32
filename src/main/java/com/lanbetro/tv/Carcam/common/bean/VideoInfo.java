/*
 * One entry of Constant.CarRecordContant.mVideoInfo, holding only its download flag.
 */
package com.lanbetro.tv.Carcam.common.bean;

/**
 * 记录仪视频条目
 */
public class VideoInfo {
	public boolean isRunning;// 是否正在下载
}
