/*
 * Runs the group chat's title menu through to the discover page under Robolectric, against the
 * servers GroupServers starts, and checks that each discover row starts the expected screen with
 * the group's id. Both tests make a group that Bob owns with Alice as a member, open
 * GroupTabActivity for it, and tap the title button and then the popup's discover row. They then
 * build the started CommonFragActivity from the recorded intent. The second test recreates that
 * activity before checking, so the group id has to survive recreation.
 */
package com.dratera.afrag.group;

import static com.dratera.android.blog.AppServers.shows;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.feed.group.GroupFeedListActivity;
import com.dratera.afrag.group.connectedgroup.ConnectedGroupListActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;
import com.zenlato.stubs.im.ImState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The group chat's menu opens the group's discover page, whose rows open the group's feed,
 * its album and its related groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupDiscoverJobTest {

	/**
	 * A new GroupServers runs around each test, so every test starts from fresh servers with Alice
	 * signed in.
	 */
	@Rule
	public GroupServers stub = new GroupServers();

	/** The title button that opens the group chat's menu. */
	private static final int TAG_MENU = 1001;

	/** Taps the row around the text and checks the screen it opens is the group's. */
	private static void opens(Activity from, String row, Class<?> screen, String key, long gid) {
		// getNextStartedActivity takes the oldest recorded start off the queue, so each call here
		// must follow exactly one click that starts a screen, or it reads an earlier intent.
		FeedScreens.click(from, row);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The -1 default makes a missing extra fail the check instead of matching by chance.
		assertEquals(gid, next.getLongExtra(key, -1));
	}

	@Test
	public void discoverRowsOpenTheGroupsScreens() throws Exception {
		// syncedGroup returns only once the app's store has the group, so the chat screen can find
		// it by id.
		ImState.Group g = stub.syncedGroup(stub.bob, "读书会", "", stub.alice);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTabActivity.class);
		intent.putExtra(GroupTabActivity.INK_GROUP_ID, g.gid);
		GroupTabActivity chat = Robolectric.buildActivity(GroupTabActivity.class, intent).setup().get();
		// The tag is the boxed Integer 1001, and findViewWithTag matches it with equals.
		chat.getWindow().getDecorView().findViewWithTag(TAG_MENU).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.rl_discover).performClick();

		// Robolectric only records the start, so the test builds the discover activity itself from
		// this intent.
		Intent toDiscover = shadowOf(chat).getNextStartedActivity();
		Activity discover = Robolectric.buildActivity(CommonFragActivity.class, toDiscover).setup().get();
		View root = discover.getWindow().getDecorView();
		// The rows may appear only after setup returns, so the test waits for all three before it
		// clicks any.
		waitFor(() -> shows(root, "动态") && shows(root, "图集") && shows(root, "相关群组"));
		opens(discover, "动态", GroupFeedListActivity.class, "group_id", g.gid);
		opens(discover, "图集", GroupFicActivity.class, GroupFicActivity.KEY_ID, g.gid);
		opens(discover, "相关群组", ConnectedGroupListActivity.class, "group_id", g.gid);
	}

	@Test
	public void theDiscoverPageKeepsItsGroupWhenTurned() throws Exception {
		ImState.Group g = stub.syncedGroup(stub.bob, "读书会", "", stub.alice);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTabActivity.class);
		intent.putExtra(GroupTabActivity.INK_GROUP_ID, g.gid);
		GroupTabActivity chat = Robolectric.buildActivity(GroupTabActivity.class, intent).setup().get();
		chat.getWindow().getDecorView().findViewWithTag(TAG_MENU).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.rl_discover).performClick();

		Activity discover = Robolectric.buildActivity(CommonFragActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().recreate().get();
		View root = discover.getWindow().getDecorView();
		waitFor(() -> shows(root, "动态"));
		opens(discover, "动态", GroupFeedListActivity.class, "group_id", g.gid);
	}
}
