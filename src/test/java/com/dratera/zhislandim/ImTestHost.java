package com.dratera.zhislandim;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.dratera.android.blog.IMClient;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.lib.StaticWrapper;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * The host's part for the IM screens' tests: a signed-in user (whose store DatabaseHelper opens)
 * and the IM service the application bound at start, created and connected.
 */
public final class ImTestHost {

	private ImTestHost() {
	}

	public static void signIn(long uid) {
		// A store another test left open belongs to that test's user and files.
		DatabaseHelper.forRelease();
		Application app = RuntimeEnvironment.getApplication();
		IMService.APP_CONTEXT = app;
		AppPreference.getInstance().setUserID(uid);
		connect(Robolectric.buildService(IMService.class).create().get());
	}

	/** Opens a screen of the app (created, started, resumed) and lets the work it posted run. */
	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent());
	}

	/** The same, with the extras of intent. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls))
				.setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * The IM servers over state on free ports (stop them with stop), with the app's IM settings
	 * pointed at them and what the Application hands the IM service at start.
	 */
	public static ImServers start(ImState state) throws Exception {
		DatabaseHelper.forRelease();
		Application app = RuntimeEnvironment.getApplication();
		IMService.APP_CONTEXT = app;
		StaticWrapper.APP_CONTEXT = app;
		ImServers servers = new ImServers(state).start(0, 0, 0);
		IMServerConfig.getInstance().setInfoSvrHost("http://127.0.0.1:" + servers.httpPort() + ImServers.LOGIN_PATH);
		IMServerConfig.getInstance().setOfflineSvrUrl("http://127.0.0.1:" + servers.httpPort() + ImServers.OFFLINE_PATH);
		return servers;
	}

	/** Logs user in on a new IM service of the app's, connected as at start; returns once the session is up. */
	public static IMSession logIn(String user, String password) throws Exception {
		IMService service = Robolectric.buildService(IMService.class).create().get();
		connect(service);
		final IMSession session = service.getSession();
		session.login(user, password);
		waitFor(() -> session.getState() == IMSession.STATE_SESSION_CONNECTED);
		return session;
	}

	public static void stop(ImServers servers) {
		servers.stop();
		DatabaseHelper.forRelease();
	}

	/** A group of the signed-in user's store: its id, name and owner. */
	public static IMGroup storeGroup(long gid, String name, long host) throws Exception {
		IMGroup group = new IMGroup();
		group.groupId = gid;
		group.groupName = name;
		group.groupHostId = host;
		DatabaseHelper.getHelper().getGroupDao().insertOrUpdate(group);
		return group;
	}

	/** A blog message (327681) from uid as the server's message stores it, with its attachment's desc. */
	public static IMMessage storeBlogMessage(long uid, String desc, boolean read) throws Exception {
		IMMessage msg = new IMMessage();
		msg.friendId = uid;
		msg.senderId = uid;
		msg.messgeType = 327681;
		msg = DatabaseHelper.getHelper().getMsgDao().insertMessage(java.util.UUID.randomUUID().toString(),
				msg, System.currentTimeMillis(), read);
		IMAttachment attach = new IMAttachment();
		attach.messageId = msg.messageId;
		attach.desc = desc;
		DatabaseHelper.getHelper().getAttachmentDao().create(attach);
		return msg;
	}

	/**
	 * What the client's service connection does when the service arrives. The client outlives a
	 * test (it is a singleton, and a later test's application finds it initialised), so the
	 * service is handed to it directly as well as to any connection this application opened.
	 */
	public static void connect(IMService service) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, IMService.class);
		for (ServiceConnection conn : shadowOf(app).getBoundServiceConnections()) {
			conn.onServiceConnected(new ComponentName(app, IMService.class), service.onBind(intent));
		}
		IMClient.getInstance().mService = service;
	}
}
