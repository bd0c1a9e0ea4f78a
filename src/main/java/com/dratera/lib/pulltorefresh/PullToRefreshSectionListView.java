/*
 * Pull-to-refresh view whose refreshable inner view is an ExpandableSectionList.
 */
package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh over an ExpandableSectionList.
 */
public class PullToRefreshSectionListView extends
		PullToRefreshAdapterViewBase<ExpandableSectionList> {

	public PullToRefreshSectionListView(Context context) {
		super(context);
	}

	public PullToRefreshSectionListView(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableSectionList createRefreshableView(Context context, AttributeSet attrs) {
		// The one-argument constructor is used when no attributes are given, as for views built in
		// code.
		ExpandableSectionList list = attrs == null ? new ExpandableSectionList(context)
				: new ExpandableSectionList(context, attrs);
		// Gives the list the platform's standard list id.
		list.setId(android.R.id.list);
		return list;
	}
}
