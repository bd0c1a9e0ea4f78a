/*
 * Checks that a member's profile card leads to UserGroupActivity listing the IM groups that member
 * belongs to. Three groups are made in the ImState from stub.im(): one created by another user
 * with li as a member, one created by li alone, and one li is not in. The card comes from
 * ProfileServer.openCard, its group row is tapped, and the list screen is built from the intent
 * the card started.
 */
package com.dratera.afrag.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A member's card names a group of theirs, and its row lists the groups they are in (group/my_list.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class UserGroupActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void theGroupRowListsTheMembersGroups() throws Exception {
		Store store = stub.server.store();
		ImState im = stub.im();
		Store.User li = store.register("13700008802", "李华", "secret2", "总监", "华信公司");
		Store.User zhao = store.register("13700008803", "赵敏", "secret3", "顾问", "敏行咨询");
		// li belongs here only through the member list, and to 跑步群 only as its creator, so the
		// list must count both ways of belonging.
		im.createGroup(zhao.uid, Arrays.asList(li.uid)).name = "读书会";
		im.createGroup(li.uid, Arrays.<Long>asList()).name = "跑步群";
		// 品茶社 has zhao as creator and no li, the group that must stay off the list.
		im.createGroup(zhao.uid, Arrays.<Long>asList()).name = "品茶社";

		final Activity card = ProfileServer.openCard(li.uid, "读书会");
		card.findViewById(R.id.group_row).performClick();

		Intent started = shadowOf(card).getNextStartedActivity();
		assertEquals(UserGroupActivity.class.getName(), started.getComponent().getClassName());
		final Activity list = Robolectric.buildActivity(UserGroupActivity.class, started).setup().get();
		final View root = list.getWindow().getDecorView();
		// Both groups are awaited together before 品茶社 is checked, so its absence is not read from
		// a list still loading.
		AppServers.waitFor(() -> ProfileServer.showsText(root, "读书会") && ProfileServer.showsText(root, "跑步群"));
		assertFalse(ProfileServer.showsText(root, "品茶社"));
	}
}
