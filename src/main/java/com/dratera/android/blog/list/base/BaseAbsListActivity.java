/*
 * Base for pull-to-refresh list and grid screens, generic in page key K, item D and view V. Before
 * the parent onCreate runs, initClasses reads K, D and V from the concrete subclass through
 * reflection. The parent onCreate then calls layoutResource and getPullProxy, which branch on
 * those classes. getPullProxy builds a proxy that matches the view and key type and keeps it as
 * absProxy. Subclasses push loaded data through the onLoadSucessfully overloads, and taps become
 * onItemClick(D). absProxy is started at the end of onCreate and stopped in onDestroy.
 */
package com.dratera.android.blog.list.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.list.ZHPageRefreshData;
import com.dratera.lib.pulltorefresh.AbsListProxable;
import com.dratera.lib.pulltorefresh.PullProxyFactory;
import com.dratera.lib.pulltorefresh.PullToRefreshAbsListViewProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshAdapterViewBase;
import com.dratera.lib.pulltorefresh.PullToRefreshGridView;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.pulltorefresh.PullToRefreshListViewProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseAbsListActivity<K, D, V extends AbsListView> extends
		BasePullRefreshActivity<K, V> implements AdapterView.OnItemClickListener {
	/**
	 * Resolved from the subclass's generic declaration; null until initClasses runs.
	 */
	protected Class<K> clsKey;
	protected Class<?> clsItem;
	protected Class<?> clsView;

	/**
	 * The same object as pullProxy, typed as AbsListProxable; set inside getPullProxy.
	 */
	protected AbsListProxable<K, D> absProxy = null;

	protected static final int COUNT = 20;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, because layoutResource and getAbsPullProxy read these
		// classes during it.
		initClasses();
		super.onCreate(savedInstanceState);
		absProxy.onStart();
	}

	@Override
	protected final PullToRefreshProxy<K, V> getPullProxy() {
		PullToRefreshAbsListViewProxy<K, D, V> proxy = getAbsPullProxy();
		// If getAbsPullProxy returns null for an unsupported view or key type, instanceof is false
		// and this throws.
		if (!(proxy instanceof AbsListProxable)) {
			throw new UnsupportedClassVersionError(
					"proxy must be implements AbsListProxable");
		}
		this.absProxy = (AbsListProxable<K, D>) proxy;
		return proxy;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected PullToRefreshAbsListViewProxy<K, D, V> getAbsPullProxy() {
		// ListView or any subclass. Long and String keys each get a list proxy with the matching
		// default pageable. Any other key type falls through to null. For example, TopicList<Long,
		// ZHTopic, ListView> takes the Long branch.
		if (isClassOrSubClass(clsView, ListView.class)) {
			if (clsKey == Long.class) {
				PullToRefreshListViewProxy<Long, D> proxy = new PullToRefreshListViewProxy<Long, D>(
						adapterToDisplay((AbsListView) internalView),
						(PullToRefreshListView) pullView, cacheKey(), this,
						this.getHeaderView(), this.getFooterView(),
						PullProxyFactory.getDefaultLongPageable());

				proxy.setPullHeader(getPullHeader());

				proxy.setOnItemClickListener(this);
				// The double cast goes through the raw type because a Long-keyed proxy cannot be
				// cast straight to the K-generic type.
				return (PullToRefreshAbsListViewProxy<K, D, V>) (PullToRefreshAbsListViewProxy) proxy;
			} else if (clsKey == String.class) {
				PullToRefreshListViewProxy<String, D> proxy = new PullToRefreshListViewProxy<String, D>(
						adapterToDisplay((AbsListView) internalView),
						(PullToRefreshAdapterViewBase) pullView, cacheKey(), this,
						this.getHeaderView(), this.getFooterView(),
						PullProxyFactory.getDefaultStringPageable());

				proxy.setPullHeader(getPullHeader());

				proxy.setOnItemClickListener(this);
				return (PullToRefreshAbsListViewProxy<K, D, V>) (PullToRefreshAbsListViewProxy) proxy;
			}
		} else if (isClassOrSubClass(clsView, GridView.class)) {
			// Grid path: no header, footer, pull header or item click listener is attached, and
			// the pageable is chosen from clsKey.
			return new PullToRefreshAbsListViewProxy<K, D, V>(
					adapterToDisplay((AbsListView) internalView),
					(PullToRefreshGridView) pullView, cacheKey(), this,
					PullProxyFactory.getPageable(this.clsKey));
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private void initClasses() {
		Class<?> plist = this.getClass();

		// walk up until the parameterized base class is found
		Type type = plist.getGenericSuperclass();
		// Climbs until a parameterized superclass appears. For TopicList the first step already
		// yields BaseAbsListActivity<Long, ZHTopic, ListView>, so the loop never runs. Its first
		// three arguments must be concrete classes, or the casts below throw ClassCastException.
		while (!(type instanceof ParameterizedType)) {
			plist = plist.getSuperclass();
			type = plist.getGenericSuperclass();
		}

		ParameterizedType ptype = (ParameterizedType) type;
		Type[] actualTypeArguments = ptype.getActualTypeArguments();
		this.clsKey = (Class<K>) actualTypeArguments[0];
		this.clsItem = (Class<?>) actualTypeArguments[1];
		this.clsView = (Class<?>) actualTypeArguments[2];
	}

	private boolean isClassOrSubClass(Class<?> cls1, Class<?> cls2) {
		// Compares by identity while walking up the superclass chain. ExpandableListView reaches
		// ListView and returns true. GridView climbs to Object, then null, and returns false.
		while (cls1 != cls2) {
			cls1 = cls1.getSuperclass();
			if (cls1 == null) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onDestroy() {
		this.absProxy.onStop();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int pos,
			long id) {
		// Header rows take up positions, so they are subtracted. With one header, tapping position
		// 1 yields item 0; tapping the header yields -1, which the bounds check ignores.
		if (this.internalView instanceof ListView) {
			ListView list = (ListView) this.internalView;
			int count = list.getHeaderViewsCount();
			pos -= count;
		}

		// Out-of-range positions, such as footers, and null items are dropped without a callback.
		if (pos >= 0 && pos < this.absProxy.getAdapter().getCount()) {
			D item = this.absProxy.getAdapter().getItem(pos);
			if (item != null) {
				onItemClick(item);
			}
		}
	}

	protected void onItemClick(D data) {

	}

	@Override
	public void loadRefreshMore(K refreshId, long refreshTimestamp) {

	}

	@Override
	public void loadMore(K refreshId) {

	}

	/**
	 * Called while the proxy is built, so it runs during super.onCreate.
	 */
	protected abstract BaseListAdapter<D> adapterToDisplay(AbsListView absListView);

	@Override
	protected void showListContextMenu() {
		this.pullProxy.showContextMenu();
	}

	public void refreshList() {
		this.absProxy.refreshList();
	}

	protected void onLoadFailed(Failture info) {
		this.pullProxy.onRefreshFinished();
	}

	protected void onLoadSucessfully(List<D> data) {
		this.absProxy.onLoadSucessfully(data);
	}

	protected void onLoadSucessfully(ZHPageRefreshData<K, D> data) {
		this.absProxy.onLoadSucessfully(data);
	}

	protected void onLoadSucessfully(ZHPageData<K, D> data) {
		this.absProxy.onLoadSucessfully(data);
	}

	protected void onPullDownRefresh() {
		this.pullProxy.onPullDownRefresh();
	}

	protected View getHeaderView() {
		return null;
	}

	protected View getFooterView() {
		return null;
	}

	@Override
	protected int layoutResource() {
		// An exact class match, unlike the subclass check in getAbsPullProxy, so a ListView
		// subclass as V gets invalidResId here. Title types 2 and 3 select variant list layouts.
		if (this.clsView == ListView.class) {
			switch (titleType()) {
			case 2:
				return R.layout.pull_to_refresh_list_title;
			case 3:
				return R.layout.pull_to_refresh_list_drop;
			default:
				return R.layout.pull_to_refresh_list;
			}
		} else if (this.clsView == GridView.class) {
			return R.layout.pull_to_refresh_grid;
		}
		return R.id.invalidResId;
	}

	protected void ClearList() {
		this.absProxy.getAdapter().clearItems();
	}
}
