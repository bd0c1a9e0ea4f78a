package com.dratera.afrag.feed.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A feed's detail page (K7), opened by tapping its row in the group feed: the feed, its comments
 * and counts; a like from the page counts in its likes tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class GroupFeedDetailTest extends ApiTasks.WithServer {

	private static final long GROUP = 7501;

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void openAFeedFromTheListWithItsCommentsAndLikeIt() throws Exception {
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		AppPreference.getInstance().setUserID(me.uid);
		Store.Feed feed = server.store().newFeed(other.uid, GROUP, "", "春季徒步报名", "", 0, "f");
		server.store().comment(feed, other.uid, "周六早上八点集合", 0);

		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), GroupFeedListActivity.class)
				.putExtra(GroupFeedListActivity.GROUP_ID, GROUP);
		GroupFeedListActivity list = Robolectric.buildActivity(GroupFeedListActivity.class, listIntent)
				.setup().get();
		FeedScreens.waitForText(list, "春季徒步报名");
		View row = FeedScreens.shown(list, R.id.feed_tv_praise);
		while (!(row.getTag() instanceof GroupFeedHolder)) {
			row = (View) row.getParent();
		}
		row.performClick();
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupFeedDetail.class.getName(), detailIntent.getComponent().getClassName());

		GroupFeedDetail detail = Robolectric.buildActivity(GroupFeedDetail.class, detailIntent)
				.setup().get();
		FeedScreens.waitForText(detail, "周六早上八点集合");
		String shown = FeedScreens.text(detail);
		assertTrue(shown, shown.contains("春季徒步报名"));
		assertTrue(shown, shown.contains("评论 1"));
		assertTrue(shown, shown.contains(other.name));

		// the toolbar's 评论 (its first button) has room to be tapped
		assertTrue(((ViewGroup) detail.findViewById(R.id.feed_detail_toolbar)).getChildAt(0).getWidth() > 0);
		FeedScreens.click(detail, "赞");
		FeedScreens.waitForText(detail, "取消赞");
		assertTrue(server.store().praisers(feed).contains(me.uid));
		assertTrue(FeedScreens.text(detail).contains("赞 1"));
		// the likes tab lists who liked it (m_feed/users_praised_onefeed)
		FeedScreens.click(detail, "赞 1");
		FeedScreens.waitForText(detail, me.name);
		// the title bar's 返回 closes the page
		ProfileServer.byTag(detail.getWindow().getDecorView(), GroupFeedDetail.TAG_BACK).performClick();
		assertTrue(detail.isFinishing());
	}
}
