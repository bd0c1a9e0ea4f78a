package com.dratera.zhislandim.contacts;

import static com.dratera.android.blog.AppServers.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.zhislandim.ImTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** I1/I5/I8: the friends list shows friends only, the block list the blocked, the accounts list the official accounts not followed yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FriendsListTest {

	@Before
	public void friendsStored() throws Exception {
		ImTestHost.signIn(1001L);
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		// the contact sync stores each name's initial, which the list sorts and groups by
		IMUser friend = users.createUserIfNotExist(1004L, "老张");
		friend.namePress = "L";
		users.update(friend);
		users.markUserAsContact(true, 1004L);
		IMUser stranger = users.createUserIfNotExist(1005L, "路人甲");
		stranger.namePress = "L";
		users.update(stranger);
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	@Test
	public void friendsAreListed() {
		Activity activity = ImTestHost.open(UserListFragActivity.class, new Intent()
				.putExtra(UserListFragment.USER_LIST_TYPE, UserListFragment.TYPE_FRIENDS));

		View root = activity.getWindow().getDecorView();
		assertTrue(shows(root, "老张"));
		assertFalse(shows(root, "路人甲"));
	}

	@Test
	public void blockedPeopleAreOnTheBlockList() throws Exception {
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		IMUser blocked = users.getUserById(1005L);
		blocked.markAsBlocked();
		users.update(blocked);

		Activity activity = ImTestHost.open(UserListFragActivity.class, new Intent()
				.putExtra(UserListFragment.USER_LIST_TYPE, UserListFragment.TYPE_BLOCKS));

		View root = activity.getWindow().getDecorView();
		assertTrue(shows(root, "路人甲"));
		assertFalse(shows(root, "老张"));
	}

	@Test
	public void officialAccountsNotFollowedAreOffered() throws Exception {
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		users.createUserIfNotExist(7926335344172072961L, "每日资讯");
		users.createUserIfNotExist(7926335344172072962L, "行业周报");
		users.markUserAsContact(true, 7926335344172072962L);

		Activity activity = ImTestHost.open(PublicOPListFragActivity.class);

		View root = activity.getWindow().getDecorView();
		assertTrue(shows(root, "每日资讯"));
		assertFalse(shows(root, "行业周报"));
	}
}
