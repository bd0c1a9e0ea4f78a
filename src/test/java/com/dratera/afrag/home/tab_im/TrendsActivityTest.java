/*
 * Runs the timeline screen against the stub server from ApiTasks.WithServer, whose store supplies
 * the expert users and takes new feeds. Each test sets the current user id in AppPreference and
 * creates the needed user in the local user table. Only then does it build TrendsActivity from an
 * intent carrying the feed type and the title. The first test reads the screen's whole text for
 * the member's feeds and checks that the current user's feed is absent. The second opens the title
 * bar's more menu and follows its "消息列表" item.
 */
package com.dratera.afrag.home.tab_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.feed.group.GroupFeedMsgListActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A member's timeline: "xx的动态" lists that member's feeds from every group, no one else's; my own one's menu opens the message list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class TrendsActivityTest extends ApiTasks.WithServer {

	@Test
	@Config(qualifiers = "w360dp-h1600dp")
	public void aMembersTimeline() throws Exception {
		// The first two experts in the store play the current user and the member whose timeline
		// is shown.
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		AppPreference.getInstance().setUserID(me.uid);
		// the member is a contact of mine, in the local contacts (the timeline's head reads it)
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getUserDao()
				.createUserIfNotExist(other.uid, other.name);
		// Two feeds belong to the member and one to me. Mine must not show, even though it shares
		// the value 7701 with the member's first feed.
		server.store().newFeed(other.uid, 7701, "", "在深圳出差", "", 0, "h");
		server.store().newFeed(other.uid, 7702, "", "下周回北京", "", 0, "i");
		server.store().newFeed(me.uid, 7701, "", "我自己的一条", "", 0, "j");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsActivity.class)
				.putExtra(TrendsActivity.INK_TYPE, TrendsActivity.USERFEED)
				.putExtra(TrendsActivity.INK_USER_ID, other.uid)
				.putExtra(TrendsActivity.TITLE, other.name + "的动态");
		TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class, intent).setup().get();
		// The test waits for the first feed's text before reading the screen text once for all the
		// checks.
		FeedScreens.waitForText(trends, "在深圳出差");
		String shown = FeedScreens.text(trends);
		// The shown text is the failure message, so a failed check prints what was on screen.
		assertTrue(shown, shown.contains("下周回北京"));
		assertTrue(shown, shown.contains(other.name + "的动态"));
		assertFalse(shown, shown.contains("我自己的一条"));
	}

	@Test
	public void myTimelinesMenuOpensTheMessageList() throws Exception {
		Store.User me = server.store().experts().get(0);
		AppPreference.getInstance().setUserID(me.uid);
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getUserDao()
				.createUserIfNotExist(me.uid, me.name);
		// For SELFFEED the intent carries only the type and the title, with no user id extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsActivity.class)
				.putExtra(TrendsActivity.INK_TYPE, TrendsActivity.SELFFEED)
				.putExtra(TrendsActivity.TITLE, "我的动态");
		TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class, intent).setup().get();
		// The more button is found by the drawable it draws, then touched. The menu it opens is
		// read as the latest dialog.
		FeedScreens.touch(FeedScreens.drawn(trends.getWindow().getDecorView(), R.drawable.home_title_more));
		FeedScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "消息列表").performClick();
		// Choosing 消息列表 must start GroupFeedMsgListActivity from the timeline.
		assertEquals(GroupFeedMsgListActivity.class.getName(),
				shadowOf(trends).getNextStartedActivity().getComponent().getClassName());
	}
}
