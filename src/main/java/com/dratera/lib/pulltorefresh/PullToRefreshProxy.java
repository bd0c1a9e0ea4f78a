package com.dratera.lib.pulltorefresh;

import android.view.View;

import com.dratera.lib.ICacheManager;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;

import java.io.Serializable;

/**
 * Drives a pull view for the screen that owns it: a pull down (or the first start) asks the
 * listener for the first page, a pull up asks for the page after the last cursor, and the
 * screen's onRefreshFinished puts the bands back. Pull up is offered only while a further page
 * exists. Lists with a cache key find their last update time (and, in the subclasses, their last
 * rows) in the app's cache manager.
 * 
 * @param <K>
 *            type of the page cursor
 * @param <V>
 *            type of the pulled view
 */
public class PullToRefreshProxy<K, V extends View> implements PullToRefreshBase.OnRefreshListener {

	/** the load that runs */
	protected enum Event {
		none, normal, more
	}

	protected final PullToRefreshBase<V> pullView;
	protected final V internalView;
	protected final String cacheKey;
	protected final PullRefeshListener<K> listener;

	/**
	 * Minimum age (ms) of the cached list before the start loads it again: 0 loads on every start,
	 * a negative value never loads on start.
	 */
	protected long minInterval = 0;

	protected Event currentEvent = Event.none;

	private boolean pullDownEnabled = true;
	private boolean pullUpEnabled = true;

	/** whether a page follows the last one loaded */
	protected boolean hasMore = false;

	/** cursor of the page that follows the last one loaded */
	protected K nextKey;

	@SuppressWarnings("unchecked")
	public PullToRefreshProxy(PullToRefreshBase<V> pullView, String cacheKey,
			PullRefeshListener<?> listener) {
		this.pullView = pullView;
		this.internalView = pullView.getRefreshableView();
		this.cacheKey = cacheKey;
		this.listener = (PullRefeshListener<K>) listener;
	}

	/**
	 * Hooks the proxy to the pull view and starts the first load unless the cache is fresh.
	 */
	public void onCreate() {
		pullView.setOnRefreshListener(this);
		restoreUpdateTime();
		applyPullMode();
		if (shouldLoadOnCreate()) {
			if (pullDownEnabled && listener.shouldRefreshingHeaderOnStart()) {
				pullView.setRefreshing(false);
			} else {
				currentEvent = Event.normal;
				listener.loadNormal();
			}
		}
	}

	public void onDestroy() {
		pullView.setOnRefreshListener(null);
		currentEvent = Event.none;
	}

	private boolean shouldLoadOnCreate() {
		if (minInterval < 0) {
			return false;
		}
		long last = getCacheTime();
		if (last <= 0) {
			return true;
		}
		return System.currentTimeMillis() - last >= minInterval;
	}

	// ------------------------------------------------------------ refresh

	@Override
	public void onPullDownRefresh() {
		currentEvent = Event.normal;
		listener.loadNormal();
	}

	@Override
	public void onPullUpRefresh() {
		if (!hasMore) {
			onRefreshFinished();
			return;
		}
		currentEvent = Event.more;
		listener.loadMore(nextKey);
	}

	/**
	 * Shows the refreshing band and loads the first page, as a pull down would.
	 */
	public void pullDownToRefresh() {
		if (!pullView.isRefreshing()) {
			pullView.setRefreshing(true);
		}
	}

	/**
	 * The load ended: the bands go back to rest.
	 */
	public void onRefreshFinished() {
		currentEvent = Event.none;
		pullView.onRefreshComplete();
		applyPullMode();
	}

	public void onLoadFailed(Failture failture) {
		onRefreshFinished();
	}

	// ------------------------------------------------------------ pull modes

	protected void applyPullMode() {
		if (pullDownEnabled) {
			pullView.enablePullDown();
		} else {
			pullView.disablePullDown();
		}
		if (pullUpEnabled && hasMore) {
			pullView.enablePullUp();
		} else {
			pullView.disablePullUp();
		}
	}

	public void enablePullDown() {
		pullDownEnabled = true;
		applyPullMode();
	}

	public void disablePullDown() {
		pullDownEnabled = false;
		applyPullMode();
	}

	public void enablePullUp() {
		pullUpEnabled = true;
		applyPullMode();
	}

	public void disablePullUp() {
		pullUpEnabled = false;
		applyPullMode();
	}

	public void enablePull() {
		pullDownEnabled = true;
		pullUpEnabled = true;
		applyPullMode();
	}

	public void disablePull() {
		pullDownEnabled = false;
		pullUpEnabled = false;
		applyPullMode();
	}

	public boolean isPullDownEnabled() {
		return pullDownEnabled;
	}

	// ------------------------------------------------------------ settings

	public void setMinInterval(long minInterval) {
		this.minInterval = minInterval;
	}

	/**
	 * Uses header as the band above the list; null keeps the default band.
	 */
	public void setPullHeader(PullableView header) {
		pullView.setHeaderView(header);
	}

	public V getInternalView() {
		return internalView;
	}

	public PullToRefreshBase<V> getPullView() {
		return pullView;
	}

	public void setBackGround(int resId) {
		pullView.setBackgroundResource(resId);
		internalView.setBackgroundResource(resId);
	}

	public void setBackGroudColor(int color) {
		pullView.setBackgroundColor(color);
		internalView.setBackgroundColor(color);
	}

	public void showContextMenu() {
		internalView.showContextMenu();
	}

	public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener l) {
		internalView.setOnCreateContextMenuListener(l);
	}

	// ------------------------------------------------------------ cache

	protected boolean shouldCache() {
		ICacheManager mgr = StaticWrapper.cacheMgr;
		return cacheKey != null && mgr != null && mgr.shouldSupportCache(cacheKey);
	}

	protected long getCacheTime() {
		ICacheManager mgr = StaticWrapper.cacheMgr;
		if (cacheKey == null || mgr == null) {
			return -1;
		}
		return mgr.getCacheTime(cacheKey);
	}

	protected Object getCacheData() {
		return shouldCache() ? StaticWrapper.cacheMgr.getCacheData(cacheKey) : null;
	}

	/**
	 * Stores rows with the cursor of the page after them.
	 */
	protected void cacheData(Serializable rows) {
		if (!shouldCache()) {
			return;
		}
		if (nextKey instanceof Long) {
			StaticWrapper.cacheMgr.cacheData(cacheKey, rows, -1L, (Long) nextKey);
		} else {
			StaticWrapper.cacheMgr.cacheData(cacheKey, rows, -1L,
					nextKey == null ? (String) null : String.valueOf(nextKey));
		}
	}

	private void restoreUpdateTime() {
		long time = getCacheTime();
		if (time > 0) {
			pullView.setUpdateTime(time);
		}
	}
}
