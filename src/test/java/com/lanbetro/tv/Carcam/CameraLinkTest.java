/*
 * End-to-end tests of the camera link through a StandIn on this machine. Connecting an MC3
 * switches the home tab to its online view and stores the system.ini values. Losing the camera
 * brings back the offline view and clears state. A camera without system.ini leaves stored values
 * alone.
 */
package com.lanbetro.tv.Carcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.common.bean.VideoInfo;
import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.common.utils.PreferencesUtil;
import com.lanbetro.tv.Carcam.ui.tab.TabRecordDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class CameraLinkTest extends AppTestBase {
	/**
	 * Opens the same file as PreferencesUtil; mode 0 is MODE_PRIVATE.
	 */
	protected SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesUtil.NAME, 0);
	}

	@Test
	public void cameraMc3TurnsTheScreenOnline() throws Exception {
		connect(true);
		// Waits until the gsensor key appears, the sign that the stored ini values can be checked.
		host.idleUntil(() -> prefs().contains("gsensor"));
		assertEquals("MC3-CAM", this.<TextView>view(R.id.device_ssid).getText().toString());
		assertEquals(View.VISIBLE, this.<View>view(R.id.model_Image).getVisibility());
		// "MC3" matches NAMES[2] in ModelImageLoad, so the image must come from model_mc3.
		assertEquals(R.drawable.model_mc3, shadowOf(this.<ImageView>view(R.id.model_Image).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, this.<View>view(R.id.viewpager_device).getVisibility());
		assertEquals(View.INVISIBLE, this.<View>view(R.id.tipsBox).getVisibility());
		// The values pair by index with the machine_ini_fields resource array, and the loop runs
		// over that resource's length, so the resource may have at most four entries.
		String[] values = {"1080P", "3", "1", "2"};
		String[] fields = activity.getResources().getStringArray(R.array.machine_ini_fields);
		for (int i = 0; i < fields.length; i++) {
			assertEquals(values[i], prefs().getString(fields[i], null));
		}
		// Connecting must move the selection to item 1, both in the static and in the pager
		// itself.
		assertEquals(1, TabRecordDevice.nCurItem);
		assertEquals(1, this.<ViewPager>view(R.id.viewpager_device).getCurrentItem());
	}

	@Test
	public void cameraLeavingBringsTheOfflineViewBack() throws Exception {
		connect(true);
		// An entry added while online must be gone once the camera is offline.
		Constant.CarRecordContant.mVideoInfo.add(new VideoInfo());
		// Stopping the StandIn closes the link, so the read loop in TCPCommService ends and
		// wifidisconnected is posted.
		standIn.stop();
		host.idleUntil(() -> label().equals(activity.getString(R.string.offline)));
		assertFalse(Constant.CarRecordContant.bConnected);
		assertEquals(View.VISIBLE, this.<View>view(R.id.viewpager_device).getVisibility());
		assertEquals(View.VISIBLE, this.<View>view(R.id.tipsBox).getVisibility());
		assertFalse(prefs().getBoolean("Identi_Code_Need", true));
		assertTrue(Constant.CarRecordContant.mVideoInfo.isEmpty());
	}

	@Test
	public void cameraWithoutSystemIniKeepsStoredValues() throws Exception {
		// The value is stored before start, so it must survive a connection that has no ini to
		// download.
		new PreferencesUtil(RuntimeEnvironment.getApplication()).setString("resolution", "720P");
		connect(false);
		// A failed download shows no sign on screen, so the test idles for 1.5 s instead of
		// waiting on a condition.
		idleFor(1500);
		assertEquals("720P", prefs().getString("resolution", null));
		assertNull(prefs().getString("gsensor", null));
	}
}
