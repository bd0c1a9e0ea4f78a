/*
 * Tab page showing a pull-to-refresh list whose loading, paging and refresh state are handled by a
 * proxy that subclasses create. The base constructor calls createView, which inflates the layout
 * and finds the pull view, so the constructor here can already take its inner ListView and build
 * the adapter. onCreate then builds the proxy and wires it as refresh listener and item click
 * listener. onStart, onStop and onDestroy forward to the proxy only after creation, and onStop and
 * onStart save and restore the scroll position. Load results from subclasses are passed straight
 * to the proxy.
 */
package com.dratera.lib.tabpage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratera.lib.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.list.ZHPageRefreshData;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.pulltorefresh.PullToRefreshListViewProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用PullToRefreshListView实现的TabPage
 * 
 * @param <K>
 *            用于分页依据的字段类型，如使用int类做分页依据，则该类为int，若无，则为void
 * @param <D>
 *            ListView的数据源数据结构
 */
public abstract class BaseListTabPage<K, D> extends BaseTabPage<View> implements
		AdapterView.OnItemClickListener, PullRefeshListener<K> {

	protected PullToRefreshListViewProxy<K, D> proxy;

	protected BaseListAdapter<D> adapter;

	protected static final int COUNT = 10;

	/**
	 * Set inside createView while the base constructor runs; it has no field initializer, so the
	 * value survives the subclass field initialization that runs after super returns.
	 */
	protected PullToRefreshListView pullView;

	/**
	 * Scroll position saved by onStop, where -1 means nothing is saved and onStart leaves the list
	 * where it is; the offset is the first visible row's top edge in pixels.
	 */
	private int topIndex = -1;
	private int topItemOffset = 0;
	protected ListView lv;

	protected IListHeader listHeader; // 固定页头(例如主题列表)

	/**
	 * 获取PullToRefreshListViewProxy
	 * 
	 * @return PullToRefreshListViewProxy
	 */
	public PullToRefreshListViewProxy<K, D> getProxy() {
		return proxy;
	}

	/**
	 * PullToRefreshListViewProxy的实例化
	 * 
	 * @return 返回PullToRefreshListViewProxy实例
	 */
	protected abstract PullToRefreshListViewProxy<K, D> createProxy();

	public BaseListTabPage(Activity activity, Handler handler,
			ZHTabInfo tabInfo, IListHeader listHeader) {
		super(activity, handler, tabInfo);
		this.context = activity;
		this.listHeader = listHeader;
		this.tabInfo = tabInfo;
		// createView keeps its ListView in a local variable, so the field is filled here.
		lv = pullView.getRefreshableView();
		adapter = createAdapter(lv);

	}

	/**
	 * 新建adapter
	 * 
	 * @param lv
	 *            ListView
	 * @return 返回新建adapter
	 */
	protected abstract BaseListAdapter<D> createAdapter(ListView lv);

	protected int layoutResId() {
		return R.layout.base_tabpage_list;
	}

	/**
	 * 初始化,设置一些基本变量
	 */
	protected View createView() {
		View view = inflater.inflate(layoutResId(), null);
		pullView = (PullToRefreshListView) view
				.findViewById(R.id.base_tabpage_pulllist);
		pullView.setBackgroundColor(context.getResources().getColor(
				R.color.app_background));
		ListView lv = pullView.getRefreshableView();
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(context.getResources()
				.getDrawable(R.drawable.list_divider));
		lv.setFastScrollEnabled(true);

		return view;
	}

	/**
	 * 获取google analytics名称
	 */
	protected abstract String getGAName();

	public void onCreate() {
		super.onCreate();
		lv = pullView.getRefreshableView();
		proxy = createProxy();
		// minInterval stays at -1 unless setMinInterval was called, and only a non-negative value
		// is handed to the proxy.
		if (minInterval >= 0) {
			proxy.setMinInterval(minInterval);
		}
		if (adapter != null) {
			adapter.setGaString(getGAName());
		}
		proxy.onCreate();
		pullView.setOnRefreshListener(proxy);
		proxy.setOnItemClickListener(BaseListTabPage.this);

	}


	public void onStart() {
		super.onStart();
		if (isCreated()) {

			proxy.onStart();
			if (topIndex >= 0) {
				lv.setSelectionFromTop(topIndex, topItemOffset);
			}
		}
	}


	public void onStop() {
		super.onStop();
		if (isCreated()) {
			// With no child views there is no row to measure, so the previously saved position is
			// kept.
			if (lv.getChildCount() > 0) {
				topIndex = lv.getFirstVisiblePosition();
				View v = lv.getChildAt(0);
				if (v != null) {
					topItemOffset = v.getTop();
				}
			}

			proxy.onStop();
		}
	}


	public void onDestroy() {
		if (isCreated()) {
			proxy.onDestroy();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count header views first: with one header, position 0 is the header and is
		// ignored, while position 3 maps to adapter item 2.
		int headerCount = lv.getHeaderViewsCount();
		if (position - headerCount >= 0) {
			D selectItem = adapter.getItem(position - headerCount);
			if (selectItem != null) {
				onItemClick(selectItem);
			}
		}
	}

	/**
	 * 列表点击事件处理
	 * 
	 * @param item
	 *            点击项
	 */

	protected void onItemClick(D item) {

	}


	public boolean onContextItemSelected(MenuItem menu) {
		return false;
	}


	protected String cacheKey() {
		return getClass().getName();
	}

	protected void refreshHeader(ArrayList<?> data) {
		// Null or empty data leaves the header showing its previous content.
		if (data != null && data.size() > 0 && listHeader != null) {
			listHeader.refresh(data);

		}
	}

	protected void onLoadFailed(Failture f) {
		proxy.onLoadFailed(f);
	}

	protected void onLoadSucessfully(List<D> dataList) {
		proxy.onLoadSucessfully(dataList);
	}

	protected void onLoadSucessfully(ZHPageData<K, D> dataList) {
		proxy.onLoadSucessfully(dataList);
	}

	/**
	 * 下拉刷新数据加载成功，交由列表代理处理
	 */
	protected void onLoadSucessfully(ZHPageRefreshData<K, D> dataList) {
		proxy.onLoadSucessfully(dataList);
	}

	/**
	 * 列表上包装一层view，如果要设置touch回调，请设置到这
	 * @param listener
	 */

	public void setOnTouchListener(View.OnTouchListener listener) {
		proxy.setOnTouchListener(listener);

	}

	@Override

	public void loadRefreshMore(K startRef, long refreshTime) {

	}

	@Override
	public boolean shouldRefreshingHeaderOnStart() {
		return true;
	}

	/**
	 * 下拉刷新动作的方法，用于其他界面刷新数据
	 */
	public void onPullDownRefresh() {
		proxy.onPullDownRefresh();
	}

	/**
	 * 其他界面刷新数据时调用该方法启动刷新
	 */
	public void pullDownToRefresh() {
		proxy.pullDownToRefresh();
	}
	
	@Override
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
