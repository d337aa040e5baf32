/*
 * Runs the app by hand rather than as a check. It can join a Wi-Fi network first, then starts
 * MainActivity. For the given number of seconds it repeatedly serves the host's services, advances
 * the main looper by 100 ms and prints the visible text whenever it changes.
 */
package com.lanbetro.tv.Carcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanbetro.tv.Carcam.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start example (not part of the test run): starts the app under Robolectric and prints the screen as it changes.
 * mvn -B test -Dtest=StartApp [-Dssid=CAMERA -Dgateway=127.0.0.1] [-Dseconds=20]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		if (System.getProperty("ssid") != null) {
			Host.joinWifi(System.getProperty("ssid"), System.getProperty("gateway", "127.0.0.1"));
		}
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String shown = "";
		// The end time is fixed once at the start. Each round also sleeps 100 ms of real time,
		// which lets work on other threads move on between looper steps.
		for (long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 20); System.currentTimeMillis() < end; Thread.sleep(100)) {
			host.serveServices();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			String now = Host.visibleTexts(activity.getWindow().getDecorView());
			// Only changes are printed, so a screen that stays the same gives one line.
			if (!now.equals(shown)) {
				System.out.println("screen: " + (shown = now));
			}
		}
		host.stop();
	}
}
