package com.dratera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.services.IMService;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in (job A2) against the replacement servers: a wrong password is refused with a message,
 * the right one signs the user in and the screen returns OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private ApiServer server;
	private ImServers imServers;

	@Before
	public void setUp() throws Exception {
		// the database and preferences of an earlier test's application stay in static fields
		DatabaseHelper.forRelease();
		AppPreference.release();
		// the HTTP API with the IM servers in front of it, on one port (as the README's command)
		server = new ApiServer();
		int apiPort = server.start(0);
		ImState state = ImState.open(null);
		state.setDirectory(ImServers.directoryOf(server.store()));
		imServers = new ImServers(state).startInFrontOf(apiPort, server.store(), 0, 0, 0);
		int port = imServers.httpPort();
		server.store().register("13800000011", "Carol", "right-pw", "", "");
		// every address the app uses points at the test server
		System.setProperty("dratera.server", "127.0.0.1:" + port);
		IMClient.getInstance().release();
		IMServerConfig.getInstance().setInfoSvrHost(Configuration.GetIMLoginSvrHost());
		IMServerConfig.getInstance().setOfflineSvrUrl(Configuration.GetIMOfflineSvrURL());
		IMServerConfig.getInstance().setBackupIPAddress(Configuration.GetIMBackupInfoSvrHost());

		// the host's part: the IM service (its modules take the addresses above) that the client binds
		Application app = RuntimeEnvironment.getApplication();
		IMService service = Robolectric.buildService(IMService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
				service.onBind(new Intent(app, IMService.class)));
		IMClient.getInstance().init();
		ShadowLooper.idleMainLooper();
		assertEquals("http://127.0.0.1:" + port + ImServers.LOGIN_PATH,
				IMServerConfig.getInstance().getInfoServerHost());
	}

	@After
	public void tearDown() {
		if (IMService.IM_SERVICE != null) {
			IMService.IM_SERVICE.getSession().disconnect();
		}
		imServers.stop();
		server.stop();
		System.clearProperty("dratera.server");
		DatabaseHelper.forRelease();
		AppPreference.release();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private static void logIn(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.email)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void wrongPasswordIsRefusedRightOneSignsIn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		logIn(login, "13800000011", "wrong-pw");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		Toast refused = ShadowToast.getLatestToast();
		assertEquals(login.getString(R.string.wrong_password),
				((TextView) refused.getView().findViewById(R.id.tv_remind)).getText().toString());

		logIn(login, "13800000011", "right-pw");
		waitFor(() -> login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(SharedPreferencesUtils.getBoolean(login, "iflogin", false));
	}
}
