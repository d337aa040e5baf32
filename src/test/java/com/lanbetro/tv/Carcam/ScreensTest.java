/*
 * Checks what the main screen opens and how it reacts to downloads. It covers the guide button,
 * which opens the guide of the model currently shown, and the online label, which opens the live
 * view but asks first while a download runs. It also covers download events on the default
 * EventBus that show and remove a notification, and the teardown when the screen is destroyed.
 * opened takes the next intent the screen started, checks its target and builds that activity with
 * the same intent, so the follow-up screen's extras and views can be inspected.
 */
package com.lanbetro.tv.Carcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.common.BusEvent;
import com.lanbetro.tv.Carcam.common.bean.VideoInfo;
import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.common.utils.PreferencesUtil;
import com.lanbetro.tv.Carcam.service.MeHomeService;
import com.lanbetro.tv.Carcam.ui.guide.Connect_Guid_Activity;
import com.lanbetro.tv.Carcam.ui.video.IjkVideoActivity;
import com.lanbetro.tv.Carcam.ui.view.dialog.ErrorDialog;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

public class ScreensTest extends AppTestBase {

	/**
	 * Counts the notifications currently posted, as tracked by Robolectric's shadow
	 * NotificationManager.
	 */
	private int notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	/** Waits for the screen that the app opens, and creates it as Android would. */
	private Activity opened(Class<? extends Activity> screen) throws Exception {
		// peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then
		// consumes it. A later getNextStartedActivity therefore sees only starts made after this
		// one.
		host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup moves the new activity through create, start and resume, so its views exist when
		// it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void guideButtonOpensTheGuideOfTheSwipedModel() throws Exception {
		// Three models are seeded, and each entry's _enhelp names a guide file.
		new PreferencesUtil(RuntimeEnvironment.getApplication()).setString("GetHwList", "["
				+ "{\"objectName\":\"MC3\",\"_name\":\"mc3\",\"_icon\":\"http://x/mc3.png\",\"_enhelp\":\"http://x/mc3_en.txt\"},"
				+ "{\"objectName\":\"ME1\",\"_name\":\"me1\",\"_icon\":\"http://x/me1.png\",\"_enhelp\":\"http://x/me1_en.txt\"},"
				+ "{\"objectName\":\"MC5\",\"_name\":\"mc5\",\"_icon\":\"http://x/mc5.png\",\"_enhelp\":\"http://x/mc5_en.txt\"}]");
		start();
		// Only the third model's guide is written, named after the last segment of its _enhelp
		// URL. The check therefore passes only if the guide is chosen from the page on show.
		File guide = new File(Constant.CarRecordContant.CONFIG_ICONPATH, "mc5_en.txt");
		guide.getParentFile().mkdirs();
		Files.write(guide.toPath(), "MC5 guide\n".getBytes("UTF-8"));
		// Index 2 is MC5, the third entry.
		this.<ViewPager>view(R.id.viewpager_device).setCurrentItem(2);
		activity.findViewById(R.id.help_parent).performClick();
		Activity screen = opened(Connect_Guid_Activity.class);
		// The pager index is expected to travel to the guide screen as the extra "currentIndex".
		assertEquals(2, screen.getIntent().getIntExtra("currentIndex", -1));
		assertTrue(Host.visibleTexts(screen.getWindow().getDecorView()).contains("MC5 guide"));
	}

	@Test
	public void onlineLabelOpensTheLiveViewAskingFirstWhileDownloading() throws Exception {
		connect(true);
		activity.findViewById(R.id.isonline).performClick();
		VideoView video = (VideoView) ((ViewGroup) opened(IjkVideoActivity.class).findViewById(android.R.id.content)).getChildAt(0);
		// With no download running, the click goes straight to the live view, whose first content
		// child is the VideoView playing this stream.
		assertEquals("rtsp://127.0.0.1/live", shadowOf(video).getVideoURIString());

		// A running entry in mVideoInfo, together with MeHomeService.setNotiType, makes the next
		// click ask first.
		VideoInfo download = new VideoInfo();
		download.isRunning = true;
		Constant.CarRecordContant.mVideoInfo.add(download);
		MeHomeService.setNotiType();
		activity.findViewById(R.id.isonline).performClick();
		ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
		// The first button dismisses the dialog; the assertNull below shows nothing was started.
		dialog.getBtn_1().performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.isonline).performClick();
		((ErrorDialog) ShadowDialog.getLatestDialog()).getBtn_2().performClick();
		assertFalse(download.isRunning);
		assertEquals(0, notifications());
		opened(IjkVideoActivity.class);
	}

	@Test
	public void downloadEventsShowAndRemoveTheNotification() throws Exception {
		start();
		// The events come in pairs. "isRunning" shows one notification, and both "AllDownComplete"
		// and "isNotRunning" remove it, so the expected counts go 1, 0, 1, 0.
		String[] events = {"isRunning", "AllDownComplete", "isRunning", "isNotRunning"};
		int[] shown = {1, 0, 1, 0};
		for (int i = 0; i < events.length; i++) {
			EventBus.getDefault().post(new BusEvent(events[i]));
			// The event name serves as the assertion message, so a failure names the step that
			// broke.
			assertEquals(events[i], shown[i], notifications());
		}
	}

	@Test
	public void destroyedInTheBackgroundCleansUpAndKillsTheProcess() throws Exception {
		start();
		MeHomeService.setNotiType();
		// The list gets an entry and a notification type is set, so the teardown has something to
		// clear.
		Constant.CarRecordContant.mVideoInfo.add(new VideoInfo());
		// Drives the full ending order an activity goes through: pause, stop, then destroy.
		controller.pause().stop().destroy();
		assertNull(Constant.CarRecordContant.mVideoInfo);
		assertNull(Constant.CarRecordContant.CombineList);
		assertEquals(0, notifications());
		// Robolectric's ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
