/*
 * Drives ZHSearchBar through its search button with a listener that records each goSearch and
 * recordHistory call as text, then checks the order and contents of those calls for a padded
 * keyword and an empty one. The history and suggestion loaders return null and the other listener
 * methods do nothing, so only the two recorded callbacks matter.
 */
package com.dratera.lib.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.dratera.lib.R;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The search button searches for the typed keyword and records it in the history; a search with
 * nothing typed records nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ZHSearchBarTest {

	@Test
	public void searchRecordsTypedKeywordOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ZHSearchBar bar = new ZHSearchBar(activity);
		activity.setContentView(bar);
		final List<String> calls = new ArrayList<String>();
		bar.setSearchBarListener(new ZHSearchListener() {
			public String getSearchKey() {
				return "group";
			}

			public List<?> loadHistoryData(String key) {
				return null;
			}

			public List<?> loadIntelligenceData(String key, String keyword) {
				return null;
			}

			public CharSequence getHistoryCharSequence(Object item) {
				return String.valueOf(item);
			}

			public CharSequence getIntelligenceCharSequence(Object item) {
				return String.valueOf(item);
			}

			public void onHistoryItemClicked(Object item) {
			}

			public void onIntelligenceItemClicked(Object item) {
			}

			// The key comes from getSearchKey, so every entry begins with "group".
			public void goSearch(String key, String keyword) {
				calls.add("search " + key + ":" + keyword);
			}

			public void recordHistory(String key, String keyword) {
				calls.add("record " + key + ":" + keyword);
			}

			public void clearHistory(String key) {
			}
		});
		AutoCompleteTextView input = (AutoCompleteTextView) bar.findViewById(R.id.auto_complete);
		View button = bar.findViewById(R.id.btn_search);

		// The spaces on both sides are trimmed before the callbacks see the keyword, giving "tea".
		input.setText("  tea ");
		button.performClick();
		input.setText("");
		button.performClick();

		// Three calls, not four: the empty search still reaches goSearch, with an empty keyword,
		// but is never recorded.
		assertEquals(3, calls.size());
		assertEquals("search group:tea", calls.get(0));
		assertEquals("record group:tea", calls.get(1));
		assertEquals("search group:", calls.get(2));
	}
}
