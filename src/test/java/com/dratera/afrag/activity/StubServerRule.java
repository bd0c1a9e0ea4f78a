package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.load.FreshProcess;
import com.dratera.lib.task.TaskManager;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The replacement HTTP API on a free local port, the app's host setting pointed at it, and a
 * signed-in member (token and user id where the app keeps them).
 */
public class StubServerRule extends ExternalResource {
	public ApiServer server;
	public Store.User me;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	private final boolean fresh;
	private final boolean seeded;
	private final String phone;
	private final String name;

	public StubServerRule() {
		this(false, true, "13700009901", "测试用户");
	}

	private StubServerRule(boolean fresh, boolean seeded, String phone, String name) {
		this.fresh = fresh;
		this.seeded = seeded;
		this.phone = phone;
		this.name = name;
	}

	/**
	 * As in a new process of the app (no preferences or queued posts of an earlier test): me, under
	 * that phone and name, signed in where the event and opportunity screens read the user too;
	 * over the seed or an empty store.
	 */
	public static StubServerRule freshProcess(boolean seeded, String phone, String name) {
		return new StubServerRule(true, seeded, phone, name);
	}

	@Override
	protected void before() throws Throwable {
		if (fresh) {
			AppPreference.release();
			FreshProcess.sendQueues();
		}
		server = seeded ? new ApiServer() : new ApiServer(new Store());
		int port = server.start(0);
		System.setProperty("dratera.server", "127.0.0.1:" + port);
		me = fresh ? server.store().register(phone, name, "pw", "", "")
				: server.store().register(phone, name, "secret1", "经理", "测试公司");
		signIn(me);
		if (fresh) {
			PreferenceUtil.setUserID(me.uid);
		}
	}

	/** Signs that member in where the app keeps the user: id and a token the server issued. */
	public void signIn(Store.User user) {
		AppPreference.getInstance().setUserID(user.uid);
		AppPreference.getInstance().setToken(server.store().issueToken(user.uid));
	}

	/** An event of owner's with that title, starting in an hour; nothing else filled in. */
	public Store.Event event(Store.User owner, String title) {
		Store.Event e = server.store().newEvent(owner);
		e.title = title;
		e.location = "";
		e.des = "";
		e.type = "";
		e.source = "";
		e.start = System.currentTimeMillis() / 1000 + 3600;
		return e;
	}

	/** Opens a screen (created, started, resumed); the user leaves every screen so opened at the test's end. */
	public <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	@Override
	protected void after() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		// Requests the screens left running are answered (or dropped) before the server goes, so
		// no task outlives the test.
		try {
			AppServers.waitFor(() -> TaskManager.runningCount() == 0);
		} catch (Throwable e) {
			TaskManager.cancelAll();
		}
		server.stop();
		System.clearProperty("dratera.server");
		if (fresh) {
			AppPreference.release();
		}
	}
}
