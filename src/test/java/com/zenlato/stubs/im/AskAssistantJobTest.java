/*
 * A Robolectric test of asking the online assistant. A new user registers, logs in and waits until
 * the IM servers report them online. The title-bar button of the expert-library screen must start
 * the chat screen, with the assistant already stored locally under its nickname. A question sent
 * from that chat must end up queued for the assistant on the IM servers, from the new user and
 * with the same text.
 */
package com.zenlato.stubs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.zenlato.app.R;
import com.dratera.a.home.HomeProfessorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "我要问" on the expert library opens the chat with the online assistant (826), and a question typed there reaches the assistant over the IM servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AskAssistantJobTest {
	/**
	 * The assistant's fixed user id; the chat, the local user row and the server queue are all
	 * looked up by it.
	 */
	private static final long ASSISTANT = 826L;

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void aQuestionReachesTheAssistant() throws Exception {
		// The uid returned by registration is the sender id expected on the queued message.
		long me = servers.server.store().register("13800000071", "Ivy", "pw-123456", "", "").uid;
		assertTrue(AppServers.logIn("13800000071", "pw-123456"));
		// The screens are built only after the IM login is online, so the send below goes over a
		// live connection.
		AppServers.waitFor(() -> servers.imServers.isOnline(me));

		Activity library = Robolectric.buildActivity(HomeProfessorActivity.class).setup().get();
		library.findViewById(R.id.tv_titlebar_right).performClick();
		// The button's only checked effect is the started intent; the chat is then built from that
		// same intent, so it opens for the assistant.
		Intent chat = shadowOf(library).getNextStartedActivity();
		assertEquals(ChatSessionFragActivity.class.getName(), chat.getComponent().getClassName());
		// By the time the button has been handled, the assistant's user row must exist locally
		// with the nickname "在线助手".
		assertEquals("在线助手", DatabaseHelper.getHelper().getUserDao().getUserById(ASSISTANT).nickname);

		Activity session = Robolectric.buildActivity(ChatSessionFragActivity.class, chat).setup().get();
		((EditText) session.findViewById(R.id.et_chat_input)).setText("怎么预约专家？");
		session.findViewById(R.id.btn_chat_send).performClick();

		final ImState state = servers.imServers.state();
		// Polled until the assistant's queue is non-empty; the same call with the same arguments
		// is then read, and its first entry is taken.
		AppServers.waitFor(() -> !state.pending(ASSISTANT, 4).isEmpty());
		ZHMessage got = ZHMessage.parseFrom(state.pending(ASSISTANT, 4).get(0).body);
		assertEquals(me, got.getFrom());
		// The message body is a ZHMessage whose data holds a ZHMessageText, so the text is parsed
		// in two steps.
		assertEquals("怎么预约专家？", ZHMessageText.parseFrom(got.getMessageData()).getText());
	}
}
