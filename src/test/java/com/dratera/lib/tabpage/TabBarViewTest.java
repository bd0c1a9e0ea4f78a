package com.dratera.lib.tabpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dratera.lib.R;
import com.dratera.lib.view.SwipeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a tab asks the listener first: a refused tab stays unselected, an allowed one becomes
 * selected and is reported; selecting from code (a swipe) does not report it again.
 */
@RunWith(RobolectricTestRunner.class)
public class TabBarViewTest {

	@Test
	public void tapSelectsAllowedTabsOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View page = LayoutInflater.from(activity).inflate(R.layout.base_tabpage, null);
		activity.setContentView(page);
		TabBarView bar = (TabBarView) page.findViewById(R.id.tab_bar);
		final List<Integer> selected = new ArrayList<Integer>();
		bar.setListener(new TabBarViewListener() {
			@Override
			public boolean shouldSelectTab(TabBarView view, ZHTabInfo tab, int atIndex) {
				// the third tab needs a login first
				return tab.tabId != 30;
			}

			@Override
			public void didSelectTabBar(TabBarView view, ZHTabInfo tab, int atIndex) {
				selected.add(tab.tabId);
			}
		});
		ArrayList<ZHTabInfo> tabs = new ArrayList<ZHTabInfo>();
		tabs.add(new ZHTabInfo("one", 10));
		tabs.add(new ZHTabInfo("two", 20));
		tabs.add(new ZHTabInfo("three", 30));
		bar.setTabs(tabs);
		assertEquals(0, bar.getSelectedIndex());

		((View) bar.getTabView(1).getParent()).performClick();
		assertEquals(1, bar.getSelectedIndex());
		assertEquals(1, selected.size());
		assertEquals(20, (int) selected.get(0));

		((View) bar.getTabView(2).getParent()).performClick();
		assertEquals(1, bar.getSelectedIndex());
		assertEquals(1, selected.size());

		bar.setSelectedIndex(0, true, false);
		assertEquals(0, bar.getSelectedIndex());
		assertEquals(1, selected.size());

		// the page container of the layout pages side by side
		SwipeView pages = (SwipeView) page.findViewById(R.id.tab_container);
		assertEquals(View.VISIBLE, pages.getVisibility());
	}
}
