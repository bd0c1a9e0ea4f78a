package com.dratera.android.task;

import android.content.Context;

import com.dratera.android.blog.AppServers;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.HttpTask;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.TaskManager;
import com.zenlato.stubs.api.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * For tests of the app's tasks against the replacement API: starts ApiServer on a free port and
 * points the app's host setting at it, and runs a task to the end of its callback.
 */
public final class ApiTasks {

	private ApiTasks() {
	}

	private static String previous;

	/** Call before the application starts (a @BeforeClass), so every address it reads is here. */
	public static ApiServer startServer() throws Exception {
		ApiServer server = new ApiServer();
		int port = server.start(0);
		previous = System.setProperty("dratera.server", "127.0.0.1:" + port);
		return server;
	}

	/** Stops the server and puts the setting back as it was (the build's closed local port). */
	public static void stopServer(ApiServer server) {
		if (previous == null) {
			System.clearProperty("dratera.server");
		} else {
			System.setProperty("dratera.server", previous);
		}
		server.stop();
	}

	/**
	 * For a test class to extend: the server started before the application (a @BeforeClass) and
	 * stopped after the class.
	 */
	public abstract static class WithServer {
		protected static ApiServer server;

		@BeforeClass
		public static void startApiServer() throws Exception {
			server = startServer();
		}

		@AfterClass
		public static void stopApiServer() {
			stopServer(server);
		}
	}

	/** What a task told its callback. */
	public static class Result<S> extends TaskCallback<S, Failture, Object> {
		public S content;
		public Failture failure;
		public volatile boolean done;

		@Override
		public void onSuccess(S content) {
			this.content = content;
		}

		@Override
		public void onFailure(Failture failture) {
			this.failure = failture;
		}

		@Override
		public void onFinish() {
			super.onFinish();
			done = true;
		}
	}

	/** Runs the task and idles the main looper until its callback has finished. */
	public static <S> Result<S> run(Context context, HttpTask<S, Failture, Object> task,
			Result<S> result) throws Exception {
		TaskManager.addTask(task, context);
		AppServers.waitFor(() -> result.done);
		return result;
	}
}
