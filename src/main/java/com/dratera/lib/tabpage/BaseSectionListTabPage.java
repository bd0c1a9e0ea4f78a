/*
 * Tab page showing a grouped, always-expanded pull-to-refresh list whose groups come from a
 * subclass's loadNormal. createView, called by the base constructor, inflates the layout, disables
 * pull-up and registers this page as refresh listener. onCreate adds the optional pinned section
 * header and listeners, shows the last update time, builds the adapter, fills it from cache when
 * supported and starts a refresh if the cache is stale. currentEvent marks a load in progress: it
 * is normal while loadNormal runs, and onLoadSucessfully or onLoadFailed ends the refresh and
 * resets it to none.
 */
package com.dratera.lib.tabpage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.dratera.lib.R;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.pulltorefresh.ExpandableSectionList;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshSectionListView;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

/**
 * 使用PullToRefreshSectionListView实现的TabPage
 * 
 * @param <G>
 *            分组结构
 * @param <C>
 *            条目数据结构
 */
public abstract class BaseSectionListTabPage<G extends Groupable<C>, C>
		extends BaseTabPage<View> implements PullToRefreshBase.OnRefreshListener,
		ExpandableListView.OnChildClickListener, View.OnCreateContextMenuListener {

	protected static final int COUNT = 10;

	/**
	 * none means no load is running; normal means a loadNormal call is waiting for its result.
	 */
	private enum Event {
		none, // 无事件
		normal // 常规
	}

	/**
	 * 列表视图
	 */
	private PullToRefreshSectionListView pullView;

	/**
	 * Adapter
	 */
	protected BaseSectionListAdapter<G, C> adapter;

	/**
	 * 列表实际视图
	 */
	protected ExpandableSectionList actualListView;

	private View curHeader = null;

	protected RelativeLayout mRootView;

	public BaseSectionListTabPage(Activity activity, Handler handler,
			ZHTabInfo tabInfo) {
		super(activity, handler, tabInfo);
	}

	@Override
	protected View createView() {
		int plistId = R.id.pullRefreshAbsListView;
		View view = inflater.inflate(layoutResource(), null);
		pullView = (PullToRefreshSectionListView) view.findViewById(plistId);
		pullView.setBackgroundColor(context.getResources().getColor(
				R.color.app_background));
		pullView.disablePullUp();
		pullView.setOnRefreshListener(this);
		actualListView = pullView.getRefreshableView();
		actualListView.setCacheColorHint(Color.TRANSPARENT);
		return view;
	}

	/**
	 * Set in onCreate from the cache manager; it controls both reading cached groups at start and
	 * writing fresh results back.
	 */
	private boolean shouldCache = false;

	@Override
	public void onCreate() {
		super.onCreate();
		shouldCache = StaticWrapper.cacheMgr.shouldSupportCache(cacheKey());
		int secView = sectionResource();
		// invalidResId from sectionResource means no pinned header is wanted.
		if (secView != R.id.invalidResId) {
			View view = inflater.inflate(secView, actualListView, false);
			// The listener returns false, so touches on the pinned header are not consumed.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

			actualListView.setPinnedHeaderView(view);
		}

		actualListView.setGroupIndicator(null/* Use header as indicator */);
		actualListView.setOnChildClickListener(this);
		actualListView.setOnCreateContextMenuListener(this);
		actualListView.setBackgroundResource(R.color.app_background);
		// 分组始终保持展开
		actualListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				// Re-expanding at once means a group can never stay collapsed.
				actualListView.expandGroup(groupPosition);
			}
		});

		restoreUpdateTime();
		initAdapter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		C selectItem = adapter.getChild(groupPosition, childPosition);
		if (selectItem != null) {
			onItemClick(selectItem);
		}
		// Returning true marks the click handled even when no child item was found.
		return true;
	}

	/**
	 * 列表点击事件处理
	 * 
	 * @param item
	 *            点击项
	 */
	protected void onItemClick(C item) {

	}

	protected void showListContextMenu() {
		actualListView.showContextMenu();
	}

	protected abstract int sectionResource();

	protected int layoutResource() {
		return R.layout.pull_to_refresh_section_list;
	}

	@Override
	protected String cacheKey() {
		return getClass().getName();
	}

	/**
	 * create adapter to display
	 */
	protected abstract BaseSectionListAdapter<G, C> adapterToDisplay(
			AbsListView lv);

	protected boolean refreshingHeader() {
		return true;
	}

	private void initAdapter() {
		adapter = adapterToDisplay(actualListView);
		actualListView.setAdapter(adapter);
		if (shouldCache) {
			Object cacheData = StaticWrapper.cacheMgr.getCacheData(cacheKey());
			// Only an ArrayList is taken from the cache; anything else leaves the adapter empty
			// until a load arrives.
			if (cacheData instanceof ArrayList<?>) {
				adapter.add((ArrayList<G>) cacheData);
			}
		}
		long lastRefreshTime = StaticWrapper.cacheMgr.getCacheTime(cacheKey());
		long interval = System.currentTimeMillis() - lastRefreshTime;
		MLog.d("cacheinterval", "" + cacheKey() + " " + interval + " "
				+ minInterval);
		// A negative minInterval always refreshes. With minInterval 60000 and a cache written ten
		// minutes ago, interval is about 600000 and a refresh starts; data younger than a minute
		// skips it.
		if (minInterval < 0 || interval > minInterval) {
			if (refreshingHeader()) {
				// currentEvent is left at none so that onPullDownRefresh, if the refresh view
				// triggers it, passes its isRefreshing check and starts loadNormal.
				currentEvent = Event.none;
				pullView.setRefreshing(true);
			} else {
				currentEvent = Event.normal;
				loadNormal();
			}
		}
	}

	protected void setListHeader(View view) {
		if (view != null) {
			if (curHeader != null) {
				actualListView.removeHeaderView(curHeader);
			}
			// The adapter is detached before adding the header because ListView on older platform
			// versions rejects addHeaderView once an adapter is set; re-attaching it needs
			// expandAll to reopen the groups.
			actualListView.setAdapter((ExpandableListAdapter) null);
			actualListView.addHeaderView(view);
			actualListView.setAdapter(adapter);
			adapter.expandAll();
			curHeader = view;
		}

	}

	/**
	 * 下拉刷新动作的方法，用于其他界面刷新数据
	 */
	public void onPullDownRefresh() {
		// Ignored while a load is in progress, so overlapping requests cannot start a second
		// loadNormal.
		if (!isRefreshing()) {
			currentEvent = Event.normal;
			loadNormal();
		}
	}

	/**
	 * 其他界面刷新数据时调用该方法启动刷新
	 */
	public void pullDownToRefresh() {
		if (pullView != null && !isRefreshing()) {
			pullView.setRefreshing(true);
		}
	}

	protected abstract void loadNormal();

	private Event currentEvent = Event.none;

	@Override
	public void onPullUpRefresh() {
	}

	protected void onLoadFailed(Failture f) {
		onRefreshFinished();
		currentEvent = Event.none;
	}

	protected void onLoadSucessfully(ArrayList<G> dataList) {
		// Data is applied only for a normal load; a result arriving with currentEvent none is
		// dropped, though the refresh indicator still ends.
		switch (currentEvent) {
		case normal:
			adapter.clear();
			adapter.add(dataList);
			// Only non-empty results are cached, so an empty response keeps the previously cached
			// groups.
			if (shouldCache && dataList != null && dataList.size() > 0) {
				StaticWrapper.cacheMgr.cacheData(cacheKey(), dataList, -1, -1);
			}
			break;
		}
		onRefreshFinished();
		currentEvent = Event.none;
	}

	private void onRefreshFinished() {
		pullView.onRefreshComplete();
	}

	private boolean isRefreshing() {
		return currentEvent != Event.none;
	}

	private void restoreUpdateTime() {
		long updateTime = StaticWrapper.cacheMgr.getCacheTime(cacheKey());
		pullView.setUpdateTime(updateTime);
	}

	protected void disablePull() {
		pullView.disablePull();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
