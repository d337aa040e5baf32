package com.lanbetro.tv.Carcam;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.framework.net.tcp.TCPCommService;
import com.lanbetro.tv.Carcam.ui.MainActivity;
import com.lanbetro.tv.Carcam.ui.tab.TabRecordDevice;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Starts the app from its launcher activity; the app's static state is reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected final Host host = new Host();
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void resetStatics() throws Exception {
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		Constant.HW_LIST_URL = "http://127.0.0.1:1/hwlist.json";// 无服务器
		Constant.CarRecordContant.bConnected = false;
		Constant.CarRecordContant.mDeviceData = null;
		Constant.CarRecordContant.mVideoInfo = new ArrayList<>();
		TCPCommService.ProductModel = "unknow";
		TabRecordDevice.nCurItem = 0;
	}

	@After
	public void stopServices() {
		host.stop();
	}

	protected MainActivity start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		host.serveServices();
		return activity;
	}

	protected <T> T view(int id) {
		return (T) activity.findViewById(id);
	}

	/** The name shown on each page of the pager. */
	protected String pageNames() {
		ViewPager pager = view(R.id.viewpager_device);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), i);
			names.append(((TextView) ((LinearLayout) page).getChildAt(1)).getText()).append(',');
		}
		return names.toString();
	}

	protected String label() {
		return this.<TextView>view(R.id.isonline).getText().toString();
	}
}
