package com.dratera.afrag.feed;

import android.os.Bundle;

import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The detail of one feed whose tabs list what others did with it, the comments first: one adapter a
 * tab, the tab id its place. The subclass takes its feed (or only feedId) from the intent before
 * super.onCreate; the page opens on the first tab and fetches the feed again so the counts are
 * fresh. Back from the composer (composerOpened), the feed and its comments are read again.
 * Not generic: BaseAbsListActivity reads its list types from the first generic superclass.
 */
public abstract class TabbedFeedDetail extends FeedDetailActivity {
	protected static final int PAGE_SIZE = 20;

	protected long feedId = -1;
	protected boolean composerOpened;
	private final ArrayList<BaseListAdapter<?>> tabLists = new ArrayList<BaseListAdapter<?>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (feedId <= 0) {
			finish();
			return;
		}
		setTitle("动态详情");
		enableBackButton();
		addTabsAndToolbar();
		if (hasFeed()) {
			showFeed();
		}
		loadFeed();
		selectTab(0);
	}

	/** Sets up the tabs (setupTabs with their plain names) and the toolbar. */
	protected abstract void addTabsAndToolbar();

	/** The feed came with the intent or has been fetched. */
	protected abstract boolean hasFeed();

	/** Takes the feed fetched, of the subclass's type. */
	protected abstract void setFeed(Object fetched);

	/** Asks the server for the feed by feedId, answering to fetched(). */
	protected abstract void loadFeed();

	/** Shows the feed in the header, the counts in the tabs and its state in the toolbar. */
	protected abstract void showFeed();

	/** One page of the tab's list; maxId null asks for the newest page. */
	protected abstract void load(BaseListAdapter<?> adapter, String maxId);

	/** Keeps the adapters as the tabs' lists, in tab order; adapters() returns what this returns. */
	protected ArrayList<BaseListAdapter<?>> tabLists(BaseListAdapter<?>... adapters) {
		tabLists.clear();
		Collections.addAll(tabLists, adapters);
		return new ArrayList<BaseListAdapter<?>>(tabLists);
	}

	/** Sets up one tab a list, with these names. */
	protected void setupTabs(String... names) {
		ArrayList<ZHTabInfo> tabs = new ArrayList<ZHTabInfo>();
		for (int i = 0; i < names.length; i++) {
			ZHTabInfo tab = new ZHTabInfo(names[i], i);
			tab.tag = tabLists.get(i);
			tabs.add(tab);
		}
		setupTabs(tabs);
	}

	/** The tabs are made again with the counts in their names; the tab shown stays. */
	protected void showCounts(String... names) {
		setupTabs(names);
		selectTab(tabLists.indexOf(curAdapter));
	}

	/** Shows the feed fetched; a failure is shown only when there is no feed to show. */
	protected <F> TaskCallback<F, Failture, Object> fetched() {
		return new TaskCallback<F, Failture, Object>() {
			@Override
			public void onSuccess(F content) {
				if (content != null && !isFinishing()) {
					setFeed(content);
					showFeed();
				}
			}

			@Override
			public void onFailure(Failture failture) {
				// Without the feed from the intent there is nothing to show.
				if (!hasFeed() && !isFinishing()) {
					DialogUtil.showWarningError(TabbedFeedDetail.this, failture);
				}
			}
		};
	}

	@Override
	protected void loadNormal(BaseListAdapter<?> adapter) {
		load(adapter, null);
	}

	@Override
	protected void loadMore(String last_id, BaseListAdapter<?> adapter) {
		load(adapter, last_id);
	}

	/** Adds the page to the tab's list. */
	protected <T> TaskCallback<ZHPageData<String, T>, Failture, Object> pageTo(
			final BaseListAdapter<?> adapter) {
		return new TaskCallback<ZHPageData<String, T>, Failture, Object>() {
			@Override
			public void onSuccess(ZHPageData<String, T> content) {
				onLoadSuccessfully(adapter, content);
			}

			@Override
			public void onFailure(Failture failture) {
				onLoadFailed(adapter, failture);
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the composer: the feed and its comments are read again.
		if (composerOpened) {
			composerOpened = false;
			loadFeed();
			// The comment tab is opened first, so its list is always loaded by now.
			BaseListAdapter<?> comments = tabLists.get(0);
			comments.clearItems();
			refreshAdater(comments);
		}
	}
}
