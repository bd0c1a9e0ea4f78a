/*
 * Sets the shadow ConnectivityManager's active network and broadcasts CONNECTIVITY_ACTION to
 * simulate each change, then checks what ConnectionManager reports and what its listener hears.
 * Two losses in a row produce one false, and a return on mobile data produces one true. Once the
 * listener is set to null, a further loss is not heard.
 */
package com.dratera.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dratera.lib.StaticWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The IM reconnect listens here: it hears when the connection is lost and when it comes back,
 * once per change; wifi and mobile data are told apart.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

	/**
	 * Swaps the active network info, announces it with the connectivity broadcast, and drains the
	 * main looper, so receivers have run before the caller checks.
	 */
	private static void setNetwork(Context app, int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		Shadows.shadowOf(cm).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listenerHearsLossAndReturnOncePerChange() {
		Context app = RuntimeEnvironment.getApplication();
		StaticWrapper.APP_CONTEXT = app;
		// Wifi is connected before getInstance, so the manager first sees wifi.
		setNetwork(app, ConnectivityManager.TYPE_WIFI, true);
		ConnectionManager cm = ConnectionManager.getInstance();
		assertTrue(cm.isWifi());

		final List<Boolean> heard = new ArrayList<Boolean>();
		cm.setNetworkAvailableListener(new NetworkAvailableListener() {
			@Override
			public void onNetworkAvailableChanged(boolean available) {
				heard.add(available);
			}
		});

		setNetwork(app, ConnectivityManager.TYPE_WIFI, false);
		// The same state twice: the listener must hear it only once.
		setNetwork(app, ConnectivityManager.TYPE_WIFI, false);
		assertFalse(ConnectionManager.isNetworkConnected(app));
		// Back on mobile data rather than wifi, so the net type changes as well.
		setNetwork(app, ConnectivityManager.TYPE_MOBILE, true);
		assertEquals(ConnectionManager.NET_TYPE_MOBILE, cm.getNetType());
		assertEquals(java.util.Arrays.asList(false, true), heard);

		cm.setNetworkAvailableListener(null);
		setNetwork(app, ConnectivityManager.TYPE_MOBILE, false);
		// Still two entries: nothing is heard once the listener is cleared.
		assertEquals(2, heard.size());
	}
}
