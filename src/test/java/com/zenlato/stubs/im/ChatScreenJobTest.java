/*
 * Robolectric tests of the chat screen against real IM servers run in the test. Each test starts
 * fresh state and servers, registers Alice and Bob, logs Alice in, and stores Bob locally. The
 * servers are stopped after each test. The tests cover a failed message resent from its error mark
 * or its menu, typed text stored and queued for the peer, Bob's texts stored once across a
 * reconnect, and the avatar opening Bob's page. sendAsBob pushes texts from Bob through a second
 * client, and tagged finds the row view that carries the message for the long-press menu.
 */
package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.dratera.afrag.activity.ProfessorDetailActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageProto.ZHMessage;
import com.dratera.improtocol.proto.ZHMessageTextProto.ZHMessageText;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** From the chat screen against the IM servers: the other user's avatar opens his page; a text Alice types in a chat opened after another one (stored and shown as hers), or resends from a failed row (its error mark or its menu), is queued for the other user; Bob's texts are stored once each, also those pulled after a reconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ChatScreenJobTest {

	/**
	 * Created per test in setup and stopped after it; sendAsBob also uses it.
	 */
	private ImServers servers;
	/**
	 * The server-side state holding accounts and the per-user queues that the tests poll.
	 */
	private ImState state;
	private long alice;
	private long bob;

	@Before
	public void serversAndLogin() throws Exception {
		// State is opened with null, and users are registered before the servers start on it.
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		// Every test begins with Alice's connection online, so sends go out at once.
		waitFor(() -> servers.isOnline(alice));
		// Bob gets a local user row so his chat screen and rows have a user to show.
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(bob, "Bob");
	}

	@After
	public void stop() {
		// Stopping per test lets the next setup start new servers on new state.
		ImTestHost.stop(servers);
	}

	@Test
	public void failedMessageResentFromItsRowReachesTheOtherUser() throws Exception {
		// Inserts a message already in the error state. 65537 is the same type the typed-text test
		// finds stored for a text.
		IMMessage failed = DatabaseHelper.getHelper().getMsgDao().insertMessage(
				java.util.UUID.randomUUID().toString(), bob, alice, 65537, "刚才没发出去", false,
				IMMessage.MSG_STATE_ERROR, -1L, null, true);
		ChatSessionFragActivity activity = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, bob));
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Position 1 is the message: position 0 is the time title, as the typed-text test shows
		// with 2 items for 1 message.
		View row = list.getAdapter().getView(1, null, list);
		View error = row.findViewById(R.id.chat_row_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		error.performClick();

		waitFor(() -> !state.pending(bob, 4).isEmpty());
		ZHMessage got = ZHMessage.parseFrom(state.pending(bob, 4).get(0).body);
		assertEquals("刚才没发出去", ZHMessageText.parseFrom(got.getMessageData()).getText());
		// After the resend, the row still holds the same message id, so the resend reused the
		// stored message instead of adding a new one.
		assertEquals(failed.messageId, ((IMMessage) list.getAdapter().getItem(1)).messageId);
	}

	@Test
	public void typedTextReachesTheOtherUser() throws Exception {
		// a chat opened and left before in the same run
		ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, bob)).onBackPressed();
		// Carol is registered on the running servers and stored locally, so this second chat opens
		// on a different peer from the one left.
		long carol = state.registerUser("13800000003", "secret-c", "Carol");
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(carol, "Carol");
		ChatSessionFragActivity activity = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, carol));
		EditText input = (EditText) activity.findViewById(R.id.et_chat_input);
		input.setText("今晚七点");
		activity.findViewById(R.id.btn_chat_send).performClick();
		// Running the main looper's pending work lets the send's UI and storage steps finish
		// before the synchronous checks below.
		ShadowLooper.idleMainLooper();

		// stored as an outgoing text and shown under a time title; the box is emptied
		List<IMMessage> msgs = DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(carol, false, 0);
		assertEquals(1, msgs.size());
		assertEquals(65537, msgs.get(0).messgeType);
		assertEquals("今晚七点", msgs.get(0).messageBody);
		assertTrue(msgs.get(0).outgoing);
		assertEquals("", input.getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.list);
		// One stored message gives two rows: the time title and the message.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(msgs.get(0).messageId, ((IMMessage) list.getAdapter().getItem(1)).messageId);

		waitFor(() -> !state.pending(carol, 4).isEmpty());
		ZHMessage got = ZHMessage.parseFrom(state.pending(carol, 4).get(0).body);
		assertEquals(alice, got.getFrom());
		assertEquals(65537, got.getMessageType());
		assertEquals("今晚七点", ZHMessageText.parseFrom(got.getMessageData()).getText());
	}

	@Test
	public void textsOfTheOtherUserAreStoredOnceAlsoAfterAReconnect() throws Exception {
		// Bob's chat is open while his texts arrive.
		ImTestHost.open(ChatSessionFragActivity.class, new Intent().putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, bob));
		IMSession session = IMService.IM_SERVICE.getSession();
		sendAsBob("在吗");
		sendAsBob("回个电话");
		// Both first texts must have left Alice's queue before the disconnect, so only the later
		// two wait for the reconnect.
		waitFor(() -> state.pendingCount(alice) == 0);
		// the long connection drops; two more texts wait until the app reconnects and pulls them
		session.tryDisconnectSocketMannually();
		// The two texts are sent only after the server sees Alice offline, so they stay queued for
		// the pull.
		waitFor(() -> !servers.isOnline(alice));
		sendAsBob("我先走了");
		sendAsBob("明天聊");
		ShadowLooper.idleMainLooper(); // the dropped socket's last message, before the app reconnects (as on screen-on)
		session.reconnectSocket();
		// Both conditions together: Alice's queue is drained and the session reports connected.
		waitFor(() -> state.pendingCount(alice) == 0 && session.getState() == IMSession.STATE_SESSION_CONNECTED);
		// 2 texts before the drop plus 2 after gives 4. Any text stored twice, for example once
		// from the old socket and once from the pull, would raise the count.
		assertEquals(4, DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(bob, false).size());
	}

	@Test
	public void failedMessageResentFromItsMenuReachesTheOtherUser() throws Exception {
		DatabaseHelper.getHelper().getMsgDao().insertMessage(java.util.UUID.randomUUID().toString(), bob, alice,
				65537, "再发一次", false, IMMessage.MSG_STATE_ERROR, -1L, null, true);
		ChatSessionFragActivity activity = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, bob));
		ListView list = (ListView) activity.findViewById(R.id.list);
		// ListView creates child views only when laid out, so without this getChildAt(1) would
		// find nothing. Child 1 is the message, child 0 the time title.
		list.layout(0, 0, 720, 1280);
		// the long-press menu of the message's bubble
		View bubble = tagged(list.getChildAt(1));
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		bubble.createContextMenu(menu);
		MenuItem resend = null;
		// The resend item is found by its localized title; if several match, the last one is kept.
		for (int i = 0; i < menu.size(); i++) {
			if (activity.getString(R.string.chat_menu_resend).equals(menu.getItem(i).getTitle().toString())) {
				resend = menu.getItem(i);
			}
		}
		// Runs the item through the menu as a selection would, so the screen's own menu handling
		// does the resend.
		menu.performIdentifierAction(resend.getItemId(), 0);

		waitFor(() -> !state.pending(bob, 4).isEmpty());
		ZHMessage got = ZHMessage.parseFrom(state.pending(bob, 4).get(0).body);
		assertEquals("再发一次", ZHMessageText.parseFrom(got.getMessageData()).getText());
	}

	@Test
	public void theOtherUsersAvatarOpensHisPage() throws Exception {
		sendAsBob("看看我的主页");
		waitFor(() -> DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(bob, false).size() == 1);
		ChatSessionFragActivity activity = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, bob));
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Row 1 is Bob's incoming message, so its avatar is Bob's.
		list.getAdapter().getView(1, null, list).findViewById(R.id.chat_row_avator).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfessorDetailActivity.class.getName(), page.getComponent().getClassName());
		// The page gets Bob's uid as a string extra named "id".
		assertEquals(String.valueOf(bob), page.getStringExtra("id"));
	}

	private void sendAsBob(String text) throws Exception {
		// Each send is checked right away; the call must return a reply of type 258, or the test
		// fails at that point.
		assertEquals(258, OtherImClient.sendText(servers, "13800000002", "secret-b", alice, text).type);
	}

	/** The view of a row that carries its message for the long-press menu. */
	private static View tagged(View v) {
		if (v.getTag(R.id.chat_data_mes) != null) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = tagged(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
