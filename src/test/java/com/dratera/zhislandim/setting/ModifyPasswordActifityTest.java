/*
 * Registers a user on the test server, signs in with the old password, and fills the
 * change-password form. It saves through the control tagged 201, then checks the toast, that the
 * screen finishes, and which password still signs in.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenlato.app.R;
import com.dratera.android.blog.AppServers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change password: a signed-in user saves a new password, which then signs in; the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActifityTest {

	private static final String PHONE = "13800000044";
	/**
	 * The save control is found by this view tag, not by a resource id.
	 */
	private static final int TAG_SAVE = 201;

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void savedPasswordReplacesTheOldOne() throws Exception {
		servers.server.store().register(PHONE, "Gil", "old-pw-1", "", "");
		// The user must be signed in before the screen opens, since it changes the current user's
		// password.
		assertTrue(AppServers.logIn(PHONE, "old-pw-1"));

		ModifyPasswordActifity modify = Robolectric.buildActivity(ModifyPasswordActifity.class).setup().get();
		((EditText) modify.findViewById(R.id.et_modify_pw_old_pw)).setText("old-pw-1");
		((EditText) modify.findViewById(R.id.et_modify_pw_new_pw)).setText("new-pw-2");
		((EditText) modify.findViewById(R.id.et_modify_pw_new_pw_repeat)).setText("new-pw-2");
		// Toasts left over from earlier work are cleared, so the next toast read comes from this
		// save.
		ShadowToast.reset();
		modify.getWindow().getDecorView().findViewWithTag(TAG_SAVE).performClick();
		assertEquals("修改成功!", AppServers.nextToast());
		assertTrue(modify.isFinishing());

		// Both sign-ins are tried after saving: the old password must fail and the new one must
		// succeed.
		assertFalse(AppServers.logIn(PHONE, "old-pw-1"));
		assertTrue(AppServers.logIn(PHONE, "new-pw-2"));
	}
}
