package com.dratera.lib.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;
import com.dratera.lib.pulltorefresh.PullableView;

/**
 * Fragment showing a pull-to-refresh view V. Its layout (layoutResource) must hold the pull view
 * with the id pullRefreshAbsListView. The proxy is made with the view (onCreateView), so a
 * subclass may set it up before onActivityCreated, which starts the first load.
 * 
 * @param <K>
 *            type of the page cursor
 * @param <V>
 *            type of the pulled view
 */
public abstract class FragBasePull<K, V extends View> extends FragBase implements
		PullRefeshListener<K>, AdapterView.OnItemClickListener {

	protected PullToRefreshBase<V> pullView = null;
	protected V internalView = null;
	protected PullToRefreshProxy<K, V> pullProxy = null;

	private PullConfigable<V> pullConfig;

	private TextView emptyView;
	private CharSequence emptyText;
	/** true once a load has ended: only then does an empty list say so */
	private boolean loadedOnce = false;

	protected abstract int layoutResource();

	/**
	 * Makes the proxy that drives pullView; pullView and internalView are set when it is called.
	 */
	protected PullToRefreshProxy<K, V> getPullProxy() {
		PullToRefreshProxy<K, V> proxy = new PullToRefreshProxy<K, V>(pullView, cacheKey(), this);
		proxy.setPullHeader(getPullHeader());
		return proxy;
	}

	/**
	 * The band above the list; null keeps the default one.
	 */
	protected PullableView getPullHeader() {
		return null;
	}

	/**
	 * Minimum age (ms) of the cached list before the start loads again; negative keeps the proxy's.
	 */
	public long getMinInterval() {
		return -1;
	}

	/**
	 * Cache key of the list; null: the list is not cached.
	 */
	protected String cacheKey() {
		return null;
	}

	/**
	 * Styles the pull view and its inner view (e.g. IM list dividers); call before the view is
	 * made.
	 */
	@SuppressWarnings("unchecked")
	public void setPullConfiguableListener(PullConfigable<?> config) {
		this.pullConfig = (PullConfigable<V>) config;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		View content = inflater.inflate(layoutResource(), root, false);
		root.addView(content);

		emptyView = new TextView(getActivity());
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextColor(getResources().getColor(R.color.gray));
		emptyView.setTextSize(16);
		emptyView.setVisibility(View.GONE);
		root.addView(emptyView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		if (emptyText != null) {
			emptyView.setText(emptyText);
		}

		pullView = (PullToRefreshBase<V>) content.findViewById(R.id.pullRefreshAbsListView);
		internalView = pullView.getRefreshableView();

		pullProxy = getPullProxy();
		long interval = getMinInterval();
		if (interval >= 0) {
			pullProxy.setMinInterval(interval);
		}
		if (pullConfig != null) {
			pullConfig.configView(pullView, internalView);
		}
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (pullConfig != null) {
			pullConfig.configRefresh();
		}
		// starts the first load unless the cache is fresh
		pullProxy.onCreate();
	}

	@Override
	public void onDestroyView() {
		if (pullProxy != null) {
			pullProxy.onDestroy();
		}
		super.onDestroyView();
	}

	@Override
	public boolean shouldRefreshingHeaderOnStart() {
		return true;
	}

	@Override
	public void loadMore(K cursor) {
	}

	@Override
	public void loadRefreshMore(K cursor, long refreshTime) {
	}

	/**
	 * Pulls the list down and reloads it, as the user would.
	 */
	public void pullToRefresh() {
		if (pullProxy != null) {
			pullProxy.pullDownToRefresh();
		}
	}

	// ----------------------------------------------------------- empty list

	/**
	 * Text shown in place of a list that loaded empty.
	 */
	public void setEmptyText(CharSequence text) {
		emptyText = text;
		if (emptyView != null) {
			emptyView.setText(text);
			updateEmptyView();
		}
	}

	/**
	 * @param color
	 *            text color; -1 keeps the default one
	 */
	public void setEmptyText(CharSequence text, int color) {
		setEmptyText(text);
		if (emptyView != null && color != -1) {
			emptyView.setTextColor(color);
		}
	}

	public void setEmptyText(String text) {
		setEmptyText((CharSequence) text);
	}

	public void setEmptyText(String text, int color) {
		setEmptyText((CharSequence) text, color);
	}

	/**
	 * Space (px) under the empty text, to lift it above what covers the bottom of the list.
	 */
	public void setEmptyTextBottom(int bottom) {
		if (emptyView != null) {
			emptyView.setPadding(emptyView.getPaddingLeft(), emptyView.getPaddingTop(),
					emptyView.getPaddingRight(), bottom);
		}
	}

	/**
	 * @return the rows the pulled view holds now (for an adapter view: its adapter's rows; for a
	 *         plain view: its children)
	 */
	protected int itemCount() {
		if (internalView instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) internalView).getAdapter();
			return adapter == null ? 0 : adapter.getCount();
		}
		if (internalView instanceof ViewGroup) {
			return ((ViewGroup) internalView).getChildCount();
		}
		return internalView == null ? 0 : 1;
	}

	/**
	 * A load ended: from now on an empty list shows the empty text.
	 */
	protected void onLoadEnded() {
		loadedOnce = true;
		updateEmptyView();
	}

	/**
	 * Once a load ended, an empty list shows the pull view's full empty view if it has one, or
	 * else the empty text.
	 */
	protected void updateEmptyView() {
		if (emptyView == null) {
			return;
		}
		boolean empty = loadedOnce && itemCount() == 0;
		if (pullView != null && pullView.getEmptyView() != null) {
			emptyView.setVisibility(View.GONE);
			if (empty) {
				pullView.showEmptyView();
			} else {
				pullView.hideEmptyView();
			}
			return;
		}
		boolean show = empty && !TextUtils.isEmpty(emptyText);
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
