/*
 * Shows paged sections of children in an expandable list that behaves like a flat sectioned list.
 * getPullProxy builds a PullToRefreshSectionListProxy whose cursor type follows the first type
 * argument, and stores it in sectionProxy. onCreateView then reads the adapter from sectionProxy
 * and watches its data for the empty view. onActivityCreated starts the proxy and onDestroyView
 * stops it. Load results reach the proxy through the onLoad methods, and child clicks from either
 * click path end in onItemClick(C).
 */
package com.dratera.lib.frag;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dratera.lib.R;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.pulltorefresh.ExpandableSectionList;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.pulltorefresh.PullProxyFactory;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;
import com.dratera.lib.pulltorefresh.PullToRefreshSectionListProxy;
import com.dratera.lib.util.TypeArgs;

import java.util.ArrayList;

/**
 * Fragment with a pull-to-refresh section list: sections G holding children C, paged by cursors
 * K. Every section stays expanded; the title of the section at the top stays pinned when the
 * subclass gives a section layout (sectionResource).
 */
public abstract class FragPullSectionList<K, G extends Groupable<C>, C> extends
		FragBasePull<K, ExpandableSectionList> implements ExpandableListView.OnChildClickListener {

	/**
	 * Set in getPullProxy; every lifecycle, click and load method below goes through it.
	 */
	protected PullToRefreshSectionListProxy<K, G, C> sectionProxy;
	/**
	 * Class resolved by TypeArgs.resolve for the first type argument K; getPullProxy compares it
	 * with Long.class.
	 */
	protected Class<?> clsKey;

	/**
	 * The header added last, kept so the next addHeaderView can take it off the list first.
	 */
	private View curHeader;

	/**
	 * Registered on the adapter in onCreateView and unregistered in onDestroyView, so each data
	 * change refreshes the empty view only while the view exists.
	 */
	private final DataSetObserver emptyObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateEmptyView();
		}
	};

	/**
	 * Runs at construction, before any view exists, so clsKey is ready when getPullProxy needs it.
	 */
	public FragPullSectionList() {
		clsKey = TypeArgs.resolve(getClass(), FragPullSectionList.class)[0];
	}

	/**
	 * Layout of the pinned section title, or R.id.invalidResId for none.
	 */
	protected abstract int sectionResource();

	protected abstract BaseSectionListAdapter<G, C> adapterToDisplay(AbsListView absListView);

	@Override
	protected int layoutResource() {
		return R.layout.pull_to_refresh_section_list;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final PullToRefreshProxy<K, ExpandableSectionList> getPullProxy() {
		PullToRefreshSectionListProxy<?, G, C> proxy;
		// A Long cursor gets the default long pageable; any other key class falls through to the
		// string pageable.
		if (clsKey == Long.class) {
			proxy = new PullToRefreshSectionListProxy<Long, G, C>(adapterToDisplay(internalView),
					pullView, cacheKey(), this, PullProxyFactory.getDefaultLongPageable());
		} else {
			proxy = new PullToRefreshSectionListProxy<String, G, C>(
					adapterToDisplay(internalView), pullView, cacheKey(), this,
					PullProxyFactory.getDefaultStringPageable());
		}
		// Both branches build the proxy with the fragment's own G and C, so only the cursor type
		// is cast here.
		sectionProxy = (PullToRefreshSectionListProxy<K, G, C>) proxy;
		sectionProxy.setPullHeader(getPullHeader());
		return sectionProxy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		int secView = sectionResource();
		if (secView != R.id.invalidResId) {
			View section = inflater.inflate(secView, internalView, false);
			section.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			internalView.setPinnedHeaderView(section);
		}
		// the section titles show the groups: no expand arrow
		internalView.setGroupIndicator(null);
		internalView.setOnChildClickListener(this);
		// every group stays expanded
		internalView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				internalView.expandGroup(groupPosition);
			}
		});
		// sectionProxy must already hold the proxy from getPullProxy when this runs; a null proxy
		// throws here.
		BaseSectionListAdapter<G, C> adapter = sectionProxy.getAdapter();
		if (adapter != null) {
			adapter.registerDataSetObserver(emptyObserver);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sectionProxy.onStart();
	}

	@Override
	public void onDestroyView() {
		// The proxy is stopped before the observer goes, so an update it sends while stopping
		// still reaches updateEmptyView.
		sectionProxy.onStop();
		BaseSectionListAdapter<G, C> adapter = sectionProxy.getAdapter();
		if (adapter != null) {
			adapter.unregisterDataSetObserver(emptyObserver);
		}
		super.onDestroyView();
	}

	/**
	 * Puts view above the sections, in place of the header added before.
	 */
	public void addHeaderView(View view) {
		if (view == null) {
			return;
		}
		if (curHeader != null) {
			internalView.removeHeaderView(curHeader);
		}
		BaseSectionListAdapter<G, C> adapter = sectionProxy.getAdapter();
		// the adapter is set again after the header, which collapses the groups: open them again
		internalView.setAdapter((ExpandableListAdapter) null);
		internalView.addHeaderView(view);
		internalView.setAdapter(adapter);
		if (adapter != null) {
			adapter.expandAll();
		}
		curHeader = view;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Returning true below marks the click as handled.
		C item = sectionProxy.getAdapter().getChild(groupPosition, childPosition);
		if (item != null) {
			onItemClick(item);
		}
		return true;
	}

	/**
	 * A click on a flat list position: a child row goes to onItemClick(C).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The flat position counts header rows and section titles too. For example, with no header
		// and section 0 holding two children, flat 0 is the title of section 0, flat 1 is child
		// (0,0) and flat 2 is child (0,1); headers and titles are not of child type and are
		// ignored.
		long packed = internalView.getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			C item = sectionProxy.getAdapter().getChild(
					ExpandableListView.getPackedPositionGroup(packed),
					ExpandableListView.getPackedPositionChild(packed));
			if (item != null) {
				onItemClick(item);
			}
		}
	}

	protected void onItemClick(C item) {
	}

	@Override
	protected int itemCount() {
		// Counts sections, not children, and gives 0 when asked before the proxy or its adapter
		// exists.
		BaseSectionListAdapter<G, C> adapter = sectionProxy == null ? null : sectionProxy
				.getAdapter();
		return adapter == null ? 0 : adapter.getGroupCount();
	}

	/**
	 * Each load callback first hands the result to the proxy, then ends the load in FragBasePull.
	 */
	public void onLoadFailed(Failture failture) {
		sectionProxy.onLoadFailed(failture);
		onLoadEnded();
	}

	public void onLoadSucessfully(ArrayList<G> data) {
		sectionProxy.onLoadSucessfully(data);
		onLoadEnded();
	}

	public void onLoadSucessfully(ZHPageData<K, G> data) {
		sectionProxy.onLoadSucessfully(data);
		onLoadEnded();
	}
}
