/*
 * Robolectric tests for the one-to-one chat's info screen, SingleChatInfoFragActivity. Setup signs
 * in as ME and stores ME and FRIEND as users. The pin test reaches the screen from the chat's
 * title button and checks that the pin is stored on the friend's user row. The other test opens
 * the screen directly and checks the picker intent sent by its add entry.
 */
package com.dratera.zhislandim.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.iconview.TextCheck;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.MsgSelectFilterContactsFragActivity;
import com.dratera.zhislandim.message.MsgSelectFilterContactsFragment;
import com.zenlato.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Pinning a chat on its details page (the chat's title button) keeps the chat pinned; its 添加 after the two members opens the picker for a new group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ChatDetailsTest {

	private static final long ME = 1001L;
	private static final long FRIEND = 1002L;

	@Before
	public void signedIn() {
		ImTestHost.signIn(ME);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(ME, "我");
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(FRIEND, "小王");
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	@Test
	public void pinningTheChatIsKept() {
		// Starts unpinned, so the true read at the end comes from the check below.
		assertFalse(DatabaseHelper.getHelper().getUserDao().getUserById(FRIEND).isImUserTop());
		Activity chat = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, FRIEND));
		// Finds the chat's title button by its TAG_SESSION_INFO tag anywhere in the window.
		chat.getWindow().getDecorView().findViewWithTag(ChatSessionFragActivity.TAG_SESSION_INFO).performClick();
		// Opens the info screen from the intent the chat recorded, so it gets the same extras the
		// button put in.
		Activity activity = ImTestHost.open(SingleChatInfoFragActivity.class, shadowOf(chat).getNextStartedActivity());

		((TextCheck) activity.findViewById(R.id.view_top)).getIconView().setChecked(true);
		// The checkbox is set on the TextCheck's icon view, not clicked. The idle lets the write
		// to the user row run.
		ShadowLooper.idleMainLooper();

		assertTrue(DatabaseHelper.getHelper().getUserDao().getUserById(FRIEND).isImUserTop());
	}

	@Test
	public void theAddEntryOpensThePickerForANewGroup() {
		Activity activity = ImTestHost.open(SingleChatInfoFragActivity.class, new Intent()
				.putExtra(SingleChatInfoFragActivity.SINGLE_USER_ME, ME)
				.putExtra(SingleChatInfoFragActivity.SINGLE_USER_OTHER, FRIEND));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Three cells: ME, FRIEND and the add entry, which makes the add entry position 2.
		assertEquals(3, grid.getAdapter().getCount());
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_avatar).performClick();

		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(MsgSelectFilterContactsFragActivity.class.getName(), picker.getComponent().getClassName());
		// The default 0 makes a missing "req_type" fail the compare.
		assertEquals(MsgSelectFilterContactsFragment.REQ_CREATE_GROUP, picker.getIntExtra("req_type", 0));
		// Arrays.asList equals any List holding the same elements in the same order, so the ids
		// must come as ME then FRIEND.
		assertEquals(Arrays.asList(ME, FRIEND), picker.getSerializableExtra("filter_ids"));
	}
}
