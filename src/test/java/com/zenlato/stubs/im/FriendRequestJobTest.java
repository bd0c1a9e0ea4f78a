/*
 * Tests that start in-process IM servers over an ImState with two registered users, sign the app
 * in as Alice and drive the member detail page under Robolectric. Each test gets fresh state from
 * the @Before method, and @After stops the servers. The first test checks the server's record of
 * the request and the toast. The second checks that taps on a page with no stored card start no
 * activity.
 */
package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.contacts.FriendsDetailFragActivity;
import com.dratera.zhislandim.contacts.FriendsDetailFragment;
import com.dratera.zhislandim.dialog.AddFriendRequestDialog;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Against the IM servers: asking for friendship on a member's page, with a reason, files a request with that member, and the server's answer is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FriendRequestJobTest {

	private ImServers servers;
	private ImState state;
	private long alice;
	private long bob;

	@Before
	public void aliceSignedIn() throws Exception {
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		// The flag is set on Bob's account before ImTestHost.start, so the servers start over
		// state that already carries it.
		state.account(bob).friendAuth = true;
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		// Stores Bob as a local user so the page opened for his uid has a stored card; the second
		// test uses a uid with no stored user instead.
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(bob, "Bob");
	}

	@After
	public void stop() {
		ImTestHost.stop(servers);
	}

	@Test
	public void requestWithAReasonReachesTheMember() throws Exception {
		FriendsDetailFragActivity activity = ImTestHost.open(FriendsDetailFragActivity.class, new Intent()
				.putExtra("friend_uid", bob)
				.putExtra(FriendsDetailFragment.INTENT_FROM, FriendsDetailFragment.REQ_VIEW_DETAIL));

		activity.findViewById(R.id.btn_friend_detail_send_msg).performClick();
		// The dialog is taken as the latest one shown, and the cast fails if tapping the button
		// opened a dialog of another type.
		AddFriendRequestDialog reason = (AddFriendRequestDialog) ShadowDialog.getLatestDialog();
		reason.getEditText().setText("我是Alice");
		reason.findViewById(R.id.share_btn_send).performClick();

		// Waits until the server state lists Alice among Bob's friend requests; only then is the
		// toast read.
		waitFor(() -> state.account(bob).friendRequests.contains(alice));
		assertEquals("好友请求已发送", AppServers.nextToast());
	}

	@Test
	public void aMembersPageBeforeHisCardIsStoredTakesTaps() throws Exception {
		// a uid the IM server does not know, so his card is never stored while the page is tapped
		long carol = bob + 1000;
		FriendsDetailFragActivity activity = ImTestHost.open(FriendsDetailFragActivity.class, new Intent()
				.putExtra("friend_uid", carol)
				.putExtra(FriendsDetailFragment.INTENT_FROM, FriendsDetailFragment.REQ_VIEW_DETAIL));

		// Neither the avatar nor the send button may open anything while the member's card is
		// missing.
		activity.findViewById(R.id.iv_friend_detail_avator).performClick();
		activity.findViewById(R.id.btn_friend_detail_send_msg).performClick();
		// Runs queued main-looper work, so any activity start posted by the taps is recorded
		// before the check.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
