/*
 * Binds a section list adapter to a pull view and fills it from loads. Cached groups are shown at
 * create when the adapter is empty, and saved again at stop. A plain list ends paging. A page sets
 * hasMore and nextKey from its last flag and from the key pageable derives. fill then replaces the
 * groups, or appends them when the event is more.
 */
package com.dratera.lib.pulltorefresh;

import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.list.ZHPageRefreshData;

import java.util.ArrayList;

/**
 * Pull proxy of a section list: each loaded page of sections replaces the sections (pull down)
 * or continues them (pull up).
 */
public class PullToRefreshSectionListProxy<K, G extends Groupable<C>, C> extends
		PullToRefreshProxy<K, ExpandableSectionList> {

	protected final BaseSectionListAdapter<G, C> adapter;

	protected final PullProxyFactory.Pageable<K> pageable;

	/**
	 * Keeps setAdapter to a single call, since both onCreate and onStart attach.
	 */
	private boolean attached = false;

	public PullToRefreshSectionListProxy(BaseSectionListAdapter<G, C> adapter,
			PullToRefreshBase<ExpandableSectionList> pullView, String cacheKey,
			PullRefeshListener<?> listener, PullProxyFactory.Pageable<K> pageable) {
		super(pullView, cacheKey, listener);
		this.adapter = adapter;
		this.pageable = pageable;
	}

	public BaseSectionListAdapter<G, C> getAdapter() {
		return adapter;
	}

	private void attach() {
		if (!attached && adapter != null) {
			attached = true;
			internalView.setAdapter(adapter);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate() {
		attach();
		Object cached = getCacheData();
		// Restores the cache only into an empty adapter, so groups already loaded are not doubled.
		if (cached instanceof ArrayList<?> && adapter != null && adapter.getGroupCount() == 0) {
			adapter.add((ArrayList<G>) cached);
		}
		super.onCreate();
	}

	public void onStart() {
		attach();
		adapter.expandAll();
	}

	public void onStop() {
		if (adapter != null && !adapter.getGroups().isEmpty()) {
			cacheData(new ArrayList<G>(adapter.getGroups()));
		}
	}

	private void fill(ArrayList<G> sections) {
		// Any event but more clears the list first. Only a non-empty replacement is cached, so an
		// empty reply leaves the previous cache in place.
		if (currentEvent != Event.more) {
			adapter.clear();
			if (sections != null && !sections.isEmpty()) {
				cacheData(new ArrayList<G>(sections));
			}
		}
		adapter.add(sections);
	}

	public void onLoadSucessfully(ArrayList<G> sections) {
		hasMore = false;
		nextKey = null;
		fill(sections);
		onRefreshFinished();
	}

	public void onLoadSucessfully(ZHPageData<K, G> page) {
		if (page == null) {
			hasMore = false;
		} else {
			K key = pageable == null ? null : pageable.nextKey(page);
			hasMore = !page.page_is_last && key != null;
			nextKey = hasMore ? key : null;
			fill(page.data);
		}
		onRefreshFinished();
	}

	public void onLoadSucessfully(ZHPageRefreshData<K, G> page) {
		// An unmodified refresh over groups already shown keeps the list and the paging state as
		// they are, and only ends the refresh.
		if (page != null && !page.isModified && currentEvent != Event.more
				&& adapter.getGroupCount() > 0) {
			onRefreshFinished();
			return;
		}
		onLoadSucessfully((ZHPageData<K, G>) page);
	}
}
