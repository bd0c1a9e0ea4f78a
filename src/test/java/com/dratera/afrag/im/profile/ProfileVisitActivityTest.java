/*
 * Checks the visitor list end to end against the ProfileServer stub by switching the app's stored
 * user ID and token between two members. A second member gets a token from the stub's store and
 * opens the first member's card, so the server sees a visit. The saved ID and token are then put
 * back before the visitor screen opens. The list is cleared through the title's delete tag and its
 * dialog, and a new screen confirms the server kept the empty list.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A member who opened my card is in my visitor list; clearing the list empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ProfileVisitActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void aVisitorOfMyCardIsListedUntilCleared() throws Exception {
		Store.User li = stub.server.store().register("13700008802", "李华", "secret2", "总监", "华信公司");
		// 李华 opens my card in her app
		String mine = AppPreference.getInstance().getToken();
		AppPreference.getInstance().setUserID(li.uid);
		AppPreference.getInstance().setToken(stub.server.store().issueToken(li.uid));
		// openCard returns only after the card shows the owner's name, so the card's call has come
		// back before the identity is switched back.
		final Activity card = ProfileServer.openCard(stub.me.uid, "王明");

		AppPreference.getInstance().setUserID(stub.me.uid);
		AppPreference.getInstance().setToken(mine);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileVisitActivity.class);
		i.putExtra(ProfileVisitActivity.KEY_ID, stub.me.uid);
		// KEY_ID names whose visitors are listed, here the signed-in member's own.
		final Activity visitors = Robolectric.buildActivity(ProfileVisitActivity.class, i).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(visitors.getWindow().getDecorView(), "李华"));

		ProfileServer.byTag(visitors.getWindow().getDecorView(), ProfileVisitActivity.TAG_DELELTE).performClick();
		ProfileServer.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除所有访客记录");
		// Clearing completes asynchronously, so the test waits until the visitor's name leaves the
		// open screen.
		AppServers.waitFor(() -> !ProfileServer.showsText(visitors.getWindow().getDecorView(), "李华"));

		// A new screen from the same intent loads the list again from the server, so the
		// empty-list text must come from the server's state.
		final Activity again = Robolectric.buildActivity(ProfileVisitActivity.class, i).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(again.getWindow().getDecorView(), "还没有人访问你"));
		assertFalse(ProfileServer.showsText(again.getWindow().getDecorView(), "李华"));
	}
}
