package com.dratera.lib.pulltorefresh;

import android.view.View;
import android.widget.ListView;

import com.dratera.lib.list.BaseListAdapter;

/**
 * Pull proxy of a ListView, with an optional header and footer row.
 */
public class PullToRefreshListViewProxy<K, D> extends
		PullToRefreshAbsListViewProxy<K, D, ListView> {

	public PullToRefreshListViewProxy(BaseListAdapter<D> adapter,
			PullToRefreshAdapterViewBase<ListView> pullView, String cacheKey,
			PullRefeshListener<?> listener, View header, View footer,
			PullProxyFactory.Pageable<K> pageable) {
		super(adapter, pullView, cacheKey, listener, pageable);
		// rows the list holds before its adapter is set
		if (header != null) {
			internalView.addHeaderView(header);
		}
		if (footer != null) {
			internalView.addFooterView(footer);
		}
	}
}
