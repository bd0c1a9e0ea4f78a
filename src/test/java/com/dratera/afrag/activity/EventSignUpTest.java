package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * M1, M3 and M4: an event's detail; signing up counts me in (the button then cancels), and the
 * sign-up list names me.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class EventSignUpTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void signingUpPutsMeOnTheList() throws Exception {
		final Store store = stub.server.store();
		Store.User owner = store.experts().get(0);
		final Store.Event event = store.newEvent(owner);
		long now = System.currentTimeMillis() / 1000;
		event.title = "读书会：管理的常识";
		event.location = "北京朝阳";
		event.start = now + 86400;
		event.end = now + 90000;
		event.des = "一起读一本书";

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailFragActivity.class);
		intent.putExtra(ActivityDetailFragActivity.ACTIVITY_ID, event.id);
		final Activity detail = Robolectric.buildActivity(ActivityDetailFragActivity.class, intent)
				.setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.tv_activity_title);
		StubServerRule.waitFor(() -> "读书会：管理的常识".equals(title.getText().toString()));

		final TextView sign = (TextView) detail.findViewById(R.id.action_detail_appleregist);
		assertEquals("我要报名", sign.getText().toString());
		sign.performClick();
		StubServerRule.waitFor(() -> store.signedUp(event).contains(stub.me.uid));
		StubServerRule.waitFor(() -> "取消报名".equals(sign.getText().toString()));

		detail.findViewById(R.id.tv_act_detail_registed_count).performClick();
		Intent users = shadowOf(detail).getNextStartedActivity();
		assertEquals(FragRegistedUsersActivity.class.getName(), users.getComponent().getClassName());
		assertEquals(event.id, users.getLongExtra(FragRegistedUsersActivity.INK_ACTIVITY_ID, -1));
		final Activity list = Robolectric.buildActivity(FragRegistedUsersActivity.class, users).setup().get();
		StubServerRule.waitFor(() -> BookExpertTest.findText(list.getWindow().getDecorView(),
				stub.me.name));
		assertTrue(store.signedUp(event).contains(stub.me.uid));
	}
}
