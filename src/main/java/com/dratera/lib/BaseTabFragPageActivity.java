/*
 * Tabbed activity that shows a fragment page for each tab that asks for one, inside a swipeable
 * container. continueCreate inflates the layout chosen by titleType, wires the tab bar and the
 * container to this activity, and builds a map from tab index to page position. Tab clicks and
 * swipes both end in selectPage. It moves the other control through the message handler, then
 * records the current tab and calls didSelectTab. The pages array and curIndex are indexed by tab,
 * not by page position; subclasses supply the tabs and their fragments.
 */
package com.dratera.lib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.TabBarViewListener;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.util.MLog;
import com.dratera.lib.view.PageControl;
import com.dratera.lib.view.SwipeView;

import java.util.ArrayList;

public abstract class BaseTabFragPageActivity extends BaseFragmentActivity
		implements TabBarViewListener, SwipeView.OnPageChangedListener {

	protected TabBarView tabBar;
	protected SwipeView lvContainer;

	/**
	 * Indexed by tab; entries for tabs whose showPage is not positive stay null.
	 */
	private Fragment[] pages = null;
	private ArrayList<ZHTabInfo> tabs;
	private static final String TAG = "basetabpage";
	private int tabCount;
	/*
	 * record the index of current displaying page
	 */
	private int curIndex = -1;
	/**
	 * One entry per tab: the position of its page in the container, or -1 when the tab has no
	 * page.
	 */
	private ArrayList<Integer> mapTabToPage;
	/**
	 * Reset to 0 in continueCreate unless the connection type reports 2; setPreloadOffset can
	 * change it later.
	 */
	private int preLoadOffset = 1;
	private final int cachePageOffset = 1;

	@Override
	protected int titleType() {
		return 1;
	};

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		// inflater is only set by super.continueCreate, so this must come after that call.
		View contentWrapView = inflater.inflate(layoutResId(), null);
		if (titleType() == 2) {
			// the title bar is inserted as the first child of the tab layout
			View tabLayout = contentWrapView.findViewById(R.id.tab_layout);
			if (tabLayout instanceof LinearLayout) {
				// The inserted bar spans the full width and takes the title_height dimension as
				// its height.
				final int statusHeight = getResources().getDimensionPixelSize(
						R.dimen.title_height);
				((LinearLayout) tabLayout).addView(
						inflater.inflate(R.layout.titlebar_with_image, null), 0,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, statusHeight));
			}
		}
		// Goes through the overridden setContentView, so the title bar is looked up before the tab
		// views are found.
		setContentView(contentWrapView);
		tabBar = (TabBarView) findViewById(R.id.tab_bar);
		tabBar.setBackgroundColor(Color.WHITE);
		tabBar.setListener(this);
		if(titleType() == 5)
			tabBar.setBottomIndicator(false);
		tabBar.setCreateListener(getCreateTabListener());
		lvContainer = (SwipeView) findViewById(R.id.tab_container);
		lvContainer.setOnPageChangedListener(this);
		tabs = tabToAdded();
		mapTabToPage = new ArrayList<Integer>();
		int pageIndex = 0;
		// Pages are numbered only over tabs that show one; for example, showPage values 1, 0, 3
		// give the map [0, -1, 1].
		for (ZHTabInfo info : tabs) {
			if(info.showPage > 0) {
				mapTabToPage.add(pageIndex);
				pageIndex++;
			} else {
				mapTabToPage.add(-1);
			}
		}
		tabCount = tabs.size();
		tabBar.setTabs(tabs);
		initPageViews();
		if (ConnectionManager.getInstance().getNetType() != 2)
			preLoadOffset = 0;

	}

	protected int layoutResId() {
		int layout;
		switch (titleType()) {
		case 2:
			layout = R.layout.base_tabpage_title;
			break;
		case 5:
			layout = R.layout.base_tabpage_tabtitle;
			break;
		default:
			layout = R.layout.base_tabpage;
			break;
		}
		return layout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// curIndex is -1 until initPageViews has found a tab with a page.
		if(curIndex >= 0) {
			// Only a fragment that is currently attached receives the result.
			if(pages[curIndex].isAdded()) {
				pages[curIndex].onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void initPageViews() {
		pages = new Fragment[tabCount];
		FragmentManager fragmentManager;
		FragmentTransaction fragmentTx;
		int size = tabs.size();
		for (int i = 0; i < size; i++) {
			ZHTabInfo info = tabs.get(i);
			if(info.showPage > 0) {
				pages[i] = createTabPage(info);
				fragmentManager = getSupportFragmentManager();
				fragmentTx = fragmentManager.beginTransaction();
				// A page the system restored under this tag is removed, so that only the new
				// page, which createTabPage has just given its data, stays in the container.
				Fragment restored = fragmentManager.findFragmentByTag("page" + i);
				if (restored != null)
					fragmentTx.remove(restored);
				// Tagged by tab index, which is how a restored page is found and removed on the
				// next creation.
				fragmentTx.add(R.id.tab_container, pages[i], "page" + i);
				fragmentTx.commit();
			}
			
		}
		// Tab index of the first tab that has a page, or -1 when no tab has one; the map [-1, 0,
		// 1] gives 1.
		curIndex = mapTabToPage.indexOf(0);
	}

	protected View getPageView(ZHTabInfo tabInfo) {
		PullToRefreshListView pullView = new PullToRefreshListView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		pullView.setLayoutParams(params);
		pullView.setBackgroundColor(getResources().getColor(
				R.color.app_background));
		final ListView lv = pullView.getRefreshableView();
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(getResources().getDrawable(R.drawable.list_divider));
		lv.setFastScrollEnabled(true);
		return pullView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onContextItemSelected(
			MenuItem menu) {
		// The current page gets the item first; super is asked only when there is no page or the
		// page declines.
		boolean res = curIndex >= 0 && pages[curIndex].onContextItemSelected(menu);
		if (!res) {
			res = super.onContextItemSelected(menu);
		}
		return res;
	}

	@Override
	public boolean shouldSelectTab(TabBarView view, ZHTabInfo tab, int atIndex) {
		return true;
	}

	protected abstract Fragment createTabPage(ZHTabInfo tab);
	protected abstract ArrayList<ZHTabInfo> tabToAdded();

	@Override
	public void didSelectTabBar(TabBarView view, ZHTabInfo tab, int atIndex) {
		selectPage(atIndex, false);

	}

	@Override
	public boolean shouldSelect(int oldPage, int newPage) {
		return true;
	}

	@Override
	public void onPageChanged(int oldPage, int newPage) {
		selectPage(newPage, true);
	}

	protected void didSelectTab(ZHTabInfo tab, int atIndex) {
	}

	/**
	 * id is a page position when the call comes from a swipe (shouldScrollTabBar true) and a tab
	 * index when it comes from the tab bar.
	 */
	protected void selectPage(int id, boolean shouldScrollTabBar) {
		MLog.d(TAG, "select page " + id);
		Runnable r = null;
		int tabIndex;
		if (shouldScrollTabBar) {
			int i = 0;
			// Finds the tab whose page position equals id; with the map [0, -1, 1], page 1 gives
			// tab 2. If none matches, i ends at the tab count.
			for (; i < mapTabToPage.size(); i++) {
				if (mapTabToPage.get(i) == id) {
					break;
				}
			}
			tabIndex = i;
		} else {
			tabIndex = id;
			// A tab without a page only notifies didSelectTab; curIndex and the container stay as
			// they were.
			if(pages[id] == null) {
				didSelectTab(tabs.get(tabIndex), tabIndex);
				return;
			}
		}
		final int i = tabIndex;
		final boolean finalScrollTabBar = shouldScrollTabBar;
		// Moves the other control: a swipe selects the matching tab, and a tab click scrolls the
		// container to that tab's page.
		r = new Runnable() {
			@Override
			public void run() {
				if (finalScrollTabBar)
					tabBar.setSelectedIndex(i, true, false);
				else{
					final int pageIndex = mapTabToPage.get(i);
					lvContainer.smoothScrollToPage(pageIndex);
				}
			}
		};
		handler.post(r);
		long delayed = 0;
		// Both runnables go through the same handler, so the sync above runs first; after a swipe
		// the state update also waits 250 ms.
		if (shouldScrollTabBar)
			delayed = 250;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				curIndex = i;
				didSelectTab(tabs.get(i), i);
			}
		}, delayed);
	}

	protected void setScrollable(boolean scrollable) {
		// Writes the container's field directly, so continueCreate must have run first.
		lvContainer.isScrollable = scrollable;
	}
	
	protected void setPageControl(PageControl pc){
		if(lvContainer != null)
			this.lvContainer.setPageControl(pc);
	}

	protected void setPreloadOffset(int offset) {
		preLoadOffset = offset;
	}

	protected TabBarOnCreateListener getCreateTabListener() {
		return null;
	}

	protected Fragment getCurPage() {
		// Null until some tab has a page; otherwise the fragment of the current tab.
		return (curIndex >= 0) ? pages[curIndex] : null;
	}
	
	protected int getCurIndex(){
		return curIndex;
	}

	@Override
	public String getGAName() {
		return null;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		MLog.d("bkey", event.toString());
		return super.dispatchKeyEvent(event);
	}
}
