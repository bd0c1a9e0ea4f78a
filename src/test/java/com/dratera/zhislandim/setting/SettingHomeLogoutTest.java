/*
 * Marks the user as logged in, then cancels and later confirms the logout dialog. Cancel keeps the
 * flag, and OK clears it. OK also starts the home tab activity with the extras that ask it to open
 * sign-in and finish, and finishes the settings screen.
 */
package com.dratera.zhislandim.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.home.tab_im.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Log out from the settings: the user confirms in the two-button dialog, is marked logged
 * out, and the home screen is restarted to open the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeLogoutTest {

	@Test
	public void confirmedLogoutMarksLoggedOutAndReturnsHomeToSignIn() {
		SettingHomeFragActivity settings = ImTestHost.open(SettingHomeFragActivity.class);
		// Setting iflogin to true first means the later false must have been written by the
		// logout.
		SharedPreferencesUtils.saveBoolean(settings, "iflogin", true);

		settings.findViewById(R.id.btn_setting_home_exit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// cancel keeps the user signed in
		confirm.findViewById(R.id.tv_settings_quit_cancel).performClick();
		assertFalse(confirm.isShowing());
		// The default passed here is false, so the assertion passes only if true is really stored.
		assertTrue(SharedPreferencesUtils.getBoolean(settings, "iflogin", false));

		// A new dialog instance is fetched, because the cancelled one is closed.
		settings.findViewById(R.id.btn_setting_home_exit).performClick();
		confirm = ShadowDialog.getLatestDialog();
		View ok = confirm.findViewById(R.id.tv_settings_quit_ok);
		ok.performClick();
		// The looper is idled so the work posted by the OK click runs before the checks.
		ShadowLooper.idleMainLooper();

		assertFalse(confirm.isShowing());
		// The default passed here is true, so passing means false was stored.
		assertFalse(SharedPreferencesUtils.getBoolean(settings, "iflogin", true));
		// The restart goes through the home tab activity, not directly to a sign-in screen.
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
		// Both extras are required: iftologin asks the home screen for sign-in, and iffinish asks
		// it to finish.
		assertTrue(home.getBooleanExtra("iftologin", false));
		assertTrue(home.getBooleanExtra("iffinish", false));
		assertTrue(settings.isFinishing());
	}
}
