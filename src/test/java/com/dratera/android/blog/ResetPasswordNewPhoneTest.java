/*
 * Walks ResetPasswordActivity's new-device branch through five panels. After the SMS password is
 * posted, panel 2 asks for an activation code; a wrong code must raise a toast and the latest SMS
 * code must move the screen on to panel 3. There the user opens the change-password form, gives
 * the SMS password as the old one and her own twice, reaches panel 5 and goes home with RESULT_OK,
 * and AppServers.logIn with the chosen password must succeed.
 */
package com.dratera.android.blog;

import static com.dratera.android.blog.AppServers.waitForVisible;
import static com.dratera.android.blog.AppServers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reset a forgotten password on a phone the account never used (new-device branch): the
 * SMS password is answered with activation (112), a wrong code is refused, the code sent next activates this phone, then
 * the user sets a password of her own and signs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordNewPhoneTest {

	private static final String PHONE = "13800000034";
	private static final int TAG_POST = 101;

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void theCodeActivatesThePhoneThenHerOwnPasswordSignsIn() throws Exception {
		long uid = servers.server.store().register(PHONE, "Gus", "forgotten", "", "").uid;
		// Trusting a different device name for this uid leaves the test device untrusted, which is
		// what steers the reset into activation.
		servers.imServers.state().trustDevice(uid, "his-old-phone");
		final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class)
				.setup().get();
		View post = reset.getWindow().getDecorView().findViewWithTag(TAG_POST);
		type(reset, R.id.et_phone_number, PHONE);
		post.performClick();
		waitForVisible(reset, R.id.ll_reset_panel1);
		// smsCode is read again after the activation request, so this value is kept for use as the
		// old password on the change-password form.
		String smsPassword = servers.server.store().smsCode(PHONE);
		type(reset, R.id.et_reset_activate_code, smsPassword);
		post.performClick();

		waitForVisible(reset, R.id.ll_reset_panel2);
		type(reset, R.id.et_activate_code, "000000");
		reset.findViewById(R.id.btn_activate).performClick();
		// getTextOfLatestToast reads the toast's plain text, and the wait keeps idling the main
		// looper until the refusal arrives.
		AppServers.waitFor(() -> "激活码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(reset, R.id.et_activate_code, servers.server.store().smsCode(PHONE));
		reset.findViewById(R.id.btn_activate).performClick();
		waitForVisible(reset, R.id.ll_reset_panel3);
		assertFalse(reset.findViewById(R.id.et_activate_code).isShown());
		reset.findViewById(R.id.btn_modify_pw).performClick();
		// The new password is typed twice into separate fields, and both must hold the same text
		// for the form to submit.
		type(reset, R.id.et_old_pass, smsPassword);
		type(reset, R.id.et_new_pass, "chosen-by-gus");
		type(reset, R.id.et_renew_pass, "chosen-by-gus");
		reset.findViewById(R.id.btn_modify_pass).performClick();
		waitForVisible(reset, R.id.ll_reset_panel5);
		reset.findViewById(R.id.btn_modify_entry_home).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

		assertTrue(AppServers.logIn(PHONE, "chosen-by-gus"));
	}
}
