/*
 * Drives RegisterActivity under Robolectric against the servers that the AppServers rule runs. It
 * types a phone number, asks for a code and reads back the code the server stored for that phone,
 * then submits step one and waits for step two. There it checks that the agreement toggle blocks
 * the submit before a second submit succeeds and finishes the screen. Finally it logs in with a
 * wrong password and then the right one.
 */
package com.dratera.a.anew;

import static com.dratera.android.blog.AppServers.waitForVisible;
import static com.dratera.android.blog.AppServers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlato.app.R;
import com.dratera.android.blog.AppServers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Register: phone, the SMS code the stub sent and a password, then name, company and
 * position with the agreement ticked; the new account then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		final String phone = "13812345678";
		final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.et_re_phone, phone);
		reg.findViewById(R.id.tv_re_getcode).performClick();
		// The code request runs in the background, so the test polls the store until a code exists
		// for this phone before typing it.
		AppServers.waitFor(() -> servers.server.store().smsCode(phone) != null);

		type(reg, R.id.et_re_code, servers.server.store().smsCode(phone));
		type(reg, R.id.et_re_pwd, "secret-pw");
		reg.findViewById(R.id.tv_re_sub).performClick();
		waitForVisible(reg, R.id.ll_re_step_two);

		type(reg, R.id.et_re_name, "Dora");
		type(reg, R.id.et_re_company_name, "Acme");
		type(reg, R.id.et_re_compay_position, "Engineer");
		// the agreement starts ticked; un-ticked, the app refuses to submit
		reg.findViewById(R.id.ll_register_rule).performClick();
		// Toasts are reset before each submit so that the asserted message belongs to this click.
		ShadowToast.reset();
		reg.findViewById(R.id.tv_re_sub).performClick();
		assertEquals("您尚未同意用户协议!", AppServers.nextToast());
		reg.findViewById(R.id.ll_register_rule).performClick();
		ShadowToast.reset();
		reg.findViewById(R.id.tv_re_sub).performClick();
		assertEquals("注册成功!", AppServers.nextToast());
		assertTrue(reg.isFinishing());

		// The wrong password must fail before the right one succeeds, which shows the login checks
		// the password the registration stored.
		assertFalse(AppServers.logIn(phone, "wrong-pw"));
		assertTrue(AppServers.logIn(phone, "secret-pw"));
	}
}
