/*
 * Opens another member's card for a user registered in the ProfileServer stub, whose profile
 * carries an approve text. The first test goes through ProfileServer.openCard and waits for the
 * name, the plain-user label and the connect button text. The second builds OtherProfileActivity
 * with USER_ID and recreates it through the controller, as a configuration change would. It then
 * checks that frag_container holds one child once the content shows again.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Another member's card, opened from its uid, shows their name and what they wrote, once, also
 * after the screen is turned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class OtherProfileActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void openAMembersCardFromItsUid() throws Exception {
		Store.User li = stub.server.store().register("13700008802", "李华", "secret2", "总监", "华信公司");
		// The card is expected to show this approve text, and the tests look for part of it.
		li.profile.put("approve", "华信公司总监，十年咨询经验");

		// openCard is given 十年咨询经验, which is part of the approve text.
		final Activity card = ProfileServer.openCard(li.uid, "十年咨询经验");
		AppServers.waitFor(() -> ProfileServer.showsText(card.getWindow().getDecorView(), "李华"));
		// a new account is no member yet
		AppServers.waitFor(() -> ProfileServer.showsText(card.getWindow().getDecorView(), "合合普通用户"));
		// not a friend yet: the button asks to connect
		assertEquals("建立联系", ((Button) card.findViewById(R.id.btn)).getText().toString());
	}

	@Test
	public void aTurnedCardShowsTheSameMemberOnce() throws Exception {
		Store.User li = stub.server.store().register("13700008802", "李华", "secret2", "总监", "华信公司");
		li.profile.put("approve", "华信公司总监，十年咨询经验");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class);
		i.putExtra(OtherProfileActivity.USER_ID, li.uid);
		ActivityController<OtherProfileActivity> card = Robolectric.buildActivity(OtherProfileActivity.class, i).setup();
		AppServers.waitFor(() -> ProfileServer.showsText(card.get().getWindow().getDecorView(), "十年咨询经验"));

		// recreate destroys the activity and builds a new one, so card.get() afterwards returns
		// the new instance.
		card.recreate();
		Activity turned = card.get();
		AppServers.waitFor(() -> ProfileServer.showsText(turned.getWindow().getDecorView(), "十年咨询经验"));
		// A single child in frag_container means the content was not added a second time on top of
		// the restored one.
		assertEquals(1, ((ViewGroup) turned.findViewById(R.id.frag_container)).getChildCount());
	}
}
