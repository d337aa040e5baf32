/*
 * Tests the home tab with no camera: eleven model pages with one dot each, the offline label
 * opening Wi-Fi settings, the current dot following the pager, and a rotation leaving one fragment
 * on EventBus and one bound connection.
 */
package com.lanbetro.tv.Carcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.ui.tab.TabRecordDevice;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class HomeTabTest extends AppTestBase {

	/** The index of the dot drawn as current, or -1. */
	private int currentDot() {
		// Scans every dot and keeps the last one drawn from cur_sel, so if several dots were
		// current this would report the highest index.
		LinearLayout dots = view(R.id.tipsBox);
		int current = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.cur_sel) {
				current = i;
			}
		}
		return current;
	}

	@Test
	public void startShowsElevenModelsOfflineWithDots() throws Exception {
		start();
		// Each name is followed by a comma, as pageNames formats them; the names must come from
		// planets_arry because no server list arrives.
		assertEquals(String.join(",", activity.getResources().getStringArray(R.array.planets_arry)) + ",", pageNames());
		assertEquals(View.VISIBLE, this.<View>view(R.id.viewpager_device).getVisibility());
		assertEquals(activity.getString(R.string.offline), label());
		assertEquals(R.drawable.bg_state, shadowOf(this.<View>view(R.id.isonline).getBackground()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.sel_device), this.<TextView>view(R.id.device_ssid).getText().toString());
		assertEquals(11, this.<LinearLayout>view(R.id.tipsBox).getChildCount());
		assertEquals(0, currentDot());
	}

	@Test
	public void swipeMovesTheCurrentDot() throws Exception {
		start();
		// ViewPager calls its page-change listeners during setCurrentItem, so the checks need no
		// idling first.
		this.<ViewPager>view(R.id.viewpager_device).setCurrentItem(2);
		assertEquals(2, currentDot());
		assertEquals(2, TabRecordDevice.nCurItem);
	}

	@Test
	public void offlineLabelOpensWifiSettings() throws Exception {
		start();
		this.<View>view(R.id.isonline).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
	}

	@Test
	public void rotatingLeavesOneHomeTabListeningAndBound() throws Exception {
		start();
		Fragment old = activity.getFragmentManager().findFragmentById(android.R.id.content);
		// recreate runs the full destroy-and-create cycle of a configuration change on the same
		// controller.
		controller.recreate();
		activity = controller.get();
		assertFalse(EventBus.getDefault().isRegistered(old));
		assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(11, this.<LinearLayout>view(R.id.tipsBox).getChildCount());
	}
}
