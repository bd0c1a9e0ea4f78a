/*
 * Drives the group-feed comment flow under Robolectric against the stub server inherited from
 * ApiTasks.WithServer, and checks the comment box on a small screen. The first test signs in as
 * one expert, seeds a feed by another, opens its detail page, follows the 评论 button to the intent
 * it starts, posts through PostFragActivity and reads the stored comments back from the store
 * before resuming the detail page. The second test builds the comment screen with no extras and
 * fills it past the limit to check the counter and where its views lie.
 */
package com.dratera.afrag.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.feed.group.GroupFeedDetail;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Commenting on a group feed from its detail page: an empty comment is refused, a comment
 * reaches the server and is listed when the page comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class PostFragActivityTest extends ApiTasks.WithServer {

	/**
	 * Passed to newFeed as the feed's group; nothing else in this file reads it.
	 */
	private static final long GROUP = 7401;

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void commentOnAGroupFeedFromItsDetailPage() throws Exception {
		// The first two experts play commenter and author, so the comment comes from someone other
		// than the feed's owner.
		Store.User me = server.store().experts().get(0);
		Store.User other = server.store().experts().get(1);
		// Set before any screen is built; the later check that the stored comment carries me.uid
		// relies on it.
		AppPreference.getInstance().setUserID(me.uid);
		Store.Feed feed = server.store().newFeed(other.uid, GROUP, "", "谁去年会", "", 0, "e");

		Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), GroupFeedDetail.class)
				.putExtra(GroupFeedDetail.GROUP_FEED_ID, feed.id);
		// setup() runs create, start and resume, so the detail page is fully shown before its text
		// is awaited.
		ActivityController<GroupFeedDetail> detail = Robolectric.buildActivity(GroupFeedDetail.class,
				detailIntent).setup();
		FeedScreens.waitForText(detail.get(), "谁去年会");
		FeedScreens.click(detail.get(), "评论");
		// Robolectric only records the start, so the comment screen is built here from that same
		// intent and gets whatever extras the detail page put in.
		Intent commentIntent = shadowOf(detail.get()).getNextStartedActivity();
		assertEquals(PostFragActivity.class.getName(), commentIntent.getComponent().getClassName());
		// Pausing and stopping the detail page matches it going behind the comment screen, so
		// restart().resume() later runs the path of a real return.
		detail.pause().stop();

		PostFragActivity comment = Robolectric.buildActivity(PostFragActivity.class, commentIntent)
				.setup().get();
		assertTrue(FeedScreens.text(comment).startsWith("评论"));
		EditText edit = (EditText) comment.findViewById(R.id.et_post_edit);
		// the box and its send button have room on the screen
		assertTrue(edit.getHeight() > 0 && comment.findViewById(R.id.btn_post_send).getHeight() > 0);
		// Sending with the box still empty must be refused with this exact toast.
		comment.findViewById(R.id.btn_post_send).performClick();
		assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
		edit.setText("我去");
		comment.findViewById(R.id.btn_post_send).performClick();
		// The screen finishing marks the send as done; the toast and the store are checked only
		// after it.
		AppServers.waitFor(() -> comment.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// Exactly one comment also shows that the refused empty send stored nothing.
		assertEquals(1, server.store().comments(feed).size());
		assertEquals(me.uid, server.store().comments(feed).get(0).uid);

		// back on the detail page, the comment is listed
		detail.restart().resume();
		// Awaited rather than read at once, since the comment shows only after the resumed page
		// has loaded again.
		FeedScreens.waitForText(detail.get(), "我去");
		assertTrue(FeedScreens.text(detail.get()).contains("评论 1"));
	}

	/** Past the 1000-character limit the box scrolls inside, and 清空 and the red count stay on the screen. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public void aLongCommentKeepsItsCountOnScreen() {
		// Built without an intent, the screen still lays out its box, counter and 清空 button, which
		// is all this test needs.
		PostFragActivity comment = Robolectric.buildActivity(PostFragActivity.class).setup().get();
		StringBuilder text = new StringBuilder();
		// The nine-character phrase is appended until the length reaches 1005, which overshoots to
		// 9 × 112 = 1008, so the text is cut to exactly 1005 below.
		while (text.length() < 1005) {
			text.append("物流成本写得很清楚");
		}
		((EditText) comment.findViewById(R.id.et_post_edit)).setText(text.substring(0, 1005));
		// Runs the work queued by the text change, so the counter is up to date before it is read.
		ShadowLooper.idleMainLooper();
		TextView left = (TextView) comment.findViewById(R.id.leftlen);
		// 1005 characters against the 1000 limit leaves 1000 − 1005 = −5.
		assertEquals("-5", left.getText().toString());
		assertEquals(Color.RED, left.getCurrentTextColor());
		View screen = comment.getWindow().getDecorView();
		for (View v : new View[] { left, comment.findViewById(R.id.btn_clear) }) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			// On screen means shown, with height, and its bottom edge (window y plus height)
			// within the decor view; a counter pushed down by the growing box fails the last part.
			assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= screen.getHeight());
		}
	}
}
