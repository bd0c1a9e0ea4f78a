package com.dratera.lib.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.list.ZHPageRefreshData;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull proxy of an AbsListView: files each loaded page into the adapter. The first page (pull
 * down) replaces the rows, a following page (pull up) is appended; the page says whether another
 * one follows and with which cursor.
 */
public class PullToRefreshAbsListViewProxy<K, D, V extends AbsListView> extends
		PullToRefreshProxy<K, V> implements AbsListProxable<K, D> {

	protected final BaseListAdapter<D> adapter;

	protected final PullProxyFactory.Pageable<K> pageable;

	private boolean attached = false;

	public PullToRefreshAbsListViewProxy(BaseListAdapter<D> adapter,
			PullToRefreshAdapterViewBase<? extends AbsListView> pullView, String cacheKey,
			PullRefeshListener<?> listener, PullProxyFactory.Pageable<K> pageable) {
		super(PullToRefreshAbsListViewProxy.<V> cast(pullView), cacheKey, listener);
		this.adapter = adapter;
		this.pageable = pageable;
	}

	@SuppressWarnings("unchecked")
	private static <V extends View> PullToRefreshBase<V> cast(PullToRefreshBase<?> pullView) {
		return (PullToRefreshBase<V>) pullView;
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
		if (cached instanceof List<?> && adapter != null && adapter.getCount() == 0) {
			adapter.add((List<D>) cached);
		}
		super.onCreate();
	}

	@Override
	public BaseListAdapter<D> getAdapter() {
		return adapter;
	}

	@Override
	public void onStart() {
		attach();
		refreshList();
	}

	@Override
	public void onStop() {
		if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
			cacheData(new ArrayList<D>(adapter.getData()));
		}
	}

	@Override
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		internalView.setOnItemClickListener(l);
	}

	public void setOnTouchListener(View.OnTouchListener l) {
		internalView.setOnTouchListener(l);
	}

	/**
	 * Files rows: appended after a pull up, in place of the old rows otherwise.
	 */
	private void fill(List<D> rows) {
		if (currentEvent == Event.more) {
			adapter.add(rows);
		} else {
			adapter.clearItems();
			adapter.add(rows);
			if (rows != null && !rows.isEmpty()) {
				cacheData(new ArrayList<D>(rows));
			}
		}
	}

	/**
	 * An unpaged list: it replaces (or, after a pull up, extends) the rows and ends the paging.
	 */
	@Override
	public void onLoadSucessfully(List<D> data) {
		hasMore = false;
		nextKey = null;
		fill(data);
		onRefreshFinished();
	}

	@Override
	public void onLoadSucessfully(ZHPageData<K, D> page) {
		if (page == null) {
			// no page: the rows stay, and no further page is asked for
			hasMore = false;
		} else {
			K key = pageable == null ? null : pageable.nextKey(page);
			hasMore = !page.page_is_last && key != null;
			nextKey = hasMore ? key : null;
			fill(page.data);
		}
		onRefreshFinished();
	}

	/**
	 * A refresh the server reports as unchanged keeps the rows.
	 */
	@Override
	public void onLoadSucessfully(ZHPageRefreshData<K, D> page) {
		if (page != null && !page.isModified && currentEvent != Event.more
				&& adapter.getCount() > 0) {
			onRefreshFinished();
			return;
		}
		onLoadSucessfully((ZHPageData<K, D>) page);
	}
}
