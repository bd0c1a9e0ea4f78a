/*
 * Drives the contact screen through Robolectric against the local API stub that the ProfileServer
 * rule starts before each test. The first test opens the screen in edit mode with the signed-in
 * member's fetched card. It routes the phone row's tap through the field editor and hands that
 * editor's result back by hand, then polls the stub's store until the number and the public flag
 * arrive. Only then does it reopen the screen to check both. The second test registers another
 * member whose number is flagged private, and opens the screen without the edit-mode extra.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.profile.EditProfileActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.feed.FeedScreens;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Enter my phone number and make it public; both are on my card when it is opened again.
 * Another member's private number is not shown, and a tap on it dials nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ProfileContactActivityTest {
	/**
	 * The rule runs around each test, so every test gets its own server, port and signed-in
	 * member; stub.me and stub.server are set only once it has run.
	 */
	@Rule
	public ProfileServer stub = new ProfileServer();

	/**
	 * Builds the screen in edit mode from the card as the profile call returns it at that moment,
	 * so a call made after saving reads the server's updated values rather than the first card.
	 */
	private Activity open() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileContactActivity.class);
		i.putExtra(ProfileContactActivity.KEY_TYPE, true);
		i.putExtra(ProfileContactActivity.KEY_VAULES, ProfileServer.fetch(stub.me.uid));
		// setup() takes the activity through create, start and resume, so its views are filled
		// before findViewById reads them.
		return Robolectric.buildActivity(ProfileContactActivity.class, i).setup().get();
	}

	@Test
	public void enterMyPhoneAndMakeItPublic() throws Exception {
		// a screen the manifest does not register is refused, as on a device
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		final Activity contacts = open();
		// A freshly registered member starts with the box unticked, so a ticked box later can only
		// come from the saved flag.
		assertFalse(((CheckBox) contacts.findViewById(R.id.phonecheck_iv)).isChecked());
		contacts.findViewById(R.id.phone_row_edit).performClick();
		// With activity checking on, the started intent must name a registered activity; the kept
		// intent is the one receiveResult has to match below.
		Intent edit = shadowOf(contacts).getNextStartedActivityForResult().intent;
		Activity field = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
		((EditText) field.findViewById(R.id.post_box)).setText("13912345678");
		ProfileServer.byTag(field.getWindow().getDecorView(), 1001).performClick();
		// Robolectric does not pass a started activity's result back by itself, so the editor's
		// result code and intent reach the contacts screen only through this call.
		shadowOf(contacts).receiveResult(edit, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
		// The save may finish after the click returns, so the test polls the stub's store for the
		// contact key rather than asserting at once.
		AppServers.waitFor(() -> "13912345678".equals(stub.server.store().user(stub.me.uid).profile.get("contact")));

		FeedScreens.click(contacts, "公开手机");
		// The public flag is stored as the string 1 under public_phone, so the test waits for that
		// exact value.
		AppServers.waitFor(() -> "1".equals(stub.server.store().user(stub.me.uid).profile.get("public_phone")));

		// A second screen built from a fresh fetch, so what it shows comes from the server and not
		// from the first screen's state.
		Activity again = open();
		assertEquals("13912345678", ((TextView) again.findViewById(R.id.phone_tvdesc)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.phonecheck_iv)).isChecked());
		// the number and its 公开 box are shown in their rows, beside their labels
		assertEquals(again.findViewById(R.id.phone_row_edit), again.findViewById(R.id.phone_tvdesc).getParent());
		assertEquals(again.findViewById(R.id.phone_row_check), again.findViewById(R.id.phonecheck_iv).getParent());
		// A positive height means the row was laid out with a real size rather than collapsed.
		assertTrue(again.findViewById(R.id.phone_row_check).getHeight() > 0);
	}

	@Test
	public void anotherMembersPrivateNumberIsNotDialled() throws Exception {
		// Registered straight in the stub's store, so this member exists on the server while the
		// rule's member stays signed in.
		Store.User li = stub.server.store().register("13700008802", "李华", "secret2", "总监", "华信公司");
		li.profile.put("contact", "13912345678");
		li.profile.put("public_phone", "0");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileContactActivity.class);
		// No KEY_TYPE extra is put here, unlike open(), so the screen is not in the edit mode that
		// open() asks for.
		i.putExtra(ProfileContactActivity.KEY_VAULES, ProfileServer.fetch(li.uid));
		Activity contacts = Robolectric.buildActivity(ProfileContactActivity.class, i).setup().get();
		assertEquals("未公开", ((TextView) contacts.findViewById(R.id.phone_tvdesc)).getText().toString());
		contacts.findViewById(R.id.phone_row_edit).performClick();
		// A null intent means the tap started no activity at all, a dialer included.
		assertNull(shadowOf(contacts).getNextStartedActivity());
	}
}
