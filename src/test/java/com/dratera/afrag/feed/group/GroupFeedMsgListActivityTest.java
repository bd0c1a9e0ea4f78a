/*
 * Checks the notice list for my own feeds. The store seeds a feed by me in group 7601, plus a
 * comment and a like on it by another member. GroupFeedMsgListActivity is then built without
 * extras and must show the comment and the commenter's name. onTitleClicked with TAG_DEL_MESSAGE
 * clears the notices: the test waits first for the server's notice list to empty, then for the
 * screen to drop the text.
 */
package com.dratera.afrag.feed.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The notices on my feeds: another member's comment and like are listed with their names;
 * clearing empties the list here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class GroupFeedMsgListActivityTest extends ApiTasks.WithServer {

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void noticesOnMyFeedsAreListedAndCleared() throws Exception {
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		AppPreference.getInstance().setUserID(me.uid);
		Store.Feed feed = server.store().newFeed(me.uid, 7601, "", "招聘产品经理", "", 0, "g");
		server.store().comment(feed, other.uid, "我推荐一位", 0);
		// The like adds a second notice, so clearing removes more than the comment.
		server.store().praise(feed, other.uid, true);

		GroupFeedMsgListActivity msgs = Robolectric.buildActivity(GroupFeedMsgListActivity.class)
				.setup().get();
		FeedScreens.waitForText(msgs, "我推荐一位");
		assertTrue(FeedScreens.text(msgs).contains(other.name));

		msgs.onTitleClicked(null, GroupFeedMsgListActivity.TAG_DEL_MESSAGE);
		AppServers.waitFor(() -> server.store().notices(me.uid).isEmpty());
		AppServers.waitFor(() -> !FeedScreens.text(msgs).contains("我推荐一位"));
		assertFalse(FeedScreens.text(msgs).contains(other.name));
	}
}
