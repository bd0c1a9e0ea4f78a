package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dratera.afrag.group.JoinGroupInfoImActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.android.blog.Configuration;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.lib.StaticWrapper;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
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

import java.util.ArrayList;

/** J4: a group's card (HTTP) shows the IM group, and "join" makes the user a member over IM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupCardJoinJobTest {

	private ApiServer api;
	private ImServers servers;
	private ImState state;
	private long alice;
	private ImState.Group group;

	@Before
	public void bobsOpenGroup() throws Exception {
		DatabaseHelper.forRelease();
		AppPreference.release();
		IMService.APP_CONTEXT = RuntimeEnvironment.getApplication();
		StaticWrapper.APP_CONTEXT = RuntimeEnvironment.getApplication();
		api = new ApiServer(new Store());
		int apiPort = api.start(0);
		state = ImState.open(null);
		state.setDirectory(ImServers.directoryOf(api.store()));
		api.groups().use(state);
		servers = new ImServers(state).startInFrontOf(apiPort, api.store(), 0, 0, 0);
		System.setProperty("dratera.server", "127.0.0.1:" + servers.httpPort());
		alice = api.store().register("13800000001", "Alice", "secret-a", "", "").uid;
		long bob = api.store().register("13800000002", "Bob", "secret-b", "", "").uid;
		group = state.createGroup(bob, new ArrayList<Long>());
		group.name = "读书会";
		IMClient.getInstance().release();
		IMServerConfig.getInstance().setInfoSvrHost(Configuration.GetIMLoginSvrHost());
		IMServerConfig.getInstance().setOfflineSvrUrl(Configuration.GetIMOfflineSvrURL());

		IMService service = Robolectric.buildService(IMService.class).create().get();
		ImTestHost.connect(service);
		final IMSession session = service.getSession();
		session.login("13800000001", "secret-a");
		waitFor(() -> session.getState() == IMSession.STATE_SESSION_CONNECTED);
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
	public void cardShowsTheGroupAndJoinMakesAMember() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupInfoImActivity.class);
		intent.putExtra(JoinGroupInfoImActivity.GROUPID, group.gid);
		intent.putExtra(JoinGroupInfoImActivity.TYPE, 2);
		JoinGroupInfoImActivity activity = Robolectric.buildActivity(JoinGroupInfoImActivity.class, intent)
				.setup().get();
		final Button join = (Button) activity.findViewById(R.id.btn_join);
		waitFor(() -> join.getVisibility() == View.VISIBLE);
		assertEquals("我要加入", join.getText().toString());
		IconTwoTextRow owner = (IconTwoTextRow) activity.findViewById(R.id.group_administor);
		assertEquals("Bob", owner.getSecondText().getText().toString());

		join.performClick();
		waitFor(() -> state.group(group.gid).members.contains(alice));
		waitFor(() -> DatabaseHelper.getHelper().getGroupDao().getGroupById(group.gid) != null);
	}
}
