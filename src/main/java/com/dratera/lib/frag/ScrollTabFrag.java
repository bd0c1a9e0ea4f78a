/*
 * Pull-to-refresh list or grid fragment that nests inside an outer ScrollViewForList and
 * SwipeView. The parent views, top offset and can-pull listener are stored by setter calls and
 * pushed onto the inner view and the pull view in onActivityCreated, so they should be set before
 * that runs. setTopOffset alone also forwards to an inner view that already exists. clsView picks
 * both the layout and the scroll view type that the casts expect.
 */
package com.dratera.lib.frag;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.dratera.lib.R;
import com.dratera.lib.pulltorefresh.scrolltab.ICanPullListener;
import com.dratera.lib.pulltorefresh.scrolltab.NestedScrollable;
import com.dratera.lib.pulltorefresh.scrolltab.PullToRefreshScrollGridView;
import com.dratera.lib.pulltorefresh.scrolltab.PullToRefreshScrollListView;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollGridView;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollListView;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollViewForList;
import com.dratera.lib.view.SwipeView;

public abstract class ScrollTabFrag<K, D, V extends AbsListView> extends FragPullAbsList<K, D, V>
    implements NestedScrollable {

	private ScrollViewForList parentScollView;
	private SwipeView parentSwipeView;
	private int topOffset;
	/**
	 * Handed to the pull view only in onActivityCreated; a listener set after that is stored but
	 * not applied.
	 */
	private ICanPullListener canPullLisetener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The casts rely on layoutResource making the same test: GridView inflates the scroll grid
		// layout, and any other clsView inflates the scroll list layout.
		if (clsView == GridView.class) {
			((ScrollGridView) internalView).setParent(parentScollView, parentSwipeView);
			((ScrollGridView) internalView).setTopOffset(topOffset);
			((PullToRefreshScrollGridView) pullView).setCanPullListener(canPullLisetener);
		} else {
			((ScrollListView) internalView).setParent(parentScollView, parentSwipeView);
			((ScrollListView) internalView).setTopOffset(topOffset);
			((PullToRefreshScrollListView) pullView).setCanPullListener(canPullLisetener);

		}
		((AbsListView) internalView).setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected int layoutResource() {
		return (clsView == GridView.class) ? R.layout.pull_to_refresh_scrollgrid
		    : R.layout.pull_to_refresh_scrolllist;
	}

	@Override
	public void setParentView(ScrollViewForList parentScroll, SwipeView parentSwipe) {
		parentScollView = parentScroll;
		parentSwipeView = parentSwipe;
	}

	@Override
	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
		// Before the view exists the offset is only stored, and onActivityCreated applies it
		// later.
		if (internalView != null) {
			if (clsView == GridView.class) {
				((ScrollGridView) internalView).setTopOffset(topOffset);
			} else {
				((ScrollListView) internalView).setTopOffset(topOffset);
			}
		}
	}

	@Override
	public void setCanPullListener(ICanPullListener canPullListener) {
		this.canPullLisetener = canPullListener;
	}

	/**
	 * Empty, so no scroll is applied for this fragment.
	 */
	@Override
	public void smoothScroll(int yDistance) {

	}

	/**
	 * Hides the whole pull view rather than its contents; restoreToVisible shows it again.
	 */
	@Override
	public void moveToUnVisible() {
		pullView.setVisibility(View.GONE);
	}

	@Override
	public void restoreToVisible(int movePointer, int totalDistance) {
		pullView.setVisibility(View.VISIBLE);
	}
}
