/*
 * Checks the contact lists against users in the signed-in user's store and, in some tests, against
 * local IM servers over an ImState. The @Before step stores a friend and a stranger under the same
 * initial. Tests that need the server side call signInTo, which keeps the servers so that the
 * @After step can disconnect the session and stop them before the store is released. Each test
 * opens one list or page through ImTestHost and looks for names in its views or adapter.
 */
package com.dratera.zhislandim.contacts;

import static com.dratera.android.blog.AppServers.shows;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.improtocol.services.IMService;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The friends list shows friends only, under their initials; the block list the blocked; the accounts list the official accounts not followed yet, and one is followed from its page. The invite page of a friend not stored closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FriendsListTest {

	@Before
	public void friendsStored() throws Exception {
		// Sign-in opens this user's store, so the users below land there.
		ImTestHost.signIn(1001L);
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		// the contact sync stores each name's initial, which the list sorts and groups by
		IMUser friend = users.createUserIfNotExist(1004L, "老张");
		friend.namePress = "L";
		users.update(friend);
		// Only 1004 is marked as a contact; 1005 shares the initial L, so the lists must tell the
		// two apart by the contact mark, not by the initial.
		users.markUserAsContact(true, 1004L);
		IMUser stranger = users.createUserIfNotExist(1005L, "路人甲");
		stranger.namePress = "L";
		users.update(stranger);
	}

	private ImServers servers;

	@After
	public void closeStore() {
		// Null in tests that never call signInTo; those only release the store.
		if (servers != null) {
			// The session is disconnected before the servers stop, and only when a service was
			// created.
			if (IMService.IM_SERVICE != null) {
				IMService.IM_SERVICE.getSession().disconnect();
			}
			ImTestHost.stop(servers);
		}
		DatabaseHelper.forRelease();
	}

	/** Signs in to the IM servers over state (the contact sync stores each card as the server sends it). */
	private void signInTo(ImState state) throws Exception {
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
	}

	@Test
	public void friendsAreListed() throws Exception {
		// The server side has its own accounts: Alice is a contact of 老张 only, and 路人甲 is
		// registered with no contact link.
		ImState state = ImState.open(null);
		ImState.Account me = state.account(state.registerUser("13800000001", "secret-a", "Alice"));
		state.makeContacts(me, state.account(state.registerUser("13800000004", "secret-z", "老张")));
		state.registerUser("13800000005", "secret-l", "路人甲");
		signInTo(state);
		Activity activity = ImTestHost.open(UserListFragActivity.class, new Intent()
				.putExtra(UserListFragment.USER_LIST_TYPE, UserListFragment.TYPE_FRIENDS));

		View root = activity.getWindow().getDecorView();
		assertTrue(shows(root, "老张"));
		assertFalse(shows(root, "路人甲"));
		// filed under the initial of its spelling, as the server gives it
		assertTrue(shows(root, "L"));
	}

	@Test
	public void friendsUnderBStayUnderBBesideTheAssistant() throws Exception {
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		IMUser bai = users.createUserIfNotExist(1006L, "白先生");
		bai.namePress = "B";
		users.update(bai);
		users.markUserAsContact(true, 1006L);
		// the assistant's name has no single initial
		users.createUserIfNotExist(1007L, "推荐助手");
		users.markUserAsContact(true, 1007L);

		Activity activity = ImTestHost.open(UserListFragActivity.class, new Intent()
				.putExtra(UserListFragment.USER_LIST_TYPE, UserListFragment.TYPE_FRIENDS));

		ExpandableListView list = FeedScreens.find(activity, ExpandableListView.class);
		ContactsGroup b = null;
		// The loop keeps the last group titled B, and b stays null if there is none.
		for (ContactsGroup g : ((UsersSectionListAdapter) list.getExpandableListAdapter()).getGroups()) {
			b = "B".equals(g.title) ? g : b;
		}
		assertNotNull("a section B", b);
		assertEquals("白先生", b.children.get(0).nickname);
		// Exactly one child, so the assistant must not be filed under B beside 白先生.
		assertEquals(1, b.children.size());
	}

	@Test
	public void blockedPeopleAreOnTheBlockList() throws Exception {
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		IMUser blocked = users.getUserById(1005L);
		// The change is written back with update before the screen opens.
		blocked.markAsBlocked();
		users.update(blocked);

		Activity activity = ImTestHost.open(UserListFragActivity.class, new Intent()
				.putExtra(UserListFragment.USER_LIST_TYPE, UserListFragment.TYPE_BLOCKS));

		View root = activity.getWindow().getDecorView();
		assertTrue(shows(root, "路人甲"));
		assertFalse(shows(root, "老张"));
	}

	@Test
	public void aRemovedFriendIsNoOfficialAccount() throws Exception {
		// 1004 was the only stored contact; once it is marked deleted, the official-accounts list
		// must not show it either.
		DatabaseHelper.getHelper().getUserDao().markContactDeleted(true, 1004L);

		Activity activity = ImTestHost.open(PublicOPListFragActivity.class);

		assertFalse(shows(activity.getWindow().getDecorView(), "老张"));
	}

	@Test
	public void officialAccountsNotFollowedAreOffered() throws Exception {
		// the seed's official accounts, one of them followed
		Store store = new Store();
		store.loadSeed(ApiServer.DEFAULT_SEED);
		// register returns the new account, whose uid is Alice's id on the servers and the key
		// state.contactIds is checked with at the end.
		long me = store.register("13800000001", "Alice", "secret-a", "", "").uid;
		ImState state = ImState.open(null);
		state.setDirectory(ImServers.directoryOf(store));
		state.makeContacts(state.account(me), state.account(7926335344172072962L));
		signInTo(state);

		Activity activity = ImTestHost.open(PublicOPListFragActivity.class);

		View root = activity.getWindow().getDecorView();
		// The list fills after the screen opens, so each poll first idles the main looper to run
		// posted work, then looks again.
		waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return shows(root, "每日资讯");
		});
		assertFalse(shows(root, "行业周报"));
		// the account's page follows it
		ListView list = FeedScreens.find(activity, ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof IMUser && "每日资讯".equals(((IMUser) row).nickname)) {
				// The click only records the intent that starts the page; the next line builds the
				// detail activity from that intent.
				list.performItemClick(null, i, i);
			}
		}
		Activity page = Robolectric.buildActivity(PublicOPDetailFragActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		FeedScreens.find(page.getWindow().getDecorView(), "加关注").performClick();
		// The follow goes through the servers, and the wait ends once the server state lists the
		// account among Alice's contacts.
		waitFor(() -> state.contactIds(me).contains(7926335344172072961L));
	}

	@Test
	public void theInvitePageOfNoStoredFriendCloses() {
		// Opened with no extras, so no stored friend is named and the page is finishing after
		// setup.
		assertTrue(ImTestHost.open(InvitePbFriendsActivity.class).isFinishing());
	}
}
