package com.zenlato.stubs.im;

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
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.improtocol.proto.friend.ZHLoginRequestProto.ZHLoginRequest;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto.ZHLoginResponse;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto.ZHSendMessageRequest;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.lib.StaticWrapper;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.setting.MsgShieldFragActivity;
import com.zenlato.app.R;
import com.zenlato.stubs.im.ImWire.Tran;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * B3: Bob's app, signed in and in the background, gets a message Alice sends over the IM servers
 * and posts a notification (with sound and vibration, as his settings have them); with
 * do-not-disturb turned on the message is stored but nothing is posted.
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
		DatabaseHelper.forRelease();
		AppPreference.release();
		UserPreference.release();
		// what the Application hands the IM service at start (the client, a singleton, did it for an earlier test)
		IMService.APP_CONTEXT = RuntimeEnvironment.getApplication();
		StaticWrapper.APP_CONTEXT = RuntimeEnvironment.getApplication();
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		servers = new ImServers(state).start(0, 0, 0);
		IMServerConfig.getInstance().setInfoSvrHost("http://127.0.0.1:" + servers.httpPort() + ImServers.LOGIN_PATH);
		IMServerConfig.getInstance().setOfflineSvrUrl("http://127.0.0.1:" + servers.httpPort() + ImServers.OFFLINE_PATH);

		IMService service = Robolectric.buildService(IMService.class).create().get();
		ImTestHost.connect(service);
		final IMSession session = service.getSession();
		session.login("13800000002", "secret-b");
		waitFor(() -> session.getState() == IMSession.STATE_SESSION_CONNECTED && servers.isOnline(bob));
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(alice, "Alice");
	}

	@After
	public void stop() {
		if (IMService.IM_SERVICE != null) {
			IMService.IM_SERVICE.getSession().disconnect();
		}
		servers.stop();
		DatabaseHelper.forRelease();
		AppPreference.release();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void aMessageInTheBackgroundIsNotified() throws Exception {
		assertFalse(IMClient.getInstance().isInForeground());
		sendAsAlice("今晚见");

		waitFor(() -> !shadowOf(notifications()).getAllNotifications().isEmpty());
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("今晚见", n.tickerText.toString());
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
				n.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
		assertEquals("1个联系人发来1条消息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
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

	/** Alice's own client (frames built with the server's codec): logs in, sends a text to Bob over the proxy. */
	private void sendAsAlice(String text) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servers.httpPort()
				+ ImServers.LOGIN_PATH).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(ImWire.frame(Collections.singletonList(ImWire.encode(1294, 0, (short) 1,
					ImProtocol.INFO_SERVER, ZHLoginRequest.newBuilder().setUserName("13800000001")
							.setPassword("secret-a").setDeviceId("alice-phone").build().toByteArray(),
					ImWire.authKey()))));
		}
		ZHLoginResponse login = ZHLoginResponse.parseFrom(ImWire.decode(ImWire.readFrame(c.getInputStream()),
				(t, sender) -> ImWire.authKey()).get(0).body);
		ZHMessage msg = ZHMessage.newBuilder().setMessageId("alice-" + System.nanoTime()).setMessageType(65537)
				.setFrom(alice).setTo(bob).setTimestamp(System.currentTimeMillis() / 1000)
				.setMessageData(ZHMessageText.newBuilder().setText(text).build().toByteString()).build();
		String key = String.valueOf(login.getSessionId());
		try (Socket s = new Socket("127.0.0.1", login.getProxySvr().getPort())) {
			s.getOutputStream().write(ImWire.frame(Collections.singletonList(ImWire.encode(257, alice,
					(short) 2, bob, ZHSendMessageRequest.newBuilder().setMessage(msg).build().toByteArray(), key))));
			Tran answer = ImWire.decode(ImWire.readFrame(s.getInputStream()), (t, sender) -> key).get(0);
			assertEquals(258, answer.type);
		}
	}
}
