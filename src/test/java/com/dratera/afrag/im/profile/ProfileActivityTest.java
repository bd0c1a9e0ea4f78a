/*
 * Tests my own card, built from my user as fetched from the ProfileServer stub. The edit test
 * clicks the name row and builds the editor from the started intent. It saves a new name there and
 * feeds the editor's result back to the card. It then saves the card through the view tagged 102
 * and checks both the store and a newly opened card. The failure test points the app at a local
 * port with nothing listening, through the dratera.server system property, before saving.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.a.anew.EditMyInfoActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/**
 * My card shows my name; the name editor changes it, "保存" sends it, and it stays after a reload.
 * A save that cannot reach the server closes its "正在保存" dialog and leaves the card open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ProfileActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	/**
	 * Each call fetches my user from the server again, so a second card shows what the server
	 * holds at that moment.
	 */
	private Activity openMyCard() throws Exception {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProfileActivity.class);
		i.putExtra(ProfileActivity.USER_ID, ProfileServer.fetch(stub.me.uid));
		return Robolectric.buildActivity(ProfileActivity.class, i).setup().get();
	}

	@Test
	public void editMyNameAndSeeItAfterReload() throws Exception {
		Activity card = openMyCard();
		TextView name = (TextView) card.findViewById(R.id.tv_myinfo_name);
		assertEquals("王明", name.getText().toString());

		card.findViewById(R.id.ll_myinfo_name).performClick();
		Intent edit = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(EditMyInfoActivity.class.getName(), edit.getComponent().getClassName());
		Activity editor = Robolectric.buildActivity(EditMyInfoActivity.class, edit).setup().get();
		EditText field = (EditText) editor.findViewById(R.id.et_editmy_info);
		assertEquals("王明", field.getText().toString());
		field.setText("王明远");
		// The editor's view tagged 1011 sets RESULT_OK. The test hands its result intent to the
		// card by hand, since Robolectric does not pass results between activities.
		ProfileServer.byTag(editor.getWindow().getDecorView(), 1011).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		shadowOf(card).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals("王明远", name.getText().toString());

		// The card is expected to finish after its save through the view tagged 102, so waiting on
		// isFinishing waits for the server.
		ProfileServer.byTag(card.getWindow().getDecorView(), 102).performClick();
		AppServers.waitFor(card::isFinishing);
		assertEquals("王明远", stub.server.store().user(stub.me.uid).name);

		// A new card built from a fresh fetch shows that the name came back from the server, not
		// from the first card's views.
		Activity again = openMyCard();
		assertEquals("王明远", ((TextView) again.findViewById(R.id.tv_myinfo_name)).getText().toString());
	}

	@Test
	public void aFailedSaveClosesItsDialog() throws Exception {
		Activity card = openMyCard();
		int closed;
		// Port 0 lets the system pick a free port. Closing the socket at once leaves that port
		// with nothing listening, so connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("dratera.server", "127.0.0.1:" + closed);
		ProfileServer.byTag(card.getWindow().getDecorView(), 102).performClick();
		// The test waits until the latest dialog, the 正在保存 one, is no longer showing after the
		// failed request.
		AppServers.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// After the failed save, the card must still be open.
		assertFalse(card.isFinishing());
	}
}
