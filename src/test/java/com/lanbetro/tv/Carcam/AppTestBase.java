/*
 * Base for Robolectric tests that start MainActivity and drive it through a Host. Before each test
 * it clears EventBus's default instance and the app's static state, so tests never see another
 * test's connection or model list. After each test it destroys the services that Host created and
 * stops the StandIn. start builds the activity through setup and then creates the services it
 * bound or started; connect first prepares a camera on this machine and then waits for the online
 * label.
 */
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

import standin.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/** Starts the app from its launcher activity; the app's static state is reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected final Host host = new Host();
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected StandIn standIn;

	@Before
	public void resetStatics() throws Exception {
		// EventBus.getDefault caches a static defaultInstance; setting it to null makes the next
		// call build a fresh bus with no subscribers from earlier tests.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		Constant.HW_LIST_URL = "http://127.0.0.1:1/hwlist.json";// 无服务器
		Constant.CarRecordContant.bConnected = false;
		Constant.CarRecordContant.mDeviceData = null;
		Constant.CarRecordContant.mVideoInfo = new ArrayList<>();
		// Matches the initial value in TCPCommService.
		TCPCommService.ProductModel = "unknow";
		TabRecordDevice.nCurItem = 0;
	}

	@After
	public void stopServices() throws Exception {
		host.stop();
		if (standIn != null) {
			standIn.stop();
		}
	}

	protected MainActivity start() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// serveServices only sees the bindings and starts made during setup, so it has to run
		// afterwards.
		host.serveServices();
		return activity;
	}

	/** The phone joins the Wi-Fi of a camera on this machine, which serves the sample system.ini or none. */
	protected void connect(boolean withIni) throws Exception {
		File folder = Files.createTempDirectory("camera").toFile();
		if (withIni) {
			Files.copy(new File("stubs/sample/system.ini").toPath(), new File(folder, "system.ini").toPath());
		}
		standIn = new StandIn(folder, 0, 0, "MC3");
		// The StandIn's ports replace the camera ports before start, because the app reads them
		// when it connects and downloads.
		Constant.CAMERA_HTTP_PORT = standIn.httpPort();
		Constant.CAMERA_TCP_PORT = standIn.tcpPort();
		Host.joinWifi("MC3-CAM", "127.0.0.1");
		start();
		// Waits until the label reads online, which needs the TCP service to have read the model
		// line and the UI to have handled the event.
		host.idleUntil(() -> label().equals(activity.getString(R.string.online)));
	}

	/** Runs the main looper and the services for a while, for work that shows no sign when it ends. */
	protected void idleFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The wait is based on wall-clock time, so it lasts the full time even when nothing is
		// pending.
		host.idleUntil(() -> System.currentTimeMillis() > end);
	}

	protected <T> T view(int id) {
		// The cast is unchecked; a wrong type only fails at the caller's assignment.
		return (T) activity.findViewById(id);
	}

	/** The name shown on each page of the pager. */
	protected String pageNames() {
		ViewPager pager = view(R.id.viewpager_device);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Each page is instantiated into a throwaway FrameLayout, so the pager's own pages are
			// untouched. Child 1 is the name TextView that PagerAdapter adds after the image.
			View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), i);
			names.append(((TextView) ((LinearLayout) page).getChildAt(1)).getText()).append(',');
		}
		return names.toString();
	}

	protected String label() {
		return this.<TextView>view(R.id.isonline).getText().toString();
	}
}
