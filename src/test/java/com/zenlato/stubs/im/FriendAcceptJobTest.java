package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.afrag.im.rowview.OnRowListener;
import com.dratera.afrag.im.rowview.RowInvition;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.friend.ZHAddContactRequestProto.ZHAddContactRequest;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.FriendInvitionsFragActivity;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Against the IM servers: a friend request, sent under the invitations assistant, gets its row in 消息 and shows in the invitations list with its sender, its note and the accept button; accepting makes the two users friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FriendAcceptJobTest {

	private static final long INVITATIONS = 7998392938210000897L;

	private ImServers servers;
	private ImState state;
	private long alice;
	private long bob;

	@Before
	public void bobAskedAlice() throws Exception {
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		state.account(alice).friendAuth = true;
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		waitFor(() -> servers.isOnline(alice));
		// the invitations assistant comes with the contact sync at sign-in
		IMUser assistant = DatabaseHelper.getHelper().getUserDao().getUserById(INVITATIONS);
		assertEquals(100, assistant.getUserType());
		// Bob asks; the request, under the assistant, gets its row in 消息 from the first
		OtherImClient.request(OtherImClient.login(servers, "13800000002", "secret-b"), 1283, ImProtocol.INFO_SERVER,
				ZHAddContactRequest.newBuilder().setContactId(alice).setReason("我是Bob").build().toByteArray());
		waitFor(() -> DatabaseHelper.getHelper().getMsgFeedDao().getFeedByUid(INVITATIONS) != null);
	}

	@After
	public void stop() {
		ImTestHost.stop(servers);
	}

	@Test
	public void acceptingMakesFriends() throws Exception {
		FriendInvitionsFragActivity activity = ImTestHost.open(FriendInvitionsFragActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(View.GONE, activity.findViewById(R.id.chat_panel).getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		// the request's row: its sender, its note and the accept button
		assertTrue(((OnRowListener) row.getTag()) instanceof RowInvition);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_chat_name)).getText().toString());
		assertEquals("Bob：我是Bob", ((TextView) row.findViewById(R.id.tv_chat_desc)).getText().toString());
		final Button accept = (Button) row.findViewById(R.id.btn_chat_invition_friends);
		assertEquals("通过验证", accept.getText().toString());
		accept.performClick();

		waitFor(() -> state.isContact(state.account(alice), bob));
		waitFor(() -> "已同意".equals(accept.getText().toString()));
		assertTrue(state.isContact(state.account(bob), alice));
	}

	@Test
	public void aRowThatShowedAFriendAcceptsTheNextRequest() throws Exception {
		long carol = state.registerUser("13800000003", "secret-c", "Carol");
		OtherImClient.request(OtherImClient.login(servers, "13800000003", "secret-c"), 1283, ImProtocol.INFO_SERVER,
				ZHAddContactRequest.newBuilder().setContactId(alice).setReason("我是Carol").build().toByteArray());
		waitFor(() -> DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(INVITATIONS, false).size() == 2);
		// Bob was accepted before: his row shows 已同意 and its button does nothing
		DatabaseHelper.getHelper().getUserDao().markUserAsContact(true, bob);
		FriendInvitionsFragActivity activity = ImTestHost.open(FriendInvitionsFragActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("已同意", ((Button) row.findViewById(R.id.btn_chat_invition_friends)).getText().toString());
		// the same row, reused for Carol's request, accepts it
		row = list.getAdapter().getView(2, row, list);
		assertEquals("Carol", ((TextView) row.findViewById(R.id.tv_chat_name)).getText().toString());
		row.findViewById(R.id.btn_chat_invition_friends).performClick();
		waitFor(() -> state.isContact(state.account(alice), carol));
	}
}
