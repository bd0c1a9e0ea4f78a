/*
 * Exercises the group feed list against the stub server. signIn picks me and another expert and
 * bumps the static group id before each test, so feeds seeded by earlier tests on the same server
 * don't show in this test's list. open() builds GroupFeedListActivity for the current group. Each
 * test seeds feeds, opens the list, waits for rendered text and then checks started intents,
 * dialogs, toasts and the store.
 */
package com.dratera.afrag.feed.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.dratera.android.blog.AppServers;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.feed.IconTextView;
import com.dratera.android.blog.view.MultiImage;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A group's feed lists what its members posted, newest first; a like from the list
 * reaches the server and shows in the row's count; gold from the list, once per member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class GroupFeedListActivityTest extends ApiTasks.WithServer {

	/**
	 * Static, so each increment in signIn carries over: the first test runs on 7301, the next on
	 * 7302, and so on.
	 */
	private static long group = 7300;
	private Store.User me;
	private Store.User other;

	@Before
	public void signIn() {
		// Incremented before the users are read, so every test gets a group no other test in this
		// class has used.
		group++;
		me = server.store().experts().get(0);
		other = server.store().experts().get(1);
		AppPreference.getInstance().setUserID(me.uid);
	}

	private GroupFeedListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFeedListActivity.class)
				.putExtra(GroupFeedListActivity.GROUP_ID, group);
		return Robolectric.buildActivity(GroupFeedListActivity.class, intent).setup().get();
	}

	@Test
	@Config(qualifiers = "w360dp-h1600dp")
	public void listsTheGroupsFeedsNewestFirst() throws Exception {
		server.store().newFeed(other.uid, group, "", "周五沙龙见", "", 0, "a");
		server.store().newFeed(me.uid, group, "", "场地在三楼", "", 0, "b");
		// This feed goes to group+1000 (7401 when group is 7301), so the list must filter it out.
		server.store().newFeed(me.uid, group + 1000, "", "别的群", "", 0, "c");
		GroupFeedListActivity list = open();
		FeedScreens.waitForText(list, "周五沙龙见");
		String shown = FeedScreens.text(list);
		// Newest first: 场地在三楼 was created second, so it must come earlier in the screen text.
		assertTrue(shown.indexOf("场地在三楼") < shown.indexOf("周五沙龙见"));
		assertTrue(shown.contains(other.name));
		assertTrue(!shown.contains("别的群"));
	}

	@Test
	@Config(qualifiers = "w360dp-h1600dp")
	public void theGroupsCreatorCancelsItsPin() throws Exception {
		// The group is stored locally with my uid as the third argument; the next test leaves it
		// unstored, and there the tap opens the feed instead of a menu.
		ImTestHost.storeGroup(group, "产业联盟", me.uid);
		Store.Feed pinned = server.store().newFeed(other.uid, group, "", "例会改到周四", "", 0, "p");
		server.store().pin(group, pinned);
		GroupFeedListActivity list = open();
		FeedScreens.waitForText(list, "置顶");

		// the creator's tap on the pin offers to view or cancel it
		FeedScreens.click(list, "置顶");
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// clickOnItem(1) picks the dialog's second entry; the server must then hold no pin for the
		// group, and the list drops the 置顶 label.
		shadowOf(menu).clickOnItem(1);
		AppServers.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, server.store().pinned(group));
		AppServers.waitFor(() -> !FeedScreens.text(list).contains("置顶"));
		// the feed itself stays in the list
		assertTrue(FeedScreens.text(list).contains("例会改到周四"));
	}

	@Test
	@Config(qualifiers = "w360dp-h1600dp")
	public void aPinOfAGroupNotStoredHereOpensTheFeed() throws Exception {
		// No local group is stored here, so tapping 置顶 starts the detail directly.
		Store.Feed pinned = server.store().newFeed(other.uid, group, "", "例会改到周四", "", 0, "q");
		server.store().pin(group, pinned);
		GroupFeedListActivity list = open();
		FeedScreens.waitForText(list, "置顶");
		FeedScreens.click(list, "置顶");
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupFeedDetail.class.getName(), toDetail.getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w360dp-h1600dp")
	public void tappingAFeedsContentOpensOnlyTheFeed() throws Exception {
		server.store().newFeed(other.uid, group, "", "周末读书会", "", 0, "e");
		GroupFeedListActivity list = open();
		FeedScreens.waitForText(list, "周末读书会");
		// Clicks the content area; the detail must be the only activity started, and the null that
		// follows proves no composer came after it.
		FeedScreens.shown(list, R.id.feed_contain_feed_lay).performClick();
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupFeedDetail.class.getName(), toDetail.getComponent().getClassName());
		// no comment composer opens with it
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "w360dp-h1600dp")
	public void openAFeedsPicture() throws Exception {
		// An 8x8 bitmap is encoded to PNG in memory and uploaded, so the feed points at a file the
		// server really holds.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		Store.StoredFile picture = server.store().putFile(png.toByteArray(), "png");
		server.store().newFeed(other.uid, group, "", "展会现场", picture.id, 256, "m");
		GroupFeedListActivity list = open();
		FeedScreens.waitForText(list, "展会现场");
		MultiImage pictures = FeedScreens.find(list, MultiImage.class);
		// The first visible picture must open FreeImageViewer with a one-element list under
		// place_holder whose entry ends in /files/<id>.
		pictures.getVisibleAt(0).performClick();
		Intent toViewer = shadowOf(list).getNextStartedActivity();
		assertEquals(FreeImageViewer.class.getName(), toViewer.getComponent().getClassName());
		java.util.ArrayList<?> shown = (java.util.ArrayList<?>) toViewer.getSerializableExtra("place_holder");
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).toString().endsWith("/files/" + picture.id));
		FreeImageViewer viewer = Robolectric.buildActivity(FreeImageViewer.class, toViewer).setup().get();
		// The viewer still running shows it accepted the extras it was given.
		assertTrue(!viewer.isFinishing());
	}

	@Test
	public void likeAFeedFromTheList() throws Exception {
		Store.Feed feed = server.store().newFeed(other.uid, group, "", "新品发布会", "", 0, "d");
		GroupFeedListActivity list = open();
		FeedScreens.waitForText(list, "新品发布会");
		IconTextView praise = (IconTextView) FeedScreens.shown(list, R.id.feed_tv_praise);
		praise.performClick();
		// The store is checked before the toast; both happen once the like request returns.
		AppServers.waitFor(() -> server.store().praisers(feed).contains(me.uid));
		AppServers.waitFor(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the like the button is selected, and its count text is 1 once trimmed.
		assertTrue(praise.isSelected());
		assertEquals("1", praise.tv.getText().toString().trim());
	}

	@Test
	public void giveGoldToAFeedOnce() throws Exception {
		Store.Feed feed = server.store().newFeed(other.uid, group, "", "年度总结", "", 0, "k");
		GroupFeedListActivity list = open();
		FeedScreens.waitForText(list, "年度总结");
		FeedScreens.shown(list, R.id.feed_tv_coin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.add_coin_ok_button).performClick();
		AppServers.waitFor(() -> "加金成功".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one gift is recorded under gifts(14, feed.id), and it is mine.
		assertEquals(1, server.golds().gifts(14, feed.id).size());
		assertEquals(me.uid, server.golds().gifts(14, feed.id).get(0).uid);

		// a second gift to the same feed is refused, with the server's reason
		FeedScreens.shown(list, R.id.feed_tv_coin).performClick();
		// The same dialog flow again; the refusal shows the server's message as a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.add_coin_ok_button).performClick();
		AppServers.waitFor(() -> "你已经加过金了".equals(ShadowToast.getTextOfLatestToast()));
		// The refused gift leaves the count at one.
		assertEquals(1, server.golds().gifts(14, feed.id).size());
	}
}
