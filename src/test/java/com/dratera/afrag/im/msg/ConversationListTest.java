/*
 * Tests the conversation list on a 360 by 640 dp xhdpi screen. Before each test, the user 1001 is
 * signed in and the friend 1003, named 老李, is added to the local user table. Each test inserts one
 * message straight into the message table before opening the list screen. The row helper finds a
 * list row by the sender name it shows, then measures and lays it out 720 pixels wide so view
 * edges can be compared. After each test DatabaseHelper.forRelease is called.
 */
package com.dratera.afrag.im.msg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.home.HomeMsgActivity;
import com.dratera.afrag.home.tab_im.HomeSquareActivity;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.improtocol.data.helper.DatabaseHelper;

import com.dratera.zhislandim.ImTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;

/** A message received from a friend puts the friend's conversation in the list; deleting it removes it and its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class ConversationListTest {

	/**
	 * FRIEND is passed as both id arguments of insertMessage and later looked up by getFeedByUid.
	 */
	private static final long ME = 1001L;
	private static final long FRIEND = 1003L;

	@Before
	public void signedIn() {
		ImTestHost.signIn(ME);
		// The friend's name must be in the local user table, because rows are matched by the shown
		// sender name 老李.
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(FRIEND, "老李");
	}

	@After
	public void closeStore() {
		DatabaseHelper.forRelease();
	}

	@Test
	public void receivedMessageShowsInConversationList() {
		// A random UUID gives each inserted message its own id.
		DatabaseHelper.getHelper().getMsgDao().insertMessage(UUID.randomUUID().toString(), FRIEND,
				FRIEND, 65537, "明天开会", false, 0, -1L, null, false);

		Activity activity = ImTestHost.open(HomeMsgActivity.class, new Intent()
				.putExtra(HomeMsgActivity.INK_FECTHER_TYPE, MsgFeedListViewListener.FETCHER_USER));

		View row = row(activity, "老李");
		assertNotNull("a conversation with 老李", row);
		// The row's content line must contain the text of the inserted message.
		assertTrue(((TextView) row.findViewById(R.id.tv_msg_home_item_content)).getText().toString()
				.contains("明天开会"));
		// the message line sits beside the avatar, not under it; in the home list's rows too
		assertTrue(row.findViewById(R.id.tv_msg_home_item_content).getLeft()
				>= row.findViewById(R.id.iv_msg_home_item_avator).getRight());
		// Rows on the home square screen use iv_group_item for the avatar, so the same check runs
		// against that view.
		View home = row(ImTestHost.open(HomeSquareActivity.class), "老李");
		assertTrue(home.findViewById(R.id.tv_msg_home_item_content).getLeft()
				>= home.findViewById(R.id.iv_group_item).getRight());
	}

	/** The list's row showing name, laid out at the screen's width. */
	private static View row(Activity activity, String name) {
		// Header views come first in the adapter, so the search starts after them.
		ListView list = FeedScreens.find(activity, ListView.class);
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a new row that the list never laid out, which
			// is why it is measured and laid out here.
			View v = list.getAdapter().getView(i, null, list);
			TextView shown = (TextView) v.findViewById(R.id.tv_msg_home_item_sender_name);
			if (shown != null && name.equals(shown.getText().toString())) {
				// 720 px is 360 dp at xhdpi's density of 2. With an unspecified height, the row
				// takes the height it needs.
				v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				v.layout(0, 0, 720, v.getMeasuredHeight());
				return v;
			}
		}
		// The helper returns null when no row shows that name.
		return null;
	}

	@Test
	public void deletedConversationLeavesTheList() {
		DatabaseHelper.getHelper().getMsgDao().insertMessage(UUID.randomUUID().toString(), FRIEND,
				FRIEND, 65537, "明天开会", false, 0, -1L, null, false);
		HomeMsgActivity activity = ImTestHost.open(HomeMsgActivity.class, new Intent()
				.putExtra(HomeMsgActivity.INK_FECTHER_TYPE, MsgFeedListViewListener.FETCHER_USER));
		ListView list = FeedScreens.find(activity, ListView.class);
		// The first conversation's adapter index comes right after the header views.
		int position = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(position, null, list);

		// long-press the first conversation (the fragment counts list positions from 1), then
		// choose "删除" (item 0) in its menu
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
		// The list's fragment sits in frag_container. The menu item with id 0 is handed to it
		// directly, as the shown context menu would do.
		FragMsgFeed<?> feed = (FragMsgFeed<?>) activity.getSupportFragmentManager()
				.findFragmentById(R.id.frag_container);
		feed.onContextItemSelected(new RoboMenuItem(0));
		// Idling the main looper lets any work the delete queued run before the database is
		// checked.
		ShadowLooper.idleMainLooper();

		// The friend's feed row and the friend's message history must both be gone.
		assertNull(DatabaseHelper.getHelper().getMsgFeedDao().getFeedByUid(FRIEND));
		assertTrue(DatabaseHelper.getHelper().getMsgDao().getHistoryMessages(FRIEND, false, 0).isEmpty());
	}
}
