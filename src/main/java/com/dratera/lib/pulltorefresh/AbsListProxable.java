package com.dratera.lib.pulltorefresh;

import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.list.ZHPageRefreshData;

import java.util.List;

/**
 * A pull proxy that owns the adapter of an AbsListView and files loaded pages into it.
 */
public interface AbsListProxable<K, D> {

	public BaseListAdapter<D> getAdapter();

	public void onLoadSucessfully(List<D> data);

	public void onLoadSucessfully(ZHPageData<K, D> data);

	public void onLoadSucessfully(ZHPageRefreshData<K, D> data);

	/** the list is shown */
	public void onStart();

	/** the list is hidden */
	public void onStop();

	/** redraws the rows */
	public void refreshList();
}
