package com.dratera.a.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dratera.a.model.DataBean;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.HttpTask;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.TaskManager;
import com.dratera.lib.task.ZHException;
import com.zenlato.stubs.api.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Registration as RegisterActivity runs it, through the app's own tasks and HTTP stack against the
 * replacement API server: SMS code, code check, sign-up; and a status_code error reaching the
 * task's failure callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class RegistrationTasksTest {

	private static final String PHONE = "13612345678";

	private static ApiServer server;
	private Context context;

	/** What a task told its callback. */
	static class Result<S> extends TaskCallback<S, Failture, Object> {
		S content;
		Failture failure;
		volatile boolean done;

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

	/** Before the application starts, so every address it reads is this machine's. */
	@BeforeClass
	public static void startServer() throws Exception {
		server = new ApiServer();
		int port = server.start(0);
		System.setProperty("dratera.server", "127.0.0.1:" + port);
	}

	@AfterClass
	public static void stopServer() {
		System.clearProperty("dratera.server");
		server.stop();
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// signed out: the requests carry neither token nor user id
		AppPreference.getInstance().clearAll();
	}

	/** Runs the task and idles the main looper until its callback has finished. */
	private <S> Result<S> run(HttpTask<S, Failture, Object> task, Result<S> result)
			throws InterruptedException {
		TaskManager.addTask(task, context);
		long end = System.currentTimeMillis() + 10000;
		while (!result.done && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("task finished", result.done);
		return result;
	}

	@Test
	public void smsCodeThenCheckThenRegister() throws Exception {
		Result<DataBean> sent = new Result<DataBean>();
		run(new getCodeTask(context, PHONE, sent), sent);
		assertEquals("0", sent.content.warning_code);
		String code = server.store().smsCode(PHONE);
		assertNotNull(code);

		Result<DataBean> wrong = new Result<DataBean>();
		run(new CodeCommitTask(context, PHONE, "x" + code, wrong), wrong);
		assertEquals("-1", wrong.content.warning_code);

		Result<DataBean> checked = new Result<DataBean>();
		run(new CodeCommitTask(context, PHONE, code, checked), checked);
		assertEquals("0", checked.content.warning_code);

		Result<DataBean> registered = new Result<DataBean>();
		run(new RegisterTask(context, "李明", PHONE, "经理", "明远公司", "secret123", registered),
				registered);
		assertEquals("0", registered.content.warning_code);
		assertEquals("李明", server.store().checkPassword(PHONE, "secret123").name);

		// the phone is taken now: a second code is refused in data.warning_code
		Result<DataBean> again = new Result<DataBean>();
		run(new getCodeTask(context, PHONE, again), again);
		assertEquals("-1", again.content.warning_code);
	}

	@Test
	public void statusCodeErrorReachesFailureCallback() throws Exception {
		// not signed in: the server answers status_code 4001
		Result<DataBean> status = new Result<DataBean>();
		run(new TobeProStatusTask(context, status), status);
		assertNull(status.content);
		ZHException e = (ZHException) status.failure.getException();
		assertEquals(ApiServer.OPERATION_FAILED, e.status_code);
	}
}
