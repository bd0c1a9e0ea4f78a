package com.dratera.a.v2;

import static com.dratera.android.task.ApiTasks.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dratera.a.model.DataBean;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.android.task.ApiTasks.Result;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.task.ZHException;
import com.zenlato.stubs.api.ApiServer;

import org.junit.Before;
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
public class RegistrationTasksTest extends ApiTasks.WithServer {

	private static final String PHONE = "13612345678";

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// signed out: the requests carry neither token nor user id
		AppPreference.getInstance().clearAll();
	}

	@Test
	public void smsCodeThenCheckThenRegister() throws Exception {
		Result<DataBean> sent = new Result<DataBean>();
		run(context, new getCodeTask(context, PHONE, sent), sent);
		assertEquals("0", sent.content.warning_code);
		String code = server.store().smsCode(PHONE);
		assertNotNull(code);

		Result<DataBean> wrong = new Result<DataBean>();
		run(context, new CodeCommitTask(context, PHONE, "x" + code, wrong), wrong);
		assertEquals("-1", wrong.content.warning_code);

		Result<DataBean> checked = new Result<DataBean>();
		run(context, new CodeCommitTask(context, PHONE, code, checked), checked);
		assertEquals("0", checked.content.warning_code);

		Result<DataBean> registered = new Result<DataBean>();
		run(context, new RegisterTask(context, "李明", PHONE, "经理", "明远公司", "secret123",
				registered), registered);
		assertEquals("0", registered.content.warning_code);
		assertEquals("李明", server.store().checkPassword(PHONE, "secret123").name);

		// the phone is taken now: a second code is refused in data.warning_code
		Result<DataBean> again = new Result<DataBean>();
		run(context, new getCodeTask(context, PHONE, again), again);
		assertEquals("-1", again.content.warning_code);
	}

	@Test
	public void statusCodeErrorReachesFailureCallback() throws Exception {
		// not signed in: the server answers status_code 4001
		Result<DataBean> status = new Result<DataBean>();
		run(context, new TobeProStatusTask(context, status), status);
		assertNull(status.content);
		ZHException e = (ZHException) status.failure.getException();
		assertEquals(ApiServer.OPERATION_FAILED, e.status_code);
	}
}
