/*
 * Registers and signs in a user whose IM account has friend confirmation off. Turning on the
 * confirmation switch on the privacy screen must show as checked and set the flag on the IM test
 * server.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlato.app.R;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.view.iconview.TextImgCheck;
import com.zenlato.stubs.im.ImState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Privacy: turning on "friend requests need my confirmation" reaches the IM server. */
@RunWith(RobolectricTestRunner.class)
public class PersonPrivateFragActivityTest {

	private static final String PHONE = "13800000066";

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void friendConfirmationIsSentToTheServer() throws Exception {
		// register returns the new user record, whose uid is the key for the IM server's account
		// state below.
		long uid = servers.server.store().register(PHONE, "Ivy", "pw-123456", "", "").uid;
		assertTrue(AppServers.logIn(PHONE, "pw-123456"));
		// The variable is final so the lambda passed to waitFor can read it.
		final ImState.Account account = servers.imServers.state().account(uid);
		// The flag starts off, so setting it can only come from the click.
		assertFalse(account.friendAuth);

		PersonPrivateFragActivity privacy = Robolectric.buildActivity(PersonPrivateFragActivity.class)
				.setup().get();
		TextImgCheck confirm = (TextImgCheck) privacy.findViewById(R.id.view_setting_private_need_confirm);
		assertFalse(confirm.isChecked());
		confirm.performClick();
		assertTrue(confirm.isChecked());
		// The server flag is checked through waitFor with a condition rather than asserted
		// straight after the click.
		AppServers.waitFor(() -> account.friendAuth);
	}
}
