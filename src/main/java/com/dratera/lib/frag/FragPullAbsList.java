package com.dratera.lib.frag;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratera.lib.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.pulltorefresh.AbsListProxable;
import com.dratera.lib.pulltorefresh.PullProxyFactory;
import com.dratera.lib.pulltorefresh.PullToRefreshAbsListViewProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshAdapterViewBase;
import com.dratera.lib.pulltorefresh.PullToRefreshGridView;
import com.dratera.lib.pulltorefresh.PullToRefreshListViewProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;
import com.dratera.lib.util.TypeArgs;

import java.util.List;

/**
 * Fragment with a pull-to-refresh list or grid of items D paged by cursors K. The classes K, D and
 * V are read from the subclass's type arguments; a subclass that leaves V open (a type variable)
 * sets clsView itself before its view is made.
 */
public abstract class FragPullAbsList<K, D, V extends AbsListView> extends FragBasePull<K, V> {

	protected Class<K> clsKey;
	protected Class<?> clsItem;
	protected Class<V> clsView;

	protected AbsListProxable<K, D> absProxy = null;

	/** The one header row of a ListView (position 0): what addHeaderView adds stands in it. */
	private LinearLayout headerRow;

	private final DataSetObserver emptyObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateEmptyView();
		}
	};

	public FragPullAbsList() {
		initClasses();
	}

	@SuppressWarnings("unchecked")
	private void initClasses() {
		Class<?>[] args = TypeArgs.resolve(getClass(), FragPullAbsList.class);
		if (args[0] != null) {
			clsKey = (Class<K>) args[0];
		}
		if (args[1] != null) {
			clsItem = args[1];
		}
		if (args[2] != null) {
			clsView = (Class<V>) args[2];
		}
	}

	private static boolean isClassOrSubClass(Class<?> cls, Class<?> base) {
		return cls != null && base.isAssignableFrom(cls);
	}

	@Override
	protected int layoutResource() {
		if (isClassOrSubClass(clsView, GridView.class)) {
			return R.layout.pull_to_refresh_grid;
		}
		return R.layout.pull_to_refresh_list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		BaseListAdapter<D> adapter = absProxy.getAdapter();
		if (adapter != null) {
			adapter.registerDataSetObserver(emptyObserver);
		}
		return view;
	}

	@Override
	protected final PullToRefreshProxy<K, V> getPullProxy() {
		PullToRefreshAbsListViewProxy<K, D, V> proxy = getAbsPullProxy();
		absProxy = proxy;
		return proxy;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected PullToRefreshAbsListViewProxy<K, D, V> getAbsPullProxy() {
		PullToRefreshAbsListViewProxy proxy;
		if (internalView instanceof ListView) {
			headerRow = new LinearLayout(internalView.getContext());
			headerRow.setOrientation(LinearLayout.VERTICAL);
			addHeaderView(getHeaderView());
			PullToRefreshListViewProxy listProxy = new PullToRefreshListViewProxy(
					adapterToDisplay(internalView), (PullToRefreshAdapterViewBase) pullView,
					cacheKey(), this, headerRow, getFooterView(),
					PullProxyFactory.getPageable(clsKey));
			listProxy.setPullHeader(getPullHeader());
			proxy = listProxy;
		} else {
			proxy = new PullToRefreshAbsListViewProxy(adapterToDisplay(internalView),
					(PullToRefreshGridView) pullView, cacheKey(), this,
					PullProxyFactory.getPageable(clsKey));
		}
		proxy.setOnItemClickListener(this);
		return proxy;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		absProxy.onStart();
	}

	@Override
	public void onDestroyView() {
		absProxy.onStop();
		BaseListAdapter<D> adapter = absProxy.getAdapter();
		if (adapter != null) {
			adapter.unregisterDataSetObserver(emptyObserver);
		}
		super.onDestroyView();
	}

	/**
	 * Makes the adapter of the list.
	 */
	protected abstract BaseListAdapter<D> adapterToDisplay(AbsListView absListView);

	/**
	 * A view above the list items, in the header row (ListView only); null for none.
	 */
	protected View getHeaderView() {
		return null;
	}

	/**
	 * A row below the list items (ListView only); null for none.
	 */
	protected View getFooterView() {
		return null;
	}

	/**
	 * Adds a view above the list items (ListView only), at the end of the list's one header row,
	 * a vertical LinearLayout, so its callers can set LinearLayout margins on it.
	 */
	public void addHeaderView(View view) {
		if (view != null && headerRow != null) {
			headerRow.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void addFooterView(View view) {
		if (internalView instanceof ListView) {
			((ListView) internalView).addFooterView(view);
		}
	}

	/**
	 * Moves the list back to its first row; smoothly when smooth.
	 */
	public void scrollToTop(boolean smooth) {
		if (internalView == null) {
			return;
		}
		if (smooth) {
			internalView.smoothScrollToPosition(0);
		} else {
			internalView.setSelection(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
		// list positions count the header rows
		if (internalView instanceof ListView) {
			pos -= ((ListView) internalView).getHeaderViewsCount();
		}
		BaseListAdapter<D> adapter = absProxy.getAdapter();
		if (pos >= 0 && pos < adapter.getCount()) {
			D item = adapter.getItem(pos);
			if (item != null) {
				onItemClick(item);
			}
		}
	}

	protected void onItemClick(D item) {
	}

	@Override
	protected int itemCount() {
		BaseListAdapter<D> adapter = absProxy == null ? null : absProxy.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	public void onLoadFailed(Failture info) {
		pullProxy.onLoadFailed(info);
		onLoadEnded();
	}

	public void onLoadSucessfully(List<D> data) {
		absProxy.onLoadSucessfully(data);
		onLoadEnded();
	}

	public void onLoadSucessfully(ZHPageData<K, D> data) {
		absProxy.onLoadSucessfully(data);
		onLoadEnded();
	}
}
