/*
 * Covers sending content to several groups at once. signIn stores three local groups, 8101 to
 * 8103, so the forward picker lists them. feedsIn filters the server's feeds by group, and pick
 * taps the row whose IMGroup has a given name. The article test follows InfoBrowseActivity's share
 * sheet into GroupForwardListActvity; the forward test starts SharedFeedActivity directly with a
 * GroupFeed and a comma-joined id string.
 */
package com.dratera.afrag.feed.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.post.SharedFeedActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.zhislandim.ImTestHost;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Articles;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An article shared from its page to two of my groups ("分享到群聊": pick the groups, send)
 * lands in each group's feed; a group feed forwarded with a comment (SharedFeedActivity) too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class GroupForwardListActvityTest extends ApiTasks.WithServer {

	private Store.User me;
	private Store.User other;

	@Before
	public void signIn() throws Exception {
		me = server.store().experts().get(0);
		other = server.store().experts().get(1);
		AppPreference.getInstance().setUserID(me.uid);
		ImTestHost.storeGroup(8101, "校友会", 0);
		ImTestHost.storeGroup(8102, "读书会", 0);
		ImTestHost.storeGroup(8103, "跑步群", 0);
	}

	/**
	 * Reads the server's feeds directly, so it sees what was posted whatever the screens show.
	 */
	private static List<Store.Feed> feedsIn(long group) {
		List<Store.Feed> in = new ArrayList<Store.Feed>();
		for (Store.Feed f : server.store().feeds()) {
			if (f.groupId == group) {
				in.add(f);
			}
		}
		return in;
	}

	/**
	 * Matches on adapter items rather than views, skipping any row that is not an IMGroup, and
	 * fails at once with an AssertionError if no group has that name.
	 */
	private static void pick(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof IMGroup && name.equals(((IMGroup) item).groupName)) {
				// A null view is enough for the click; position and id are both i, and a second
				// click on the same row takes it back out.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no group " + name);
	}

	@Test
	public void shareAnArticleToTwoOfMyGroups() throws Exception {
		Articles.Article article = server.articles().publish(other.uid, "专精特新企业的融资路径", "……");
		// The page url joins the dratera.server system property with Articles.url, so the article
		// loads from the stub server.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBrowseActivity.class)
				.putExtra(InfoBrowseActivity.CLASSID, 2)
				.putExtra(InfoBrowseActivity.INFOURL,
						"http://" + System.getProperty("dratera.server") + Articles.url(article.id));
		InfoBrowseActivity info = Robolectric.buildActivity(InfoBrowseActivity.class, intent).setup().get();
		View favourite = info.findViewById(R.id.info_browse_favorate);
		// the article's feed has come: its toolbar and title
		AppServers.waitFor(() -> favourite.isShown());
		FeedScreens.waitForText(info, "长文章分享");

		// The title click tagged 10 opens the share sheet, read as the newest dialog.
		info.onTitleClicked(null, 10);
		Dialog sheet = ShadowDialog.getLatestDialog();
		FeedScreens.tap(FeedScreens.find(sheet.getWindow().getDecorView(), "分享到群聊"));
		Intent toGroups = shadowOf(info).getNextStartedActivity();
		assertEquals(GroupForwardListActvity.class.getName(), toGroups.getComponent().getClassName());
		GroupForwardListActvity groups = Robolectric.buildActivity(GroupForwardListActvity.class, toGroups)
				.setup().get();

		// nothing picked: the screen asks for a group first
		groups.onTitleClicked(null, 555);
		// The toast is read at once, with no wait, right after the click.
		assertEquals("请先选择分享对象", ShadowToast.getTextOfLatestToast());

		ListView list = FeedScreens.find(groups, ListView.class);
		pick(list, "校友会");
		pick(list, "读书会");
		pick(list, "跑步群");
		// a second tap takes a group back out
		pick(list, "跑步群");
		groups.onTitleClicked(null, 555);
		AppServers.waitFor(() -> groups.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		// Each picked group gets exactly one feed, and the group that was picked and then dropped
		// gets none.
		assertEquals(1, feedsIn(8101).size());
		assertEquals(1, feedsIn(8102).size());
		assertEquals(0, feedsIn(8103).size());
		Store.Feed shared = feedsIn(8102).get(0);
		assertEquals(me.uid, shared.uid);
		assertEquals(article.title, shared.title);
	}

	@Test
	public void forwardAGroupFeedWithAComment() throws Exception {
		// The source sits in group 8109, outside the targets, so feedsIn on the targets counts
		// only forwards.
		Store.Feed source = server.store().newFeed(other.uid, 8109, "", "周六植树", "", 0, "s");
		// Only id and content are copied into the GroupFeed handed to the screen; the text box
		// starts with that content.
		GroupFeed feed = new GroupFeed();
		feed.id = source.id;
		feed.content = source.content;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedFeedActivity.class)
				.putExtra(GroupForwardListActvity.GROUP_FEED, feed)
				.putExtra(GroupForwardListActvity.IDS, "8104,8105,");
		SharedFeedActivity share = Robolectric.buildActivity(SharedFeedActivity.class, intent).setup().get();
		// 表情 opens the emoji grid (the button then shows 键盘), which closes it again
		View form = share.getWindow().getDecorView();
		assertFalse(share.findViewById(R.id.ev_post).isShown());
		FeedScreens.touch(FeedScreens.drawn(form, R.drawable.sel_post_emotion));
		// Idling for 300 ms lets the delayed showing of the emoji grid run before isShown is
		// checked.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(share.findViewById(R.id.ev_post).isShown());
		FeedScreens.touch(FeedScreens.drawn(form, R.drawable.sel_post_keyboard));
		assertFalse(share.findViewById(R.id.ev_post).isShown());
		android.widget.EditText box = (android.widget.EditText) share.findViewById(R.id.post_box);
		assertEquals("周六植树", box.getText().toString().trim());
		box.setText("一起去吧");
		share.onTitleClicked(null, 1001);
		AppServers.waitFor(() -> share.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The text typed into the box, not the source's content, becomes each forward's content.
		assertEquals("一起去吧", feedsIn(8104).get(0).content);
		assertEquals("一起去吧", feedsIn(8105).get(0).content);
		assertEquals(me.uid, feedsIn(8105).get(0).uid);
	}
}
