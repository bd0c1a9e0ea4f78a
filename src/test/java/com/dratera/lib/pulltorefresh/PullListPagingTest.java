/*
 * Wires a PullToRefreshListViewProxy between a real PullToRefreshListView, a Rows adapter and a
 * Screen that only records load requests, then feeds it pages built by hand. One test walks the
 * paging: the first page on onCreate, an append with the returned cursor, pull up switched off
 * after the last page, and a pull-down refresh that replaces the rows. Another checks that a
 * failed load keeps the rows and lets the same page be asked for again. The last two send real
 * touch events to a view laid out at 480 by 800: a long drag refreshes, and a short one with
 * layout passes between moves does not.
 */
package com.dratera.lib.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pull list loads its first page on start, appends the next page on pull up, stops offering
 * pull up after the last page, and replaces its rows on pull down.
 */
@RunWith(RobolectricTestRunner.class)
public class PullListPagingTest {

	/** records what the proxy asks the screen to load */
	static class Screen implements PullRefeshListener<String> {
		/**
		 * Each request as a string, normal or more:/refreshMore: followed by the cursor, so both
		 * order and cursor can be compared.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		public void loadNormal() {
			calls.add("normal");
		}

		@Override
		public void loadMore(String cursor) {
			calls.add("more:" + cursor);
		}

		@Override
		public void loadRefreshMore(String cursor, long refreshTime) {
			calls.add("refreshMore:" + cursor);
		}

		@Override
		public boolean shouldRefreshingHeaderOnStart() {
			// True, so onCreate shows the refreshing header while the first page loads.
			return true;
		}
	}

	static class Rows extends BaseListAdapter<String> {
		Rows(Handler h, AbsListView lv) {
			super(h, lv);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled TextView when one is passed in.
			TextView tv = convertView == null ? new TextView(parent.getContext())
					: (TextView) convertView;
			tv.setText(getItem(position));
			return tv;
		}

		@Override
		protected void recycleView(View view) {
			((TextView) view).setText(null);
		}
	}

	private PullToRefreshListView pullView;
	private Rows rows;
	private Screen screen;
	private PullToRefreshListViewProxy<String, String> proxy;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pullView = new PullToRefreshListView(activity);
		activity.setContentView(pullView);
		// A main-looper handler, and the list inside the pull view.
		rows = new Rows(new Handler(Looper.getMainLooper()), pullView.getRefreshableView());
		screen = new Screen();
		proxy = new PullToRefreshListViewProxy<String, String>(rows, pullView, null, screen,
				null, null, PullProxyFactory.getDefaultStringPageable());
	}

	/**
	 * Builds one page: its items, whether it is the last, and the cursor for the next page.
	 */
	private static ZHPageData<String, String> page(boolean last, String cursor, String... items) {
		ZHPageData<String, String> p = new ZHPageData<String, String>();
		p.data = new ArrayList<String>(Arrays.asList(items));
		p.page_is_last = last;
		p.maxId = cursor;
		return p;
	}

	@Test
	public void pagesAppendUntilTheLastPageThenPullDownReplaces() {
		proxy.onCreate();
		// the start shows the refreshing band and asks for the first page
		assertEquals(Arrays.asList("normal"), screen.calls);
		assertTrue(pullView.isRefreshing());
		assertEquals(View.VISIBLE, pullView.getHeaderView().getVisibility());

		// Not the last page, cursor c1: two rows, the refresh ends, and pull up becomes available.
		proxy.onLoadSucessfully(page(false, "c1", "a", "b"));
		assertEquals(2, rows.getCount());
		assertFalse(pullView.isRefreshing());
		assertTrue(pullView.isPullUpEnabled());

		// pull up asks for the page after the cursor the first page gave
		proxy.onPullUpRefresh();
		assertEquals("more:c1", screen.calls.get(1));
		// The last page; its row is appended after a and b.
		proxy.onLoadSucessfully(page(true, "c2", "c"));
		assertEquals(Arrays.asList("a", "b", "c"), rows.getData());

		// after the last page, pull up is no longer offered nor loads
		assertFalse(pullView.isPullUpEnabled());
		// Ignored, so no new call is recorded.
		proxy.onPullUpRefresh();
		assertEquals(2, screen.calls.size());

		// pull down loads the first page again and its rows replace the old ones
		pullView.setRefreshing(true);
		// The setRefreshing call above reached the screen as a normal load.
		assertEquals("normal", screen.calls.get(2));
		proxy.onLoadSucessfully(page(false, "n1", "x"));
		assertEquals(Arrays.asList("x"), rows.getData());
		// A page that is not the last turns pull up back on.
		assertTrue(pullView.isPullUpEnabled());
	}

	@Test
	public void failedLoadKeepsRowsAndEndsRefresh() {
		proxy.onCreate();
		proxy.onLoadSucessfully(page(false, "c1", "a", "b"));
		proxy.onPullUpRefresh();
		// The load asked for by the pull up fails with a timeout.
		proxy.onLoadFailed(new Failture("timeout", null));
		assertEquals(2, rows.getCount());
		assertFalse(pullView.isRefreshing());
		// The footer is hidden after the failure.
		assertEquals(View.GONE, pullView.getFooterView().getVisibility());
		// the same page can be asked for again
		proxy.onPullUpRefresh();
		// The same cursor c1, because the failed page did not move it.
		assertEquals("more:c1", screen.calls.get(screen.calls.size() - 1));
	}

	@Test
	public void pullingDownPastTheBandRefreshes() {
		proxy.onCreate();
		proxy.onLoadSucessfully(page(true, null, "a"));
		screen.calls.clear();
		// Gives the view a real size, so touch distances can be measured against it.
		pullView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pullView.layout(0, 0, 480, 800);

		long t = SystemClock.uptimeMillis();
		// Twenty moves of 30 pixels each, 16 ms apart, make a 600-pixel drag before the release.
		float y = 100;
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
		for (int i = 1; i <= 20; i++) {
			y += 30;
			pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16,
					MotionEvent.ACTION_MOVE, 200, y, 0));
		}
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 200, y,
				0));

		// Only the drag made a request, and it was a normal load.
		assertEquals(Arrays.asList("normal"), screen.calls);
		assertTrue(pullView.isRefreshing());
	}

	@Test
	public void aShortPullDrawnBetweenMovesDoesNotRefresh() {
		proxy.onCreate();
		proxy.onLoadSucessfully(page(true, null, "a"));
		screen.calls.clear();
		layOut();

		long t = SystemClock.uptimeMillis();
		float y = 100;
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
		for (int i = 1; i <= 4; i++) {
			// 20 pixels on the first move, then three moves of 4 pixels: 32 pixels in all.
			y += i == 1 ? 20 : 4;
			pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16,
					MotionEvent.ACTION_MOVE, 200, y, 0));
			// a frame is drawn between two moves
			layOut();
		}
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, y, 0));

		// A 32-pixel pull with layout passes between moves asks for nothing.
		assertTrue(screen.calls.isEmpty());
		assertFalse(pullView.isRefreshing());
	}

	/**
	 * Measures and lays out the view at exactly 480 by 800.
	 */
	private void layOut() {
		pullView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pullView.layout(0, 0, 480, 800);
	}
}
