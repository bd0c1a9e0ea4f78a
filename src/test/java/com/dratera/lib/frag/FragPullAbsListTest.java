/*
 * Puts a Names fragment, which records load requests and clicks instead of asking a server, into a
 * real activity and drives it with page results built by hand. The test checks the order of loads:
 * one normal load on start, another on pull to refresh, then a load with the cursor that the last
 * non-final page gave. It also checks that the empty text shows for an empty last page and hides
 * once rows arrive, and that a click at position 2 hands over the second item.
 */
package com.dratera.lib.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list screen built on FragPullAbsList loads its first page when it starts, pages on with the
 * cursor the server gave, says when the list is empty, and hands a tapped row's item over.
 */
@RunWith(RobolectricTestRunner.class)
public class FragPullAbsListTest {

	/**
	 * Stands in for a screen: each load request and each clicked item is recorded in order for the
	 * test to compare.
	 */
	public static class Names extends FragPullAbsList<String, String, ListView> {
		final List<String> loads = new ArrayList<String>();
		final List<String> clicked = new ArrayList<String>();

		@Override
		public void loadNormal() {
			loads.add("normal");
		}

		@Override
		public void loadMore(String cursor) {
			loads.add("more:" + cursor);
		}

		@Override
		protected void onItemClick(String item) {
			clicked.add(item);
		}

		@Override
		protected BaseListAdapter<String> adapterToDisplay(AbsListView lv) {
			// Rows are plain TextViews built fresh each time, so recycleView has nothing to undo.
			return new BaseListAdapter<String>(new Handler(), lv) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView tv = new TextView(parent.getContext());
					tv.setText(getItem(position));
					return tv;
				}

				@Override
				protected void recycleView(View view) {
				}
			};
		}
	}

	/**
	 * Builds one server page: its items, whether it is the last, and the cursor for the next page.
	 */
	private static ZHPageData<String, String> page(boolean last, String cursor, String... items) {
		ZHPageData<String, String> p = new ZHPageData<String, String>();
		p.data = new ArrayList<String>(Arrays.asList(items));
		p.page_is_last = last;
		p.maxId = cursor;
		return p;
	}

	@Test
	public void startLoadsPagesOnAndShowsEmptyText() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup()
				.get();
		FrameLayout box = new FrameLayout(activity);
		// A generated id gives the fragment a container to be added into.
		box.setId(View.generateViewId());
		activity.setContentView(box);
		Names frag = new Names();
		activity.getSupportFragmentManager().beginTransaction().add(box.getId(), frag).commit();
		// Commits now, so the fragment has its view and has started before the checks below.
		activity.getSupportFragmentManager().executePendingTransactions();
		// Runs anything the start posted to the main looper.
		ShadowLooper.idleMainLooper();

		assertNotNull(frag.internalView);
		assertEquals(Arrays.asList("normal"), frag.loads);

		frag.setEmptyText("nothing yet");
		// An empty last page with no cursor, which should bring up the empty text.
		frag.onLoadSucessfully(page(true, null));
		TextView empty = FeedScreens.find(frag.getView(), "nothing yet");
		assertEquals(View.VISIBLE, empty.getVisibility());

		frag.pullToRefresh();
		assertEquals("normal", frag.loads.get(1));
		// Not the last page, and it carries cursor p2, so paging can go on.
		frag.onLoadSucessfully(page(false, "p2", "ann", "bob"));
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(2, frag.absProxy.getAdapter().getCount());

		// Pull up asks for the next page with the cursor kept from the previous page.
		frag.pullProxy.onPullUpRefresh();
		assertEquals("more:p2", frag.loads.get(2));

		// list positions count the header row first
		frag.onItemClick(frag.internalView, null, 2, 1);
		assertEquals(Arrays.asList("bob"), frag.clicked);
	}
}
