/*
 * Drives the group feed detail screen under Robolectric against the stub server from
 * ApiTasks.WithServer. Each test seeds users, a feed and comments in server.store() and signs in
 * by setting my user id. It then opens GroupFeedDetail, either from the list row or through
 * open(), and checks both the rendered text and the store. menuOf taps a comment, idles the main
 * looper and reads the newest dialog, so it is called only once the detail has shown that comment.
 */
package com.dratera.afrag.feed.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.afrag.post.SharedFeedActivity;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.task.ApiTasks;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A feed's detail page, opened by tapping its row in the group feed: the feed, its comments
 * and counts; a like from the page counts in its likes tab. A tapped comment's menu replies to it
 * (the reply listed as mine to its author) or deletes my own; the feed forwarded to another of my
 * groups is posted there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class GroupFeedDetailTest extends ApiTasks.WithServer {

	/**
	 * Group every feed here is posted to; the forward test stores it locally as 徒步群 beside 7502,
	 * so the picker has groups to list.
	 */
	private static final long GROUP = 7501;

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void openAFeedFromTheListWithItsCommentsAndLikeIt() throws Exception {
		// experts() index 0 acts as me and index 1 as the feed's author, so actions on the page
		// are mine on someone else's feed.
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		// Set before any activity is built, so the screens start with me signed in.
		AppPreference.getInstance().setUserID(me.uid);
		Store.Feed feed = server.store().newFeed(other.uid, GROUP, "", "春季徒步报名", "", 0, "f");
		// One comment by the author, giving the count 评论 1 checked on the detail page.
		server.store().comment(feed, other.uid, "周六早上八点集合", 0);

		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), GroupFeedListActivity.class)
				.putExtra(GroupFeedListActivity.GROUP_ID, GROUP);
		GroupFeedListActivity list = Robolectric.buildActivity(GroupFeedListActivity.class, listIntent)
				.setup().get();
		// waitForText holds until the list's load has rendered the feed; reading views earlier
		// would find no row.
		FeedScreens.waitForText(list, "春季徒步报名");
		// The praise button is just a view known to sit inside the row; climbing its parents until
		// one is tagged with a GroupFeedHolder reaches the row view whose click opens the detail.
		View row = FeedScreens.shown(list, R.id.feed_tv_praise);
		while (!(row.getTag() instanceof GroupFeedHolder)) {
			row = (View) row.getParent();
		}
		row.performClick();
		// The intent the click fired is taken from the shadow and used to build the detail, so the
		// detail reads exactly the extras the list passed.
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupFeedDetail.class.getName(), detailIntent.getComponent().getClassName());

		GroupFeedDetail detail = Robolectric.buildActivity(GroupFeedDetail.class, detailIntent)
				.setup().get();
		// The comment arrives after the feed itself, so waiting for it means the whole page has
		// loaded.
		FeedScreens.waitForText(detail, "周六早上八点集合");
		String shown = FeedScreens.text(detail);
		assertTrue(shown, shown.contains("春季徒步报名"));
		assertTrue(shown, shown.contains("评论 1"));
		assertTrue(shown, shown.contains(other.name));

		// the toolbar's 评论 (its first button) has room to be tapped
		assertTrue(((ViewGroup) detail.findViewById(R.id.feed_detail_toolbar)).getChildAt(0).getWidth() > 0);
		// A like flips the button to 取消赞 once the server answers; the store must then list me as a
		// praiser and the likes tab read 赞 1.
		FeedScreens.click(detail, "赞");
		FeedScreens.waitForText(detail, "取消赞");
		assertTrue(server.store().praisers(feed).contains(me.uid));
		assertTrue(FeedScreens.text(detail).contains("赞 1"));
		// the comments tab, still shown, comes back once the likes are read again
		FeedScreens.waitForText(detail, "周六早上八点集合");
		// the likes tab lists who liked it (m_feed/users_praised_onefeed)
		FeedScreens.click(detail, "赞 1");
		FeedScreens.waitForText(detail, me.name);
		// the title bar's 返回 closes the page
		ProfileServer.byTag(detail.getWindow().getDecorView(), GroupFeedDetail.TAG_BACK).performClick();
		// isFinishing is true only if the back button's handler called finish.
		assertTrue(detail.isFinishing());
	}

	/**
	 * Starts the detail straight from a feed id, skipping the list; each call builds a fresh
	 * activity that loads the feed and comments anew, which the reply check relies on.
	 */
	private static GroupFeedDetail open(Store.Feed feed) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFeedDetail.class)
				.putExtra(GroupFeedDetail.GROUP_FEED_ID, feed.id);
		return Robolectric.buildActivity(GroupFeedDetail.class, intent).setup().get();
	}

	/** Taps the comment row showing text; the menu it opens. */
	private static View menuOf(GroupFeedDetail detail, String text) {
		// The tap posts the menu; idling the main looper lets it show, and getLatestDialog returns
		// the newest dialog, so this must directly follow the tap on the wanted row.
		FeedScreens.tap(FeedScreens.find(detail.getWindow().getDecorView(), text));
		ShadowLooper.idleMainLooper();
		Dialog menu = ShadowDialog.getLatestDialog();
		// The decor view is returned so rows can be found in it by their text.
		return menu.getWindow().getDecorView();
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void replyToACommentAndDeleteMyOwnFromTheirMenu() throws Exception {
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		AppPreference.getInstance().setUserID(me.uid);
		// Here my id also goes into PreferenceUtil, not only AppPreference as in the other tests.
		PreferenceUtil.setUserID(me.uid);
		Store.Feed feed = server.store().newFeed(other.uid, GROUP, "", "春季徒步报名", "", 0, "g");
		server.store().comment(feed, other.uid, "周六早上八点集合", 0);
		// One comment by each user: the other's menu must lack 删除评论, while mine offers it.
		server.store().comment(feed, me.uid, "我报名了", 0);
		GroupFeedDetail detail = open(feed);
		FeedScreens.waitForText(detail, "我报名了");

		// another's comment: reply, and no delete
		View menu = menuOf(detail, "周六早上八点集合");
		assertNull(FeedScreens.find(menu, "删除评论"));
		FeedScreens.pickRow(FeedScreens.find(menu, "回复评论"));
		Intent reply = shadowOf(detail).getNextStartedActivity();
		// The composer is built from the reply intent; its hint must name the comment's author as
		// 回复@name:.
		PostFragActivity composer = Robolectric.buildActivity(PostFragActivity.class, reply).setup().get();
		EditText edit = (EditText) composer.findViewById(R.id.et_post_edit);
		assertEquals("回复@" + other.name + ":", edit.getHint().toString());

		// mine: deleted on the server and from the list
		FeedScreens.pickRow(FeedScreens.find(menuOf(detail, "我报名了"), "删除评论"));
		// The delete runs asynchronously: first wait until the store holds one comment, then for
		// the page to redraw the count as 评论 1.
		AppServers.waitFor(() -> server.store().comments(feed).size() == 1);
		FeedScreens.waitForText(detail, "评论 1");
		assertFalse(FeedScreens.text(detail).contains("我报名了"));

		// the reply sent: listed as mine to him
		edit.setText("我也去");
		// The composer built before the delete is still alive; sending now posts the reply, and
		// its finishing marks the send as done.
		composer.findViewById(R.id.btn_post_send).performClick();
		AppServers.waitFor(() -> composer.isFinishing());
		// A fresh detail instance reloads the comments, and the reply must read "me 回复 other".
		FeedScreens.waitForText(open(feed), me.name + " 回复 " + other.name);
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void aLinkInACommentOpensInTheBrowser() throws Exception {
		Store.User other = server.store().experts().get(1);
		AppPreference.getInstance().setUserID(server.store().experts().get(0).uid);
		Store.Feed feed = server.store().newFeed(other.uid, GROUP, "", "春季徒步报名", "", 0, "l");
		// The body carries <_link>url|label</_link> markup; only the label is shown, so waiting
		// for 路线图 proves the markup was turned into a link.
		server.store().comment(feed, other.uid, "路线见<_link>http://127.0.0.1/route|路线图</_link>", 0);
		GroupFeedDetail detail = open(feed);
		FeedScreens.waitForText(detail, "路线图");

		// The text is a Spanned; calling its first ClickableSpan's onClick fires the link as a tap
		// would, which must start InfoBrowseActivity with the url in the infourl extra.
		TextView comment = FeedScreens.find(detail.getWindow().getDecorView(), "路线图");
		((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class)[0].onClick(comment);
		Intent browse = shadowOf(detail).getNextStartedActivity();
		assertEquals(InfoBrowseActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals("http://127.0.0.1/route", browse.getStringExtra("infourl"));
	}

	@Test
	public void forwardTheFeedToAnotherOfMyGroups() throws Exception {
		Store.User me = server.store().experts().get(0);
		AppPreference.getInstance().setUserID(me.uid);
		// Both groups are stored locally so the forward picker lists them; 7502 is the one picked.
		ImTestHost.storeGroup(GROUP, "徒步群", 0);
		ImTestHost.storeGroup(7502, "读书会", 0);
		Store.Feed feed = server.store().newFeed(server.store().experts().get(1).uid, GROUP, "", "春季徒步报名",
				"", 0, "h");
		GroupFeedDetail detail = open(feed);
		FeedScreens.waitForText(detail, "春季徒步报名");

		FeedScreens.click(detail, "转发");
		GroupForwardListActvity groups = Robolectric.buildActivity(GroupForwardListActvity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		FeedScreens.pickRow(FeedScreens.find(FeedScreens.find(groups, ListView.class), "读书会"));
		// The title click tagged 555 sends the picked groups on to SharedFeedActivity, where the
		// click tagged 1001 posts the forward.
		groups.onTitleClicked(null, 555);
		SharedFeedActivity share = Robolectric.buildActivity(SharedFeedActivity.class,
				shadowOf(groups).getNextStartedActivity()).setup().get();
		share.onTitleClicked(null, 1001);
		AppServers.waitFor(() -> share.isFinishing());
		// The test expects the forward at index 0 of feeds(), ahead of the source feed in group
		// 7501.
		Store.Feed forwarded = server.store().feeds().get(0);
		assertEquals(7502, forwarded.groupId);
		assertEquals(me.uid, forwarded.uid);
		assertEquals("春季徒步报名", forwarded.content);
	}
}
