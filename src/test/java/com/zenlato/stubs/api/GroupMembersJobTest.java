package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.group.GroupMemberActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J6: a group's member list shows the IM group's members (m_group/members_byascii). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupMembersJobTest {

	private ApiServer api;
	private ImServers servers;
	private ImState.Group group;

	@Before
	public void bobsGroupWithCarol() throws Exception {
		DatabaseHelper.forRelease();
		AppPreference.release();
		api = new ApiServer(new Store());
		int apiPort = api.start(0);
		ImState state = ImState.open(null);
		state.setDirectory(ImServers.directoryOf(api.store()));
		api.groups().use(state);
		servers = new ImServers(state).startInFrontOf(apiPort, api.store(), 0, 0, 0);
		System.setProperty("dratera.server", "127.0.0.1:" + servers.httpPort());
		long alice = api.store().register("13800000001", "Alice", "secret-a", "", "").uid;
		long bob = api.store().register("13800000002", "Bob", "secret-b", "", "").uid;
		long carol = api.store().register("13800000003", "Carol", "secret-c", "", "").uid;
		group = state.createGroup(bob, Arrays.asList(alice, carol));
		AppPreference.getInstance().setUserID(alice);
	}

	@After
	public void stop() {
		servers.stop();
		api.stop();
		System.clearProperty("dratera.server");
		DatabaseHelper.forRelease();
		AppPreference.release();
	}

	@Test
	public void membersAreListed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberActivity.class);
		intent.putExtra(GroupMemberActivity.GROUPID, group.gid);
		final GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class, intent)
				.setup().get();
		final View root = activity.getWindow().getDecorView();
		waitFor(() -> shows(root, "Carol") && shows(root, "Bob"));
	}
}
