package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.waitFor;

import com.dratera.android.blog.Configuration;
import com.dratera.android.blog.IMClient;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.sync.SyncGroupTask;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.load.FreshProcess;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The group tests' servers: the HTTP API with the IM servers in front of it, sharing one group
 * state, and Alice (me) signed in to both; Bob is another user.
 */
public class GroupServers extends ExternalResource {

	public ApiServer api;
	public ImServers servers;
	public ImState state;
	public long alice;
	public long bob;
	private final boolean signIn;

	/** Alice signed in to both servers. */
	public GroupServers() {
		this(true);
	}

	private GroupServers(boolean signIn) {
		this.signIn = signIn;
	}

	/** The same servers, Alice and Bob registered, but nobody signed in to IM: the test says who the user is. */
	public static GroupServers signedOut() {
		return new GroupServers(false);
	}

	@Override
	protected void before() throws Throwable {
		DatabaseHelper.forRelease();
		AppPreference.release();
		FreshProcess.sendQueues();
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
		bob = api.store().register("13800000002", "Bob", "secret-b", "", "").uid;
		if (signIn) {
			logIn("13800000001", "secret-a");
		}
	}

	/** Signs that member in to IM through the servers' own login address, as the app finds it. */
	public void logIn(String phone, String password) throws Exception {
		IMClient.getInstance().release();
		IMServerConfig.getInstance().setInfoSvrHost(Configuration.GetIMLoginSvrHost());
		IMServerConfig.getInstance().setOfflineSvrUrl(Configuration.GetIMOfflineSvrURL());
		ImTestHost.logIn(phone, password);
	}

	/** A group of the IM state made by owner with these members, synced into the app's store. */
	public ImState.Group syncedGroup(long owner, String name, String profile, Long... members)
			throws Exception {
		ImState.Group g = state.createGroup(owner, java.util.Arrays.asList(members));
		g.name = name;
		g.profile = profile;
		new SyncGroupTask().startSync();
		waitFor(() -> DatabaseHelper.getHelper().getGroupDao().getGroupById(g.gid) != null);
		return g;
	}

	/** The group's base info as the app fetches it (group/base_info.json). */
	public static GroupInfo baseInfo(long gid) throws Exception {
		ApiTasks.Result<GroupInfo> got = new ApiTasks.Result<GroupInfo>();
		ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupInfo(gid, got);
		waitFor(() -> got.done);
		return got.content;
	}

	@Override
	protected void after() {
		servers.stop();
		api.stop();
		System.clearProperty("dratera.server");
		DatabaseHelper.forRelease();
		AppPreference.release();
	}
}
