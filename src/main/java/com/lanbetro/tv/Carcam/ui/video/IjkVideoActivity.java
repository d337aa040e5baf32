/*
 * Plays a live RTSP stream in a VideoView that is the activity's whole content view, reading from
 * path /live on the host that NetUtil.getGateway returns.
 */
package com.lanbetro.tv.Carcam.ui.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.lanbetro.tv.Carcam.common.utils.NetUtil;

/**
 * 实时画面：播放记录仪的视频流（以 Android 的 VideoView 代替原生播放器）
 */
public class IjkVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setVideoURI(Uri.parse("rtsp://" + NetUtil.getGateway(this) + "/live"));
		video.start();
	}
}
