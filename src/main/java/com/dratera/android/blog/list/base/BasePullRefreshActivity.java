/*
 * Builds the shared pull-to-refresh skeleton in onCreate. It inflates layoutResource, finds the
 * pullRefreshAbsListView container, stores its inner view, then obtains the proxy from the
 * overridable getPullProxy and calls its onCreate. pullView and internalView are set before
 * getPullProxy runs, so overrides can rely on them. onDestroy tears down the proxy before the
 * activity itself.
 */
package com.dratera.android.blog.list.base;

import android.os.Bundle;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;
import com.dratera.lib.pulltorefresh.PullableView;

public abstract class BasePullRefreshActivity<K, V extends View> extends
		BaseActivity implements PullRefeshListener<K> {

	protected PullToRefreshBase<V> pullView = null;
	protected V internalView = null;
	protected PullToRefreshProxy<K, V> pullProxy = null;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.layoutResource());

		// The layout must contain a view with this id, or pullView is null and the next line
		// throws.
		this.pullView = (PullToRefreshBase<V>) findViewById(R.id.pullRefreshAbsListView);
		this.internalView = pullView.getRefreshableView();

		this.pullProxy = getPullProxy();
		long interval = getMinInterval();
		// The default of -1 leaves the proxy's own minimum interval unchanged; only values of zero
		// or more are applied.
		if (interval >= 0){
			this.pullProxy.setMinInterval(interval);
		}

		this.pullProxy.setBackGround(R.color.app_background);
		this.pullProxy.onCreate();
	}
	
	public long getMinInterval(){
		return -1;
	}

	@Override
	public void onDestroy() {
		this.pullProxy.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean shouldRefreshingHeaderOnStart() {
		return true;
	}

	protected abstract int layoutResource();

	protected void showListContextMenu() {
		this.pullProxy.showContextMenu();
	}
	
	protected String cacheKey(){
		return null;
	}

	protected PullableView getPullHeader(){
		return null;
	}
	
	protected PullToRefreshProxy<K, V> getPullProxy() {
		// Default proxy with no cache key unless cacheKey is overridden; this activity receives
		// its refresh callbacks.
		PullToRefreshProxy<K, V> proxy = new PullToRefreshProxy<K, V>(
				pullView, cacheKey(), this);
		
		proxy.setPullHeader(getPullHeader());
		return proxy;
	}
}
