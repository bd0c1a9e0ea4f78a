package com.dratera.android.blog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.services.IMService;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test host for the account and settings screens: the stub HTTP API with the IM servers in front of
 * it on free ports, the app's host setting pointed at them and the IM service bound (as LoginActivityTest).
 */
public final class AppServers extends ExternalResource {

	public ApiServer server;
	public ImServers imServers;

	/** Started before each test, stopped after it. */
	@Override
	protected void before() throws Throwable {
		server = new ApiServer();
		DatabaseHelper.forRelease();
		AppPreference.release();
		int apiPort = server.start(0);
		ImState state = ImState.open(null);
		state.setDirectory(ImServers.directoryOf(server.store()));
		server.groups().use(state);
		imServers = new ImServers(state).startInFrontOf(apiPort, server.store(), 0, 0, 0);
		System.setProperty("dratera.server", "127.0.0.1:" + imServers.httpPort());
		IMClient.getInstance().release();
		IMServerConfig.getInstance().setInfoSvrHost(Configuration.GetIMLoginSvrHost());
		IMServerConfig.getInstance().setOfflineSvrUrl(Configuration.GetIMOfflineSvrURL());
		IMServerConfig.getInstance().setBackupIPAddress(Configuration.GetIMBackupInfoSvrHost());
		Application app = RuntimeEnvironment.getApplication();
		IMService service = Robolectric.buildService(IMService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
				service.onBind(new Intent(app, IMService.class)));
		IMClient.getInstance().init();
		ShadowLooper.idleMainLooper();
	}

	@Override
	protected void after() {
		if (IMService.IM_SERVICE != null) {
			IMService.IM_SERVICE.getSession().disconnect();
		}
		imServers.stop();
		server.stop();
		System.clearProperty("dratera.server");
		DatabaseHelper.forRelease();
		AppPreference.release();
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Types text into the activity's field with that id. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Waits until the activity's view with that id (a panel, a button) is visible. */
	public static void waitForVisible(Activity a, int id) throws Exception {
		waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
	}

	/** Whether a shown TextView under v reads exactly text. */
	public static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.isShown();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The text of the app's latest toast (CustomerToast's tv_msg or the login toast's tv_remind), waiting for one (reset ShadowToast first). */
	public static String nextToast() throws Exception {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		Toast t = ShadowToast.getLatestToast();
		TextView text = t.getView().findViewById(R.id.tv_msg);
		return (text != null ? text : (TextView) t.getView().findViewById(R.id.tv_remind)).getText().toString();
	}

	/** Logs in through LoginActivity; true when the screen finished (signed in). */
	public static boolean logIn(String phone, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.email)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login.isFinishing();
	}
}
