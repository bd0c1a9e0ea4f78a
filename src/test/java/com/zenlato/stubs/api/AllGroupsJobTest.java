package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;

import android.view.View;

import com.dratera.afrag.group.AllGroupActivity;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** J14: all groups lists every IM group, joined or not (group/list.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AllGroupsJobTest {

	private ApiServer api;
	private ImServers servers;

	@Before
	public void twoGroups() throws Exception {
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
		state.createGroup(bob, Arrays.asList(alice)).name = "读书会";
		state.createGroup(bob, new ArrayList<Long>()).name = "跑步群";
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
	public void everyGroupIsListed() throws Exception {
		AllGroupActivity activity = Robolectric.buildActivity(AllGroupActivity.class).setup().get();
		final View root = activity.getWindow().getDecorView();
		waitFor(() -> shows(root, "读书会") && shows(root, "跑步群"));
	}
}
