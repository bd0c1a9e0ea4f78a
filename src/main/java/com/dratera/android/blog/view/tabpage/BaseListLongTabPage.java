/*
 * Ties a tab page's list to pull-to-refresh paging keyed by Long, so subclasses only supply the
 * item type D and their data. createProxy hands the proxy the inherited adapter, pull view and
 * cache key, plus the header view when a listHeader exists.
 */
package com.dratera.android.blog.view.tabpage;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.dratera.lib.pulltorefresh.PullProxyFactory;
import com.dratera.lib.pulltorefresh.PullToRefreshListViewProxy;
import com.dratera.lib.tabpage.BaseListTabPage;
import com.dratera.lib.tabpage.IListHeader;
import com.dratera.lib.tabpage.ZHTabInfo;

/**
 * 列表分页容器，分页标准
 * 
 */
public abstract class BaseListLongTabPage<D> extends
		BaseListTabPage<Long, D> {

	public BaseListLongTabPage(Activity context, Handler uiHandler,
			ZHTabInfo tabInfo, IListHeader listHeader) {
		super(context, uiHandler, tabInfo, listHeader);
	}

	@Override
	protected PullToRefreshListViewProxy<Long, D> createProxy() {
		// A missing listHeader gives a null header, and that null goes to the proxy as is.
		View header = listHeader == null ? null : listHeader.getView();
		return new PullToRefreshListViewProxy<Long, D>(adapter, pullView,
				cacheKey(), this, header, null,
				PullProxyFactory.<Long, D> getDefaultLongPageable());
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
