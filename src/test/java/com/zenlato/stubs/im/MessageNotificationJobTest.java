package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.IMClient;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.services.IMService;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.setting.MsgShieldFragActivity;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Bob's app, signed in and in the background, gets two texts Alice sends over the IM servers
 * and posts one notification counting both (with sound and vibration, as his settings have them),
 * while the 消息 badge counts two unread; with do-not-disturb turned on the message is stored but
 * nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class MessageNotificationJobTest {

	private ImServers servers;
	private ImState state;
	private long alice;
	private long bob;

	@Before
	public void bobSignedIn() throws Exception {
		AppPreference.release();
		UserPreference.release();
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000002", "secret-b");
		waitFor(() -> servers.isOnline(bob));
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(alice, "Alice");
	}

	@After
	public void stop() {
		if (IMService.IM_SERVICE != null) {
			IMService.IM_SERVICE.getSession().disconnect();
		}
		ImTestHost.stop(servers);
		AppPreference.release();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void aMessageInTheBackgroundIsNotified() throws Exception {
		assertFalse(IMClient.getInstance().isInForeground());
		sendAsAlice("在吗");
		sendAsAlice("今晚见");

		// one notification, for the latest text, counting both
		waitFor(() -> state.pendingCount(bob) == 0 && !shadowOf(notifications()).getAllNotifications().isEmpty()
				&& "今晚见".equals(shadowOf(notifications()).getAllNotifications().get(0).tickerText.toString()));
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
				n.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
		assertEquals("1个联系人发来2条消息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(2, DatabaseHelper.getHelper().getMsgFeedDao().getAllUnReadCount());
	}

	@Test
	public void doNotDisturbKeepsItQuiet() throws Exception {
		ActivityController<MsgShieldFragActivity> shield = Robolectric.buildActivity(MsgShieldFragActivity.class).setup();
		shield.get().findViewById(R.id.view_setting_msg_shield_open).performClick();
		shield.pause().stop().destroy();
		assertFalse(IMClient.getInstance().isInForeground());

		sendAsAlice("今晚见");
		// the app acknowledges the message once it has handled it (stored, and notified or not)
		waitFor(() -> !DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(alice, false).isEmpty()
				&& state.pendingCount(bob) == 0);
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	/** Alice's own client logs in and sends a text to Bob over the proxy. */
	private void sendAsAlice(String text) throws Exception {
		assertEquals(258, OtherImClient.sendText(servers, "13800000001", "secret-a", bob, text).type);
	}
}
