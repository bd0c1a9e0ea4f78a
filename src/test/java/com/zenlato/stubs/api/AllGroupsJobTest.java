/*
 * A Robolectric test checking that the all-groups screen, opened for Alice, lists every IM group.
 * Bob creates one group with Alice in it and one whose member list is empty. The group that Alice
 * is not in must appear as well. The GroupServers rule supplies the fake servers and their shared
 * state, so the groups exist before the activity is built.
 */
package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;

import android.view.View;

import com.dratera.afrag.group.AllGroupActivity;
import com.dratera.afrag.group.GroupServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** All groups lists every IM group, joined or not (group/list.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AllGroupsJobTest {

	@Rule
	public GroupServers servers = GroupServers.signedOut();

	@Before
	public void twoGroups() throws Exception {
		servers.state.createGroup(servers.bob, Arrays.asList(servers.alice)).name = "读书会";
		servers.state.createGroup(servers.bob, new ArrayList<Long>()).name = "跑步群";
		// The rule starts signed out, so Alice becomes the current user only through the stored
		// preference, and this must happen before the activity is built.
		AppPreference.getInstance().setUserID(servers.alice);
	}

	@Test
	public void everyGroupIsListed() throws Exception {
		AllGroupActivity activity = Robolectric.buildActivity(AllGroupActivity.class).setup().get();
		final View root = activity.getWindow().getDecorView();
		// Both names must be on screen at the same time. The check goes through waitFor, so the
		// list may fill in after setup() returns.
		waitFor(() -> shows(root, "读书会") && shows(root, "跑步群"));
	}
}
