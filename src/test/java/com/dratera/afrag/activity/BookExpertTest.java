/*
 * Books the first expert in the rule's store through ToContactProfessorActivity, given a Professor
 * built from that expert's uid, name, price and skill id. Without a phone number the submit must
 * produce the format toast and no orders. With a top-up, a phone number and a need, the test waits
 * for the order and for a HomeTabActivity intent with tab_id 1. It then delivers that intent to a
 * new home screen and waits for the current tab to be TAB_ID_OPPORTUNITY and show the expert's
 * name.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.app.RealTabHost;
import com.zenlato.app.RealTabSpec;
import com.zenlato.app.ShadowLocalActivityManager;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking an expert with a phone number and a need creates the order, which then shows
 * in my orders; without a phone number the app's own message stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class,
		shadows = {RealTabHost.class, RealTabSpec.class, ShadowLocalActivityManager.class})
public class BookExpertTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	// Set by openBooking; aBookingShowsInMyOrders reads it again afterwards to look for the
	// expert's name.
	private Store.User expert;

	private ToContactProfessorActivity openBooking() {
		expert = stub.server.store().experts().get(0);
		// The Professor carries only what the screen is given here: the user id, name, price and
		// skill id copied from the store's expert.
		Professor p = new Professor();
		p.user = new Professor.User();
		p.user.user_id = expert.uid;
		p.user.name = expert.name;
		p.skill = new Professor.Skill();
		p.skill.price = expert.skill.price;
		p.skill_id = expert.skill.skillId;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToContactProfessorActivity.class);
		intent.putExtra(ToContactProfessorActivity.INTENT_KEY_FOR_PROFESSOR, p);
		return Robolectric.buildActivity(ToContactProfessorActivity.class, intent).setup().get();
	}

	@Test
	public void withoutAPhoneNumberNothingIsBooked() {
		ToContactProfessorActivity booking = openBooking();
		((EditText) booking.findViewById(R.id.to_contact_professor_reason_edit)).setText("想咨询融资");
		booking.findViewById(R.id.to_contact_professor_submit).performClick();
		// The phone field stays empty, so the screen's own check rejects the submit, and the store
		// has no orders for the user.
		assertEquals("号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(stub.server.store().ordersOf(stub.me.uid).isEmpty());
	}

	@Test
	public void aBookingShowsInMyOrders() throws Exception {
		// A booking needs the 15-minute minimum on the account.
		stub.server.store().addAccountLog(stub.me, "充值", 100000, "测试用户");
		final ToContactProfessorActivity booking = openBooking();
		((EditText) booking.findViewById(R.id.to_contact_professor_info_edit_mobile))
				.setText("13911112222");
		((EditText) booking.findViewById(R.id.to_contact_professor_reason_edit)).setText("想咨询融资");
		booking.findViewById(R.id.to_contact_professor_submit).performClick();
		// The order reaches the store asynchronously, so the test polls for it before looking for
		// the next screen.
		AppServers.waitFor(() -> !stub.server.store().ordersOf(stub.me.uid).isEmpty());
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled, because a lambda cannot
		// assign a local variable.
		AppServers.waitFor(() -> (next[0] = shadowOf(booking).getNextStartedActivity()) != null);
		assertEquals(HomeTabActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(1, next[0].getIntExtra("tab_id", -1));

		// The home screen comes back on the orders tab, which lists it under the expert's name.
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "iflogin", true);
		ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
		// The home screen is set up first and the booking's intent is then delivered through
		// newIntent, the path by which a running HomeTabActivity receives it.
		home.newIntent(next[0]);
		final TabHost tabs = (TabHost) home.get().findViewById(android.R.id.tabhost);
		// Polls until both the tab switch and the loaded list showing the expert's name have
		// happened.
		AppServers.waitFor(() -> tabs.getCurrentTab() == HomeTabActivity.TAB_ID_OPPORTUNITY
				&& AppServers.shows(tabs.getCurrentView(), expert.name));
	}
}
