package com.dratera.afrag.activity;

import android.os.Looper;

import com.dratera.improtocol.AppPreference;
import com.dratera.lib.task.TaskManager;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * The replacement HTTP API on a free local port, the app's host setting pointed at it, and a
 * signed-in member (token and user id where the app keeps them).
 */
public class StubServerRule extends ExternalResource {
	public ApiServer server;
	public Store.User me;

	@Override
	protected void before() throws Throwable {
		server = new ApiServer();
		int port = server.start(0);
		System.setProperty("dratera.server", "127.0.0.1:" + port);
		me = server.store().register("13700009901", "测试用户", "secret1", "经理", "测试公司");
		String token = server.store().issueToken(me.uid);
		AppPreference.getInstance().setUserID(me.uid);
		AppPreference.getInstance().setToken(token);
	}

	@Override
	protected void after() {
		// Requests the screens left running are answered (or dropped) before the server goes, so
		// no task outlives the test.
		try {
			waitFor(() -> TaskManager.runningCount() == 0);
		} catch (Throwable e) {
			TaskManager.cancelAll();
		}
		server.stop();
		System.clearProperty("dratera.server");
	}

	/** Runs the main looper until the condition holds (requests answer on worker threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
