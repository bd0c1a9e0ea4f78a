/*
 * Checks keyword search end to end against the stub server. A second registered user hosts two
 * events, and only one of them holds the keyword. The filter-result screen is opened with that
 * keyword, and its events tab must list the matching event and not the other.
 */
package com.dratera.afrag.lookfor;

import static com.dratera.afrag.feed.FeedScreens.tap;
import static com.dratera.afrag.feed.FeedScreens.find;
import static com.dratera.android.blog.AppServers.waitFor;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.activity.StubServerRule;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Search by keyword; the results' events tab lists the events whose title, description or
 * place holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSearchJobTest {

	@Rule
	public StubServerRule stub = StubServerRule.freshProcess(false, "13900000007", "Joiner");
	private Store.User owner;

	@Before
	public void setUp() {
		// Runs before each test, so the events seeded below always have an owner in the store.
		owner = stub.server.store().register("13900000008", "Host", "pw", "", "");
	}

	@Test
	public void keywordFindsEventsInTheEventsTab() throws Exception {
		Store.Event hit = stub.event(owner, "读书会");
		// Only the description holds the keyword and the title does not, so finding this event
		// shows that descriptions are searched.
		hit.des = "本月共读经典";
		// This event has no description and no keyword in its title, so it must be left out.
		stub.event(owner, "高球会");

		Intent i = new Intent(RuntimeEnvironment.getApplication(), FragFilterResultTabActivity.class)
				.putExtra(FragFilterResultTabActivity.FILTER_RESULT_KEYWORD, "经典")
				.putExtra(FragFilterResultTabActivity.FILTER_RESULT_TITLE, "经典");
		FragFilterResultTabActivity screen = Robolectric.buildActivity(FragFilterResultTabActivity.class, i)
				.setup().get();
		View root = screen.getWindow().getDecorView();
		tap(find(root, "活动"));
		// Polls until the asynchronous load shows the match. Without this wait, the absence check
		// below could pass on a list that has not loaded yet.
		waitFor(() -> find(root, "读书会") != null);
		assertNull(find(root, "高球会"));
	}
}
