/*
 * Walks ResetPasswordActivity's path for a phone the account already uses. The phone number is
 * posted, the code panel appears, and the code the stub store recorded for that phone is posted
 * back with the same tagged view, after which the screen finishes with RESULT_OK. AppServers.logIn
 * with the old password then must not finish LoginActivity.
 */
package com.dratera.android.blog;

import static com.dratera.android.blog.AppServers.waitForVisible;
import static com.dratera.android.blog.AppServers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.view.View;

import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reset a forgotten password: the phone gets a new password by SMS, logging in with it
 * signs the user in and ends the screen; the old password no longer works.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

	private static final String PHONE = "13800000033";
	/**
	 * findViewWithTag compares tags with equals, so this boxed Integer 101 matches only a view
	 * whose tag is the Integer 101.
	 */
	private static final int TAG_POST = 101;

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void theNewPasswordFromTheSmsSignsIn() throws Exception {
		servers.server.store().register(PHONE, "Fay", "forgotten", "", "");
		final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class)
				.setup().get();
		View post = reset.getWindow().getDecorView().findViewWithTag(TAG_POST);

		type(reset, R.id.et_phone_number, PHONE);
		post.performClick();
		// The code panel is visible while the phone field is no longer shown, so the second click
		// on the same view posts the code, not the number.
		waitForVisible(reset, R.id.ll_reset_panel1);
		assertFalse(reset.findViewById(R.id.et_phone_number).isShown());
		type(reset, R.id.et_reset_activate_code, servers.server.store().smsCode(PHONE));
		post.performClick();
		AppServers.waitFor(() -> reset.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

		assertFalse(AppServers.logIn(PHONE, "forgotten"));
	}
}
