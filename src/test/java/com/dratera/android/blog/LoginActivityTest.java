/*
 * Drives LoginActivity end to end against the local stub API and IM servers that the AppServers
 * rule starts for each test. The @Before method registers the account and checks that the IM login
 * host already points at the rule's HTTP port, so no request leaves the machine. One screen
 * instance is used for both attempts: the refused password must raise the wrong-password toast,
 * and the right one must finish the screen with RESULT_OK and set the iflogin preference.
 */
package com.dratera.android.blog;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.zenlato.app.R;
import com.zenlato.stubs.im.ImServers;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.improtocol.IMServerConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Log in against the replacement servers: a wrong password is refused with a message,
 * the right one signs the user in and the screen returns OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public AppServers servers = new AppServers();

	@Before
	public void carol() {
		servers.server.store().register("13800000011", "Carol", "right-pw", "", "");
		// every address the app uses points at the test server
		assertEquals("http://127.0.0.1:" + servers.imServers.httpPort() + ImServers.LOGIN_PATH,
				IMServerConfig.getInstance().getInfoServerHost());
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
		// nextToast waits for the latest toast and reads its tv_msg or tv_remind text, so this
		// compares what the screen displayed rather than the toast's plain text.
		assertEquals(login.getString(R.string.wrong_password), AppServers.nextToast());

		logIn(login, "13800000011", "right-pw");
		waitFor(() -> login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(SharedPreferencesUtils.getBoolean(login, "iflogin", false));
	}
}
