/*
 * Robolectric tests for a group's settings page, GroupNoneTabActivity, opened with INK_GROUP_ID
 * and TO_VIEW_WHAT_INTENT_KEY set to false. Setup signs in as ME and stores the group with 2002 as
 * its third argument, not ME. One test checks that the notify checkbox writes to the stored group.
 * The other follows onInvite into the contact picker and polls its list until the one stored
 * contact appears.
 */
package com.dratera.zhislandim.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.group.GroupNoneTabActivity;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.zhislandim.message.MsgSelectFilterContactsFragActivity;

import com.dratera.zhislandim.ImTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Turning a group's new-message notification off on its settings page is kept for the group;
 * inviting to a group whose members are not stored yet offers all contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupSettingTest {

	/**
	 * The signed-in user; unlike in GroupChatTest, no user row is created for it here.
	 */
	private static final long ME = 1001L;
	private static final long GID = 5002L;

	@Before
	public void memberOfAGroup() throws Exception {
		ImTestHost.signIn(ME);
		// The third argument is 2002, another user, not ME.
		ImTestHost.storeGroup(GID, "校友群", 2002L);
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	@Test
	public void muteIsStoredForTheGroup() {
		// The stored group starts with notifications on, so the false read at the end can only
		// come from the click.
		assertTrue(DatabaseHelper.getHelper().getGroupDao().getGroupById(GID).msgNotifyEnabled());
		Activity activity = ImTestHost.open(GroupNoneTabActivity.class, new Intent()
				.putExtra(GroupNoneTabActivity.INK_GROUP_ID, GID)
				.putExtra(GroupNoneTabActivity.TO_VIEW_WHAT_INTENT_KEY, false));

		CheckBox notify = (CheckBox) activity.findViewById(R.id.msg_notify);
		assertTrue(notify.isChecked());
		// performClick toggles the CheckBox and fires its listener. The idle lets the resulting
		// store write run before the group is read back.
		notify.performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(DatabaseHelper.getHelper().getGroupDao().getGroupById(GID).msgNotifyEnabled());
	}

	@Test
	public void inviteToAGroupWithNoStoredMembersListsTheContacts() throws Exception {
		UserDao users = DatabaseHelper.getHelper().getUserDao();
		IMUser contact = users.createUserIfNotExist(2003L, "小李");
		// namePress is set before update so the stored row carries it. Only then is the user
		// marked as a contact.
		contact.namePress = "L";
		users.update(contact);
		users.markUserAsContact(true, 2003L);
		GroupNoneTabActivity group = ImTestHost.open(GroupNoneTabActivity.class, new Intent()
				.putExtra(GroupNoneTabActivity.INK_GROUP_ID, GID)
				.putExtra(GroupNoneTabActivity.TO_VIEW_WHAT_INTENT_KEY, false));
		// what the chat's 邀请 entry calls
		group.onInvite();
		// The intent onInvite started is replayed to open the picker screen itself.
		Activity picker = ImTestHost.open(MsgSelectFilterContactsFragActivity.class,
				Shadows.shadowOf(group).getNextStartedActivity());
		ExpandableListView list = FeedScreens.find(picker, ExpandableListView.class);
		// Polls until the children of all groups add up to exactly 1, the single contact stored
		// above.
		AppServers.waitFor(() -> contacts(list) == 1);
	}

	/**
	 * Sums getChildrenCount over every group of the adapter; group headers are not counted, and an
	 * empty adapter gives 0.
	 */
	private static int contacts(ExpandableListView list) {
		int n = 0;
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			n += list.getExpandableListAdapter().getChildrenCount(g);
		}
		return n;
	}
}
