/*
 * Covers the personal-abilities list against the profile stub's seeded experts. Tapping an ability
 * row must start the user list screen, which shows only the experts offering that ability. The
 * second test rebuilds that user list through a recreate, as a rotation does. It expects the
 * restored screen to still load its members while the fragment container holds exactly one child.
 */
package com.dratera.afrag.personability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The personal abilities list, and the members who offer the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class PersonAbilityListFragActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void anAbilityListsTheMembersOfferingIt() throws Exception {
		// a screen the manifest does not register is refused, as on a device
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// the seed's experts: 陈静 offers 投资融资, 周明 软件技术
		final Activity abilities = Robolectric.buildActivity(PersonAbilityListFragActivity.class).setup().get();
		// The ability rows load asynchronously, so the label is awaited before its row is clicked.
		AppServers.waitFor(() -> ProfileServer.showsText(abilities.getWindow().getDecorView(), "投资融资"));
		ProfileServer.clickRow(abilities.getWindow().getDecorView(), "投资融资");

		Intent open = shadowOf(abilities).getNextStartedActivity();
		// The manifest check enabled above applies here, so this class must also be a registered
		// screen for the start to count.
		assertEquals(UserListFragActivity.class.getName(), open.getComponent().getClassName());
		final Activity members = Robolectric.buildActivity(UserListFragActivity.class, open).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(members.getWindow().getDecorView(), "陈静"));
		// The other seeded expert offers a different ability, so he must not be listed.
		assertFalse(ProfileServer.showsText(members.getWindow().getDecorView(), "周明"));
	}

	@Test
	public void theMembersStayListedWhenTheScreenIsRecreated() throws Exception {
		// This test leaves the manifest check off, so only the recreate behaviour is under test.
		final Activity abilities = Robolectric.buildActivity(PersonAbilityListFragActivity.class).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(abilities.getWindow().getDecorView(), "投资融资"));
		ProfileServer.clickRow(abilities.getWindow().getDecorView(), "投资融资");
		// rotated: the list restored with the screen loads its members, and no second list is added
		final Activity members = Robolectric.buildActivity(UserListFragActivity.class,
				shadowOf(abilities).getNextStartedActivity()).setup().recreate().get();
		AppServers.waitFor(() -> ProfileServer.showsText(members.getWindow().getDecorView(), "陈静"));
		// Fragment views are attached to this container. A restored fragment plus a newly added
		// one would make the count 2.
		assertEquals(1, ((ViewGroup) members.findViewById(R.id.frag_container)).getChildCount());
	}
}
