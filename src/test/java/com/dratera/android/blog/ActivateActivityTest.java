/*
 * Checks new-device activation under Robolectric with the AppServers rule, which supplies the stub
 * API server and the IM servers. The user is registered and a different device is marked trusted
 * for them, so logging in here comes from an unknown device. The login screen then starts
 * ActivateActivity for a result, the test reads the code the IM stub holds for the phone number,
 * types it in, and finally logs in again through AppServers.logIn.
 */
package com.dratera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Activate a new device: logging in from a device the account does not know is answered
 * with 112; the login screen opens the activation screen, and the code the server sent activates
 * this device and signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest {

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void newDeviceIsActivatedWithTheServersCode() throws Exception {
		long uid = servers.server.store().register("13800000022", "Erin", "erin-pw", "", "").uid;
		// Trusting another device name is what leaves this device unknown to the account.
		servers.imServers.state().trustDevice(uid, "her-old-phone");

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.email)).setText("13800000022");
		((EditText) login.findViewById(R.id.password)).setText("erin-pw");
		login.findViewById(R.id.btn_login).performClick();
		// peek leaves the intent in place, so the get below still finds it.
		AppServers.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent toActivate = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(ActivateActivity.class.getName(), toActivate.getComponent().getClassName());

		final ActivateActivity activate = Robolectric.buildActivity(ActivateActivity.class, toActivate)
				.setup().get();
		// Read from the IM stub's state for this phone number; non-null shows a code was issued
		// during the refused login.
		String code = servers.imServers.state().activationCode("13800000022");
		assertNotNull(code);
		((EditText) activate.findViewById(R.id.et_activate_code)).setText(code);
		activate.findViewById(R.id.btn_activate).performClick();
		AppServers.waitFor(() -> activate.isFinishing());
		// RESULT_OK is the activation screen's report back to login.
		assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
		// A second login with the same password succeeding shows the device was activated, not
		// only that the screen closed.
		assertTrue(AppServers.logIn("13800000022", "erin-pw"));
	}
}
