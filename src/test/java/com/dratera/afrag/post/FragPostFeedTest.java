/*
 * Drives the group post screen against the server inherited from ApiTasks.WithServer, signed in as
 * the store's first expert. A whitespace-only post must leave the screen open with a toast and no
 * new feed. A text post with a camera photo must close the screen and queue work that starts
 * LoadService. Once that service is run by hand, the post must reach the server as the newest
 * feed, by the poster, with a non-empty source. A third test recreates the screen before writing
 * and checks that the feed still carries the group id from the intent.
 */
package com.dratera.afrag.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.feed.group.GroupFeedListActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.load.LoadService;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Posting a feed to a group: an empty post is refused by the screen's own check; a text post
 * with a camera photo goes out through the background post queue and heads the group's feed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DrateRaApplication.class)
public class FragPostFeedTest extends ApiTasks.WithServer {

	/**
	 * The same id is put in the posting intent and in the feed screen's intent, so both refer to
	 * one group.
	 */
	private static final long GROUP = 7302;
	private Store.User me;

	@Before
	public void signIn() {
		// Before each test, the first expert becomes the signed-in user, so posted feeds should
		// carry his uid; the second test checks this.
		me = server.store().experts().get(0);
		AppPreference.getInstance().setUserID(me.uid);
	}

	private PostActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
				.putExtra(PostActivity.GROUP_ID, GROUP);
		// setup() runs the screen through to resumed, so its views exist before text is typed.
		return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
	}

	@Test
	public void emptyPostIsRefused() {
		int before = server.store().feeds().size();
		PostActivity post = open();
		// Whitespace only: the screen must treat a blank text as empty, or this post would go out.
		FeedScreens.find(post, EditText.class).setText("   ");
		// Presses the title bar action with index 1, which these tests use as send; the view
		// argument is passed as null.
		post.onTitleClicked(null, 1);
		assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());
		// An unchanged feed count shows nothing reached the server.
		assertEquals(before, server.store().feeds().size());
	}

	@Test
	public void textPostHeadsTheGroupFeed() throws Exception {
		int before = server.store().feeds().size();
		PostActivity post = open();
		FeedScreens.find(post, EditText.class).setText("下周三读书会");
		// a photo from the camera
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ViewGroup grid = (ViewGroup) FeedScreens.find(post, EditPhoto.class).getChildAt(0);
		// The grid's last child is clicked to open the photo chooser dialog, whose item 0 is taken
		// as the camera.
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(post).getNextStartedActivity();
		// The capture target comes from the started camera intent's EXTRA_OUTPUT. Since no camera
		// runs, the parent folders are made and a real 64x48 JPEG is written there.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// RESULT_OK with an empty intent mimics a camera that wrote its image to EXTRA_OUTPUT.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, new Intent());
		post.onTitleClicked(null, 1);
		// Finishing shows the post passed the screen's check and was handed off.
		assertTrue(post.isFinishing());

		// the host's part: the load service the queue started
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		// Other services may be started first, so the loop skips them until LoadService appears.
		while (!LoadService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		// Robolectric does not run started services, so the service is built and given one
		// command, with startId 1.
		Robolectric.buildService(LoadService.class, started).create().startCommand(0, 1);
		// The upload is asynchronous; a growing feed count shows the post arrived.
		AppServers.waitFor(() -> server.store().feeds().size() > before);

		Intent list = new Intent(app, GroupFeedListActivity.class)
				.putExtra(GroupFeedListActivity.GROUP_ID, GROUP);
		GroupFeedListActivity feed = Robolectric.buildActivity(GroupFeedListActivity.class, list)
				.setup().get();
		FeedScreens.waitForText(feed, "下周三读书会");
		// The test treats index 0 as the newest feed.
		assertEquals(me.uid, server.store().feeds().get(0).uid);
		assertNotEquals("", server.store().feeds().get(0).source);
	}

	@Test
	public void aPostWrittenAfterARotationGoesToTheGroup() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
				.putExtra(PostActivity.GROUP_ID, GROUP);
		// The screen is recreated before any text is typed, so the group id must survive the
		// rebuild for the post to reach the group.
		PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().recreate().get();
		FeedScreens.find(post, EditText.class).setText("转屏之后再发");
		post.onTitleClicked(null, 1);
		assertTrue(post.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		while (!LoadService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		Robolectric.buildService(LoadService.class, started).create().startCommand(0, 1);
		// The feed is matched by its content rather than by count, since other feeds may already
		// exist.
		AppServers.waitFor(() -> server.store().feeds().stream().anyMatch(f -> "转屏之后再发".equals(f.content)));
		assertEquals(GROUP, server.store().feeds().get(0).groupId);
	}
}
