/*
 * Test helper that sets up the phone's Wi-Fi through Robolectric shadows and runs the app's
 * services by hand. Robolectric records bindings and startService calls but does not create the
 * services, so serveServices builds each one once, keyed by class name, and delivers every start
 * intent. idleUntil alternates serving services with draining the main looper, because work posted
 * to that looper runs only when it is idled.
 */
package com.lanbetro.tv.Carcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbetro.tv.Carcam.framework.net.tcp.TCPCommService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's part that Robolectric leaves out: the phone's Wi-Fi, and the services that the app binds or starts. */
public class Host {
	/**
	 * LinkedHashMap keeps creation order, so stop destroys the services in the order they were
	 * created.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

	/** Joins the camera's Wi-Fi: the SSID (quoted, as Android gives it) and the gateway. */
	public static void joinWifi(String ssid, String gateway) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("\"" + ssid + "\"");
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = ByteBuffer.wrap(InetAddress.getByName(gateway).getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
		shadowOf(wifi).setDhcpInfo(dhcp);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Both the Wi-Fi entry and the active network are set, so checkWifiIsConnect and hasNet
		// both report connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
		shadowOf(cm).setActiveNetworkInfo(network);
	}

	/** Creates the bound TCPCommService and each service the app started, as Android would. */
	@SuppressWarnings("unchecked")
	public void serveServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Any recorded binding is served by creating TCPCommService, once only; onBind and the
		// connection callbacks are not run.
		if (!shadowOf(app).getBoundServiceConnections().isEmpty() && !services.containsKey(TCPCommService.class.getName())) {
			services.put(TCPCommService.class.getName(), Robolectric.buildService(TCPCommService.class).create());
		}
		// getNextStartedService removes each recorded intent as it returns it, so every start is
		// delivered once even though this runs on every idle round.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			String name = intent.getComponent().getClassName();
			if (!services.containsKey(name)) {
				services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), intent).create());
			}
			// Every start is delivered with flags 0 and start id 1.
			services.get(name).withIntent(intent).startCommand(0, 1);
		}
	}

	/** Runs the main looper and the services until the condition holds (at most ten seconds). */
	public void idleUntil(BooleanSupplier condition) throws Exception {
		// The condition is checked before each round, so one that already holds returns without
		// serving or idling; otherwise it polls every 20 ms.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			serveServices();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public void stop() {
		for (ServiceController<? extends Service> service : services.values()) {
			// destroy runs onDestroy; for TCPCommService that stops the reconnect loop and closes
			// its socket.
			service.destroy();
		}
	}

	/** The texts on the screen that are shown, top to bottom. */
	public static String visibleTexts(View view) {
		// isShown checks the whole chain of ancestors, so a view inside a hidden parent adds
		// nothing.
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			// Each text ends with " | "; for example, two labels give "A | B | ".
			return ((TextView) view).getText() + " | ";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
