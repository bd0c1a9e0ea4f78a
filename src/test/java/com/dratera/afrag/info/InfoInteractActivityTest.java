/*
 * Works an article's interaction screens with Robolectric against the WithServer stub, driving
 * some actions through the app's own tasks and others through the UI. Each test publishes an
 * article in the stub's store and sets the acting member with AppPreference, and with
 * PreferenceUtil where it also needs that. Gold, forwards or comments are seeded with
 * ApiTasks.run, and openForwards reaches the interaction screen by loading the article page and
 * tapping its forward button. Assertions check both the stub's store and the screens' text,
 * waiting wherever a reply comes back later. The chat test stores a recommendation message, opens
 * the chat and follows its card to the feed detail.
 */
package com.dratera.afrag.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.feed.squa.SquareFeedDetail;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.list.LetterNavAtUserList;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.dto.ZHRetweetRes;
import com.dratera.android.task.ApiTasks;
import com.dratera.android.task.feed.AddFeedCoinTask;
import com.dratera.android.task.feed.CommentTask;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.task.group.SendToSquareTask;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Articles;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * An article's forwards and gold (the article page's tabs), deleting my own forward; its feed recommended in a chat; its comments: from the article to its comment tab, a comment
 * written there reaches the server and is listed when the tabs are opened again, with 同时转发 among the forwards too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class InfoInteractActivityTest extends ApiTasks.WithServer {

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void anArticlesForwardsAndGold() throws Exception {
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		Articles.Article article = server.articles().publish(me.uid, "县域经济的新机会", "……");
		// another member gives it gold and shares it to a group with a word
		AppPreference.getInstance().setUserID(other.uid);
		// Tasks run as whoever AppPreference names, so this gold and the first forward belong to
		// the other member.
		ApiTasks.Result<Object> gold = new ApiTasks.Result<Object>();
		// The 3 passed here is the amount the gold tab shows later as 加金:3.
		ApiTasks.run(RuntimeEnvironment.getApplication(),
				new AddFeedCoinTask(RuntimeEnvironment.getApplication(), 0, article.id, 3, gold), gold);
		ApiTasks.Result<Object> shared = new ApiTasks.Result<Object>();
		ApiTasks.run(RuntimeEnvironment.getApplication(), new SendToSquareTask(article.id, "8201", "值得一读",
				RuntimeEnvironment.getApplication(), shared), shared);
		// A null failure means the other member's forward was accepted, so the forward count
		// starts at one.
		assertEquals(null, shared.failure);
		// and so do I
		AppPreference.getInstance().setUserID(me.uid);
		// The member is switched back in both preference stores before the second forward is sent
		// as this member.
		PreferenceUtil.setUserID(me.uid);
		ApiTasks.Result<Object> mine = new ApiTasks.Result<Object>();
		ApiTasks.run(RuntimeEnvironment.getApplication(), new SendToSquareTask(article.id, "8201", "我也转一下",
				RuntimeEnvironment.getApplication(), mine), mine);

		InfoInteractActivity interact = openForwards(article);
		// Tab labels carry their counts, so 转发(2) appears only if both forwards reached the
		// server.
		FeedScreens.click(interact, "转发(2)");
		FeedScreens.waitForText(interact, "值得一读");
		assertTrue(FeedScreens.text(interact).contains(other.name));
		FeedScreens.click(interact, "加金(1)");
		FeedScreens.waitForText(interact, "加金:3");

		// my forward, deleted from its row's menu, is gone on the server: the article counts one
		FeedScreens.click(interact, "转发(2)");
		FeedScreens.waitForText(interact, "我也转一下");
		// Picking the row opens its menu; idling the main looper lets the dialog show before it is
		// read.
		FeedScreens.pickRow(FeedScreens.find(interact.getWindow().getDecorView(), "我也转一下"));
		ShadowLooper.idleMainLooper();
		FeedScreens.pickRow(FeedScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除评论"));
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The store is polled until no feed keeps the deleted text, and then a new interaction
		// screen must count one forward.
		AppServers.waitFor(() -> server.store().feeds().stream().noneMatch(f -> "我也转一下".equals(f.content)));
		FeedScreens.waitForText(openForwards(article), "转发(1)");
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void aFeedRecommendedInAChatOpensWithItsTextAndPoster() throws Exception {
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		Articles.Article article = server.articles().publish(other.uid, "制造业的数字化转型", "……");
		ImTestHost.signIn(me.uid);
		// the recommendation as the server's message stores it
		ImTestHost.storeBlogMessage(other.uid,
				"{\"type\":524325,\"messageData\":{\"feed_recommend\":{\"title\":\"推荐的分享\","
				+ "\"resource_uri\":\"zhislandim://com.blog/feed?id=" + article.id + "\"}}}", true);

		// The chat is opened on the session with the member the recommendation was stored from.
		ChatSessionFragActivity chat = ImTestHost.open(ChatSessionFragActivity.class, new Intent()
				.putExtra(ChatSessionFragActivity.CHAT_SESSION_ID, other.uid));
		ListView list = (ListView) chat.findViewById(R.id.list);
		// Laying the list out at 720 by 1280 makes its rows real children, so getChildAt can reach
		// them.
		list.layout(0, 0, 720, 1280);
		// the row's card (its chat_bottom takes the taps)
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertTrue(FeedScreens.text(chat).contains("推荐的分享"));
		row.findViewById(R.id.chat_bottom).performClick();
		// The card's tap must start the feed detail, whose intent is then built into a real
		// activity.
		Intent opened = shadowOf(chat).getNextStartedActivity();
		assertEquals(SquareFeedDetail.class.getName(), opened.getComponent().getClassName());
		SquareFeedDetail detail = Robolectric.buildActivity(SquareFeedDetail.class, opened).setup().get();
		FeedScreens.waitForText(detail, "制造业的数字化转型");
		assertTrue(FeedScreens.text(detail).contains(other.name));
		// its 收藏 keeps the article among my favourites
		FeedScreens.clickImage(detail.getWindow().getDecorView(), R.drawable.feed_detail_favorate);
		FeedScreens.waitForText(detail, "取消收藏");
		// The favourite is checked on the stub's article itself, not only on the button's new 取消收藏
		// label.
		assertTrue(article.favoritedBy.contains(me.uid));
		// Releases the database helper that the chat and the stored message used.
		DatabaseHelper.forRelease();
	}

	/** The article's page, and from it its interactions (forwards, comments, gold tabs). */
	private static InfoInteractActivity openForwards(Articles.Article article) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBrowseActivity.class)
				.putExtra(InfoBrowseActivity.CLASSID, 2)
				.putExtra(InfoBrowseActivity.INFOURL,
						"http://" + System.getProperty("dratera.server") + Articles.url(article.id));
		InfoBrowseActivity info = Robolectric.buildActivity(InfoBrowseActivity.class, intent).setup().get();
		// The test waits until the forward button is shown, so the tap reaches a visible button.
		AppServers.waitFor(() -> info.findViewById(R.id.info_browse_forward).isShown());
		info.findViewById(R.id.info_browse_forward).performClick();
		// A new interaction screen is built on each call, so its counts are read again from the
		// server.
		return Robolectric.buildActivity(InfoInteractActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void commentOnAnArticle() throws Exception {
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		// The author is set before anything is sent, so the first comment's uid can be checked
		// against this member.
		AppPreference.getInstance().setUserID(me.uid);
		Articles.Article article = server.articles().publish(other.uid, "跨境电商的物流选择", "……");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBrowseActivity.class)
				.putExtra(InfoBrowseActivity.CLASSID, 2)
				.putExtra(InfoBrowseActivity.INFOURL,
						"http://" + System.getProperty("dratera.server") + Articles.url(article.id));
		InfoBrowseActivity info = Robolectric.buildActivity(InfoBrowseActivity.class, intent)
				.setup().get();
		AppServers.waitFor(() -> info.findViewById(R.id.info_browse_forward).isShown());
		info.findViewById(R.id.info_browse_forward).performClick();
		Intent interactIntent = shadowOf(info).getNextStartedActivity();
		assertEquals(InfoInteractActivity.class.getName(), interactIntent.getComponent().getClassName());

		// The controller is kept so the screen can be paused and stopped while the composer runs
		// in front of it.
		ActivityController<InfoInteractActivity> interact = Robolectric.buildActivity(
				InfoInteractActivity.class, interactIntent).setup();
		interact.get().findViewById(R.id.info_inact_toolbar_comment).performClick();
		Intent commentIntent = shadowOf(interact.get()).getNextStartedActivity();
		interact.pause().stop();
		PostFragActivity comment = Robolectric.buildActivity(PostFragActivity.class, commentIntent)
				.setup().get();
		// the composer's bar: 表情 opens the emoji grid and closes it, 同时转发 is ticked, @好友 lists whom to mention
		View bar = comment.getWindow().getDecorView();
		// The emoji icon gets a touch rather than a click; the 300 ms idle lets the grid finish
		// showing before isShown is read.
		FeedScreens.touch(FeedScreens.drawn(bar, R.drawable.sel_post_express));
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(comment.findViewById(R.id.ev_post).isShown());
		FeedScreens.touch(FeedScreens.drawn(bar, R.drawable.sel_post_express));
		assertFalse(comment.findViewById(R.id.ev_post).isShown());
		// 同时转发 starts ticked, which is why the first comment also counts as a forward.
		assertTrue(((CheckBox) FeedScreens.find(bar, "同时转发")).isChecked());
		// The @ icon starts the friend list for a result; only the started class is checked and
		// nothing is picked.
		FeedScreens.touch(FeedScreens.drawn(bar, R.drawable.sel_post_at));
		assertEquals(LetterNavAtUserList.class.getName(),
				shadowOf(comment).getNextStartedActivityForResult().intent.getComponent().getClassName());
		((EditText) comment.findViewById(R.id.et_post_edit)).setText("物流成本写得很清楚");
		comment.findViewById(R.id.btn_post_send).performClick();
		// Waiting until the composer finishes lets the stub's comment list be read right after.
		AppServers.waitFor(() -> comment.isFinishing());
		assertEquals(1, article.comments.size());
		assertEquals(me.uid, article.comments.get(0).uid);

		// opened again from the article, its comment tab lists the comment
		InfoInteractActivity again = Robolectric.buildActivity(InfoInteractActivity.class,
				interactIntent).setup().get();
		// This screen, built from the intent captured before the comment, still reads 评论(0);
		// clicking the tab loads the list, which must then show the new comment.
		FeedScreens.click(again, "评论(0)");
		FeedScreens.waitForText(again, "物流成本写得很清楚");
		// sent with 同时转发 ticked, it is a forward of the article too: counted and listed
		InfoInteractActivity forwards = openForwards(article);
		FeedScreens.waitForText(forwards, "转发(1)");
		FeedScreens.click(forwards, "转发(1)");
		FeedScreens.waitForText(forwards, "物流成本写得很清楚");
		// sent with 同时转发 unticked, it is a comment alone: the article keeps its one forward
		again.findViewById(R.id.info_inact_toolbar_comment).performClick();
		PostFragActivity unticked = Robolectric.buildActivity(PostFragActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		// Touching the box unticks it, so this comment must not add a forward.
		FeedScreens.touch(FeedScreens.find(unticked.getWindow().getDecorView(), "同时转发"));
		((EditText) unticked.findViewById(R.id.et_post_edit)).setText("仓储也值得一提");
		unticked.findViewById(R.id.btn_post_send).performClick();
		AppServers.waitFor(() -> unticked.isFinishing());
		// Two comments but still one forward, since only the ticked comment counted as a forward.
		assertEquals(2, article.comments.size());
		assertEquals(1, article.forwards.size());
		FeedScreens.waitForText(openForwards(article), "转发(1)");
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void myCommentAmongOthersIsDeletedFromItsMenu() throws Exception {
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		Articles.Article article = server.articles().publish(other.uid, "县城的连锁咖啡", "……");
		// Three comments are seeded with the acting member switched each time, mine in the middle.
		comment(other, article, "第一条：选址要紧");
		comment(me, article, "我的看法：先看客流");
		comment(other, article, "第三条：价格带");
		AppPreference.getInstance().setUserID(me.uid);
		PreferenceUtil.setUserID(me.uid);
		InfoInteractActivity interact = openForwards(article);
		assertTrue(FeedScreens.text(interact).contains("转发(0)")); // sent unticked (transpond 0): no forward
		FeedScreens.click(interact, "评论(3)");
		FeedScreens.waitForText(interact, "我的看法");

		// newest first: my comment is the second row; long-pressed, its menu offers to delete it
		View row = FeedScreens.find(interact.getWindow().getDecorView(), "我的看法");
		// Climbs from the matching text view to the list's direct child, the row that takes the
		// long press.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		row.performLongClick();
		// Idling lets the menu dialog show before it is fetched.
		ShadowLooper.idleMainLooper();
		Dialog menu = ShadowDialog.getLatestDialog();
		FeedScreens.pickRow(FeedScreens.find(menu.getWindow().getDecorView(), "删除评论"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test waits for the server to hold two comments; both left must belong to the other
		// member.
		AppServers.waitFor(() -> article.comments.size() == 2);
		// the others' two stay, on the server and on the screen
		assertEquals(other.uid, article.comments.get(0).uid);
		assertEquals(other.uid, article.comments.get(1).uid);
		String shown = FeedScreens.text(interact);
		assertTrue(shown.contains("第一条") && shown.contains("第三条"));
		assertFalse(shown.contains("我的看法"));
	}

	/**
	 * Leaves AppPreference set to the author, so callers set the member they need afterwards; any
	 * failure stops the test at once.
	 */
	private static void comment(Store.User who, Articles.Article article, String text) throws Exception {
		AppPreference.getInstance().setUserID(who.uid);
		ApiTasks.Result<ZHRetweetRes> done = new ApiTasks.Result<ZHRetweetRes>();
		ApiTasks.run(RuntimeEnvironment.getApplication(),
				new CommentTask(text, article.id, 0, -1, RuntimeEnvironment.getApplication(), done), done);
		assertEquals(null, done.failure);
	}
}
