/*
 * A Robolectric test of deleting a friend over IM. Alice and Bob are made contacts on the server,
 * and Alice logs in. Bob is stored locally and marked as a contact. The test opens Bob's friend
 * page, builds its context menu, selects "删除" and confirms the dialog. It then waits until the
 * server no longer has Bob as Alice's contact. The servers are stopped after the test.
 */
package com.zenlato.stubs.im;

import static com.dratera.android.blog.AppServers.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.contacts.FriendsDetailFragActivity;
import com.dratera.zhislandim.contacts.FriendsDetailFragment;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Against the IM servers: "删除" in a friend's page menu, confirmed, ends the friendship on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ContactDeleteJobTest {

	private ImServers servers;
	private ImState state;
	private long alice;
	private long bob;

	@Before
	public void aliceSignedIn() throws Exception {
		state = ImState.open(null);
		alice = state.registerUser("13800000001", "secret-a", "Alice");
		bob = state.registerUser("13800000002", "secret-b", "Bob");
		// The friendship must exist on the server first, since the wait at the end looks for it to
		// disappear.
		state.makeContacts(state.account(alice), state.account(bob));
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(bob, "Bob");
		// Bob is also a contact locally, so the page is shown for a friend.
		DatabaseHelper.getHelper().getUserDao().markUserAsContact(true, bob);
	}

	@After
	public void stop() {
		ImTestHost.stop(servers);
	}

	@Test
	public void deletingEndsTheFriendship() throws Exception {
		// The page gets Bob's uid as "friend_uid" and is opened in view-detail mode.
		FriendsDetailFragActivity activity = ImTestHost.open(FriendsDetailFragActivity.class, new Intent()
				.putExtra("friend_uid", bob)
				.putExtra(FriendsDetailFragment.INTENT_FROM, FriendsDetailFragment.REQ_VIEW_DETAIL));
		Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);

		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		// The menu is built by calling the fragment's own handler with its view and no menu info,
		// so the fragment adds its items just as a long-press would.
		page.onCreateContextMenu(menu, page.getView(), null);
		MenuItem delete = null;
		for (int i = 0; i < menu.size(); i++) {
			// Matched by literal title; if several items match, the last one is kept.
			if ("删除".equals(menu.getItem(i).getTitle().toString())) {
				delete = menu.getItem(i);
			}
		}
		page.onContextItemSelected(delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Polled on the server's state, since the delete arrives over the network after the click.
		waitFor(() -> !state.isContact(state.account(alice), bob));
	}
}
