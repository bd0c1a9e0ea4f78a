/*
 * Checks the certification screen against the ProfileServer stub. Two auths are bound for stub.me,
 * the user fetched from the server is saved locally, and the screen is built from that. Clicking
 * the Sina row starts DeleteAuthInfoActivity for result. The test builds that activity from the
 * same intent, confirms in its alert dialog and waits until it finishes. It then checks the server
 * store and hands a cancelled result back to the first screen.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.android.util.UserUtilDao;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * My Sina Weibo certification shows on the certification screen, and unbinding it there
 * removes it (m_user/delete_auth). Binding a new one would go through the Weibo sign-in, which
 * the tree does not implement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class CertActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void unbindMySinaCertification() throws Exception {
		// Types 0 and 1 are bound, each with its own token and display text, and the rows show
		// those texts.
		stub.server.store().bindAuth(stub.me, 0, "sina-token", "新浪微博：王明V");
		stub.server.store().bindAuth(stub.me, 1, "qq-token", "腾讯微博：王明");
		// The screen is built after the server's copy of my user, which carries both auths, has
		// been saved locally.
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), ProfileServer.fetch(stub.me.uid));

		Activity cert = Robolectric.buildActivity(CertActivity.class).setup().get();
		IconTwoTextRow sina = (IconTwoTextRow) cert.findViewById(R.id.sina_row);
		assertEquals("新浪微博：王明V", sina.getSecondText().getText().toString());
		sina.performClick();

		Intent unbind = shadowOf(cert).getNextStartedActivityForResult().intent;
		assertEquals(DeleteAuthInfoActivity.class.getName(), unbind.getComponent().getClassName());
		final Activity del = Robolectric.buildActivity(DeleteAuthInfoActivity.class, unbind).setup().get();
		// The view tagged 102 in the unbind screen is clicked, and its confirmation appears as the
		// latest alert dialog.
		ProfileServer.byTag(del.getWindow().getDecorView(), 102).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppServers.waitFor(del::isFinishing);
		// One auth is left, and it is of type 1, so only the Sina entry was removed.
		assertEquals(1, stub.server.store().user(stub.me.uid).auths.size());
		assertEquals(1, stub.server.store().user(stub.me.uid).auths.values().iterator().next().type);

		// Even a cancelled result with null data must make the Sina row read 未认证, while the
		// Tencent row keeps its text.
		shadowOf(cert).receiveResult(unbind, Activity.RESULT_CANCELED, null);
		assertEquals("未认证", sina.getSecondText().getText().toString());
		assertEquals("腾讯微博：王明", ((IconTwoTextRow) cert.findViewById(R.id.tencent_row)).getSecondText().getText().toString());
	}
}
