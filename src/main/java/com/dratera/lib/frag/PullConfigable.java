package com.dratera.lib.frag;

import android.view.View;

import com.dratera.lib.pulltorefresh.PullToRefreshBase;

/**
 * Hooks for setting up a pull view and its inner view of type V.
 */
public interface PullConfigable<V extends View> {

	public void configRefresh();

	/**
	 * 配置pull view
	 * @param pullView pull view
	 * @param internalView 其内部的视图模型
	 */
	public void configView(PullToRefreshBase<V> pullView, V internalView);
}
