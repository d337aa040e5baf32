/*
 * The application object publishes itself as the global context and sets the file paths in
 * Constant before any activity runs. It also counts started activities to tell whether the app is
 * in the foreground. A normal stop lowers the count at once, but a stop caused by a configuration
 * change is only subtracted in onActivityDestroyed.
 */
package org.videolan.libvlc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanbetro.tv.Carcam.common.constants.Constant;

/**
 * 应用：全局 Context，文件路径，以及应用是否在前台
 */
public class VLCApplication extends Application implements Application.ActivityLifecycleCallbacks {
	private static VLCApplication instance;
	private int started = 0;// 已启动（可见）的页面数

	@Override
	public void onCreate() {
		super.onCreate();
		// Before this line runs, getAppContext returns null and isAppCurrentTop would throw.
		instance = this;
		Constant.CarRecordContant.CONFIG_ICONPATH = getFilesDir() + "/icon/";
		Constant.SDPath.PATH_SYSTEM_INI = getFilesDir() + "/system.ini";
		registerActivityLifecycleCallbacks(this);
	}

	public static Context getAppContext() {
		return instance;
	}

	/** 是否有本应用的页面在前台 */
	public static boolean isAppCurrentTop() {
		// Example: one started activity gives 1 and true; after its normal stop the count is 0 and
		// this returns false.
		return instance.started > 0;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		started++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (!activity.isChangingConfigurations()) {
			started--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// 旋转重建的页面在销毁之后才离开前台，它的 Fragment 销毁时应用仍在前台
		if (activity.isChangingConfigurations()) {
			started--;
		}
	}
}
