/*
 * Checks under Robolectric that ActivityUserListActivity, opened in JOIN_ACTIVITY mode for the
 * signed-in member, lists only events that member signed up for, and that tapping a row starts
 * ActivityDetailFragActivity for that event. StubServerRule provides a fresh stub server and the
 * signed-in member; setUp registers a separate host who launches both events, so the member is
 * only ever a joiner.
 */
package com.dratera.afrag.profile;

import static com.dratera.afrag.feed.FeedScreens.pickRow;
import static com.dratera.afrag.feed.FeedScreens.find;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.activity.StubServerRule;
import com.dratera.afrag.activity.ActivityDetailFragActivity;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The events a member joined (and not the ones only launched by others), a row opening the
 * event's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberEventsJobTest {

	@Rule
	public StubServerRule stub = StubServerRule.freshProcess(false, "13900000007", "Joiner");
	private Store.User owner;

	@Before
	public void setUp() {
		// Registered before each test so both events have an owner who is not the signed-in
		// member.
		owner = stub.server.store().register("13900000008", "Host", "pw", "", "");
	}

	@Test
	public void joinedEventsListAndOpen() throws Exception {
		Store.Event joined = stub.event(owner, "高球会");
		stub.event(owner, "家宴");
		// Only the first event gets my sign-up; 家宴 stays the host's alone and is the row that must
		// be missing.
		stub.server.store().signUp(joined, stub.me.uid, true);

		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityUserListActivity.class)
				.putExtra(ActivityUserListActivity.KEY_ID, stub.me.uid)
				.putExtra(ActivityUserListActivity.KEY_TYPE, ActivityUserListActivity.JOIN_ACTIVITY);
		ActivityUserListActivity screen = Robolectric.buildActivity(ActivityUserListActivity.class, i)
				.setup().get();
		View root = screen.getWindow().getDecorView();
		// The joined event is awaited first because the list fills in later; only then does the
		// absence of 家宴 mean anything.
		waitFor(() -> find(root, "高球会") != null);
		assertNull(find(root, "家宴"));

		pickRow(find(root, "高球会"));
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityDetailFragActivity.class.getName(), next.getComponent().getClassName());
		// The -1 default makes a missing extra fail the comparison instead of matching a real id.
		assertEquals(joined.id, next.getLongExtra(ActivityDetailFragActivity.ACTIVITY_ID, -1));
	}
}
