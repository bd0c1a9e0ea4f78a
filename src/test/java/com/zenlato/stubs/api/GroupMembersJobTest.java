/*
 * A Robolectric test that a group's member screen shows its members. Carol is registered, and Bob
 * creates a group listing Alice and Carol. With Alice as the current user, the screen is opened
 * for that group's gid, and the test waits until both Carol and Bob are visible.
 */
package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.group.GroupMemberActivity;
import com.dratera.afrag.group.GroupServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.im.ImState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A group's member list shows the IM group's members (m_group/members_byascii). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupMembersJobTest {

	@Rule
	public GroupServers servers = GroupServers.signedOut();
	private ImState.Group group;

	@Before
	public void bobsGroupWithCarol() throws Exception {
		// register returns a record; its uid is Carol's member id for createGroup.
		long carol = servers.api.store().register("13800000003", "Carol", "secret-c", "", "").uid;
		// Bob is the creator and is not in the member list passed here, yet the test expects his
		// name on screen as well.
		group = servers.state.createGroup(servers.bob, Arrays.asList(servers.alice, carol));
		AppPreference.getInstance().setUserID(servers.alice);
	}

	@Test
	public void membersAreListed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberActivity.class);
		intent.putExtra(GroupMemberActivity.GROUPID, group.gid);
		final GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class, intent)
				.setup().get();
		final View root = activity.getWindow().getDecorView();
		// Seeing Carol proves the list comes from the server's group. Seeing Bob covers the
		// creator.
		waitFor(() -> shows(root, "Carol") && shows(root, "Bob"));
	}
}
