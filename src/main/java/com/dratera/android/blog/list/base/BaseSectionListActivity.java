/*
 * Base screen for a pull-to-refresh list whose rows are grouped into sections, with key type K,
 * group type G and child type C. onCreate reads K from the subclass's generic superclass before
 * the parent setup runs. getPullProxy uses that key class to pick a Long or String pageable, then
 * wires the adapter, an optional pinned header, child clicks and a collapse listener. Load results
 * and failures go straight to the proxy, which is started in onCreate and stopped in onDestroy.
 */
package com.dratera.android.blog.list.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zenlato.app.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.list.ZHPageRefreshData;
import com.dratera.lib.pulltorefresh.ExpandableSectionList;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.pulltorefresh.PullProxyFactory;
import com.dratera.lib.pulltorefresh.PullRefeshListener;
import com.dratera.lib.pulltorefresh.PullToRefreshSectionListProxy;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

public abstract class BaseSectionListActivity<K, G extends Groupable<C>, C>
		extends BasePullRefreshActivity<K, ExpandableSectionList> implements
		ExpandableListView.OnChildClickListener, PullRefeshListener<K> {
	protected PullToRefreshSectionListProxy<K, G, C> sectionProxy;
	protected BaseSectionListAdapter<G, C> sectionAdapter;
	protected Class<?> clsKey;

	@Override
	protected final PullToRefreshSectionListProxy<K, G, C> getPullProxy() {
		// The adapter comes from the proxy, so sectionAdapter is set only after getPullProxy has
		// run.
		sectionProxy = getSectionPullProxy();
		sectionAdapter = sectionProxy.getAdapter();

		int secView = sectionResource();
		// When sectionResource returns R.id.invalidResId, no pinned header is installed.
		if (secView != R.id.invalidResId) {
			View view = inflater.inflate(secView, internalView, false);
			// Returning false means the listener consumes no touch event on the pinned header.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			internalView.setPinnedHeaderView(view);
		}
		internalView.setGroupIndicator(null);
		internalView.setOnChildClickListener(this);

		sectionProxy.setOnCreateContextMenuListener(this);
		internalView.setBackgroundResource(R.color.app_background);

		// keep every group expanded
		internalView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				// Expanding the group again inside the collapse callback undoes every collapse, so
				// all sections stay open.
				internalView.expandGroup(groupPosition);
			}
		});

		return sectionProxy;
	}

	protected PullToRefreshSectionListProxy<K, G, C> getSectionPullProxy() {
		PullToRefreshSectionListProxy<?, G, C> sectionProxy;
		// Any key class other than Long gets the String pageable; the cast below assumes K is
		// whichever of the two was chosen.
		if (clsKey == Long.class) {
			sectionProxy = new PullToRefreshSectionListProxy<Long, G, C>(
					adapterToDisplay(internalView), pullView, cacheKey(), this,
					PullProxyFactory.<G, Long> getDefaultLongPageable());
		} else {
			sectionProxy = new PullToRefreshSectionListProxy<String, G, C>(
					adapterToDisplay(internalView), pullView, cacheKey(), this,
					PullProxyFactory.<G, String> getDefaultStringPageable());
		}
		return (PullToRefreshSectionListProxy<K, G, C>) sectionProxy;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// clsKey is filled in before the parent setup runs so that getSectionPullProxy can read
		// it, and sectionProxy must exist by the time onStart is called below.
		initClasses();
		super.onCreate(savedInstanceState);
		sectionProxy.onStart();
	}

	private void initClasses() {
		// This reads K from the direct superclass's type arguments; for example, a subclass
		// extending BaseSectionListActivity<Long, G, C> yields Long. The concrete class must
		// extend this one directly with concrete type arguments, or the cast to ParameterizedType
		// fails.
		ParameterizedType type = (ParameterizedType) getClass()
				.getGenericSuperclass();
		clsKey = (Class<K>) type.getActualTypeArguments()[0];
	}

	@Override
	public void onDestroy() {
		sectionProxy.onStop();
		super.onDestroy();
	}

	protected abstract int sectionResource();

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		C item = sectionAdapter.getChild(groupPosition, childPosition);
		if (item != null) {
			onItemClick(item);
		}
		// Every child click is reported as handled, even when the adapter returns null and
		// onItemClick is skipped.
		return true;
	}

	protected abstract BaseSectionListAdapter<G, C> adapterToDisplay(
			AbsListView absListView);

	protected void onItemClick(C item) {

	}

	@Override
	protected int layoutResource() {
		return R.layout.pull_to_refresh_section_list;
	}

	@Override
	protected String cacheKey() {
		return null;
	}

	private View curHeader;

	/**
	 * A null header is ignored. The previous header is removed so only one is kept, and the
	 * adapter is detached before addHeaderView and reattached after. All groups are then expanded
	 * again.
	 */
	protected void setListHeader(View header) {
		if (header != null) {
			if (curHeader != null) {
				internalView.removeHeaderView(curHeader);
			}
			internalView.setAdapter((ExpandableListAdapter) null);
			internalView.addHeaderView(header);
			internalView.setAdapter(sectionAdapter);
			sectionAdapter.expandAll();
			curHeader = header;

		}
	}

	@Override
	public void loadMore(K maxId) {

	}

	@Override
	public void loadRefreshMore(K maxId, long lastModify) {

	}

	public void onLoadFailed(Failture failture) {
		sectionProxy.onLoadFailed(failture);
	}

	public void onLoadSucessfully(ArrayList<G> data) {
		sectionProxy.onLoadSucessfully(data);
	}

	public void onLoadSucessfully(ZHPageRefreshData<K, G> dataList) {
		sectionProxy.onLoadSucessfully(dataList);
	}

	public void onLoadSucessfully(ZHPageData<K, G> dataList) {
		sectionProxy.onLoadSucessfully(dataList);
	}
}
