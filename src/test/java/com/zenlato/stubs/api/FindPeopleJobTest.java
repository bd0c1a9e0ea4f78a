/*
 * Two Robolectric tests of people search. The first opens the search-result screen in user mode
 * with the keyword "carol" and expects Carol but not Bob. The second types into the find-people
 * auto-complete field and expects the drop-down to hold exactly the names matching the current
 * text. Carol is registered in setup next to the rule's Alice and Bob. suggestions reads the
 * drop-down's adapter for the second test.
 */
package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.dratera.afrag.home.search.SearchResultCommonActivity;
import com.dratera.afrag.home.search.SearchUserActivity;
import com.dratera.afrag.group.GroupServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;
import com.zenlato.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searching people by a word lists the members whose name has it (m_search/user); a word typed
 * in the find-people field suggests the names that have it (m_search/associate_user).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FindPeopleJobTest {

	@Rule
	public GroupServers servers = GroupServers.signedOut();

	@Before
	public void threeMembers() throws Exception {
		// Carol is added through the API's store with a phone number, name, password and two empty
		// strings. Alice and Bob come from the rule.
		servers.api.store().register("13800000003", "Carol", "secret-c", "", "");
		AppPreference.getInstance().setUserID(servers.alice);
	}

	@Test
	public void peopleWithTheWordAreFound() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultCommonActivity.class);
		intent.putExtra(SearchResultCommonActivity.LIST_TYPE, SearchResultCommonActivity.TYPE_USER);
		// The keyword is lower case while the stored name is "Carol", so the match must not depend
		// on letter case.
		intent.putExtra(SearchResultCommonActivity.LIST_KEYWORD, "carol");
		SearchResultCommonActivity activity = Robolectric.buildActivity(SearchResultCommonActivity.class, intent)
				.setup().get();
		final View root = activity.getWindow().getDecorView();
		waitFor(() -> shows(root, "Carol"));
		// Bob's name has no "carol" in it, so his absence shows the list is filtered, not merely
		// loaded.
		assertFalse(shows(root, "Bob"));
	}

	@Test
	public void aTypedWordSuggestsItsOwnNames() throws Exception {
		SearchUserActivity activity = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
		AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(R.id.auto_complete);
		// The field is focused first, as it would be while a user types.
		input.requestFocus();
		// each word's own names, from its first letters on (not the word typed before)
		input.setText("car");
		// The lists must be equal, not one containing the other, so a leftover or extra name fails
		// the wait. The second wait checks that "bo" replaces the "car" results with Bob alone.
		waitFor(() -> suggestions(input).equals(Arrays.asList("Carol")));
		input.setText("bo");
		waitFor(() -> suggestions(input).equals(Arrays.asList("Bob")));
	}

	/** The names the search field's drop-down lists. */
	private static List<Object> suggestions(AutoCompleteTextView input) {
		// Items are read in adapter order, and each is compared by equals against plain strings;
		// an adapter with a count of 0 gives an empty list.
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < input.getAdapter().getCount(); i++) {
			names.add(input.getAdapter().getItem(i));
		}
		return names;
	}
}
