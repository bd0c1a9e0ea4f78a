/*
 * Registers four users in the stub store and sets 李华 as the inviter of two of them. The test opens
 * 李华's card with 已邀请2人 and follows the invite count to the invited list. That list must come to
 * show both invited users, but not the fourth user, who has no inviter set.
 */
package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A member's card counts the people they invited, and its row lists them (m_user/invited_friends). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class InvitedUserListActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void theInviteRowListsWhomTheMemberInvited() throws Exception {
		Store store = stub.server.store();
		Store.User li = store.register("13700008802", "李华", "secret2", "总监", "华信公司");
		// register returns the new user, so the inviter field is set on the returned user.
		store.register("13700008803", "赵敏", "secret3", "顾问", "敏行咨询").inviter = li.uid;
		store.register("13700008804", "钱进", "secret4", "会计", "进达财务").inviter = li.uid;
		store.register("13700008805", "孙立", "secret5", "律师", "立信律所");

		// The text given to openCard, 已邀请2人, is the count of the two users whose inviter is 李华.
		final Activity card = ProfileServer.openCard(li.uid, "已邀请2人");
		card.findViewById(R.id.profile_invite_count).performClick();

		Intent started = shadowOf(card).getNextStartedActivity();
		assertEquals(InvitedUserListActivity.class.getName(), started.getComponent().getClassName());
		final Activity list = Robolectric.buildActivity(InvitedUserListActivity.class, started).setup().get();
		// Each name is waited for on its own, because the list is filled from the server.
		AppServers.waitFor(() -> ProfileServer.showsText(list.getWindow().getDecorView(), "钱进"));
		AppServers.waitFor(() -> ProfileServer.showsText(list.getWindow().getDecorView(), "赵敏"));
		// 孙立's absence is checked only after both invited names show, so the list has loaded by
		// then.
		assertEquals(false, ProfileServer.showsText(list.getWindow().getDecorView(), "孙立"));
	}
}
