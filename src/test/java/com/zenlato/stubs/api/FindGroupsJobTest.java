/*
 * A Robolectric test of group search by keyword on the shared search-result screen. Bob creates
 * two groups, both with Alice as a member, that differ only in name. Alice is set as the current
 * user, and the screen is opened in group mode with a keyword. The test waits for the matching
 * name and then checks that the other name is absent.
 */
package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.home.search.SearchResultCommonActivity;
import com.dratera.afrag.group.GroupServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Searching groups by a word lists the IM groups whose name has it (m_search/group). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FindGroupsJobTest {

	@Rule
	public GroupServers servers = GroupServers.signedOut();

	@Before
	public void twoGroups() throws Exception {
		servers.state.createGroup(servers.bob, Arrays.asList(servers.alice)).name = "读书会";
		// Both groups have the same owner and members, so only the name can decide which group the
		// search returns.
		servers.state.createGroup(servers.bob, Arrays.asList(servers.alice)).name = "跑步群";
		AppPreference.getInstance().setUserID(servers.alice);
	}

	@Test
	public void groupsWithTheWordAreFound() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultCommonActivity.class);
		intent.putExtra(SearchResultCommonActivity.LIST_TYPE, SearchResultCommonActivity.TYPE_GROUP);
		// "读书" is part of "读书会" but not of "跑步群", so exactly one group should match.
		intent.putExtra(SearchResultCommonActivity.LIST_KEYWORD, "读书");
		SearchResultCommonActivity activity = Robolectric.buildActivity(SearchResultCommonActivity.class, intent)
				.setup().get();
		final View root = activity.getWindow().getDecorView();
		waitFor(() -> shows(root, "读书会"));
		// This is checked once, after the wait, when the matching row is already shown, so an
		// absent "跑步群" means it was filtered out rather than not yet loaded.
		assertFalse(shows(root, "跑步群"));
	}
}
