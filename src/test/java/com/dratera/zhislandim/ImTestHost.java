package com.dratera.zhislandim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.dratera.android.blog.IMClient;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.services.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the IM screens' tests: a signed-in user (whose store DatabaseHelper opens)
 * and the IM service the application bound at start, created and connected.
 */
public final class ImTestHost {

	private ImTestHost() {
	}

	public static void signIn(long uid) {
		// A store another test left open belongs to that test's user and files.
		DatabaseHelper.forRelease();
		Application app = RuntimeEnvironment.getApplication();
		IMService.APP_CONTEXT = app;
		AppPreference.getInstance().setUserID(uid);
		connect(Robolectric.buildService(IMService.class).create().get());
	}

	/**
	 * What the client's service connection does when the service arrives. The client outlives a
	 * test (it is a singleton, and a later test's application finds it initialised), so the
	 * service is handed to it directly as well as to any connection this application opened.
	 */
	public static void connect(IMService service) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, IMService.class);
		for (ServiceConnection conn : shadowOf(app).getBoundServiceConnections()) {
			conn.onServiceConnected(new ComponentName(app, IMService.class), service.onBind(intent));
		}
		IMClient.getInstance().mService = service;
	}
}
