/*
 * Fragment whose view is a single full-size InnerScrollView nested in an outer ScrollViewForList
 * and SwipeView. setParentView stores the parents and onActivityCreated passes them to the scroll,
 * so they must be set before that runs. The top offset is stored and also forwarded once the
 * scroll exists. Content goes in through addContent, and hiding and restoring act only on the
 * scroll's first child.
 */
package com.dratera.lib.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratera.lib.pulltorefresh.scrolltab.ICanPullListener;
import com.dratera.lib.pulltorefresh.scrolltab.InnerScrollView;
import com.dratera.lib.pulltorefresh.scrolltab.NestedScrollable;
import com.dratera.lib.pulltorefresh.scrolltab.ScrollViewForList;
import com.dratera.lib.view.SwipeView;

public abstract class ScrollTabScrollFrag extends FragBase implements NestedScrollable {

	protected InnerScrollView scroll;

	private ScrollViewForList parentScollView;
	private SwipeView parentSwipeView;

	private int topOffset;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The scroll is built in code rather than inflated, and it fills its container in both
		// directions.
		scroll = new InnerScrollView(getActivity());
		
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT);
		scroll.setLayoutParams(param);
		
		
		return scroll;
	}	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		scroll.setParent(parentScollView, parentSwipeView);
		scroll.setTopOffset(topOffset);
	}
	
	protected void addContent(View content) {
		// Before onCreateView the scroll is null, so the content is dropped without an error.
		if (scroll != null) {
			scroll.addView(content);
		}
	}

	@Override
	public void setParentView(ScrollViewForList parentScroll, SwipeView parentSwipe) {
		parentScollView = parentScroll;
		parentSwipeView = parentSwipe;
	}

	@Override
	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
		if (scroll != null) {
			scroll.setTopOffset(topOffset);
		}
	}
	
	/**
	 * Empty, so this fragment keeps no can-pull listener.
	 */
	@Override
    public void setCanPullListener(ICanPullListener canPullListener) {
	    
    }

	@Override
	public void smoothScroll(int yDistance) {
		// Scrolls vertically only; it needs onCreateView to have run, because scroll is
		// dereferenced without a null check.
		scroll.smoothScrollBy(0, yDistance);
	}

	@Override
	public void moveToUnVisible() {
		// Only the first child is hidden; with no content nothing changes.
		if (scroll.getChildCount() > 0) {
			View scrollContent = scroll.getChildAt(0);
			scrollContent.setVisibility(View.GONE);
		}
	}

	@Override
	public void restoreToVisible(int movePointer, int totalDistance) {
		// Shows the first child again if one was added.
		if (scroll.getChildCount() > 0) {
			View scrollContent = scroll.getChildAt(0);
			scrollContent.setVisibility(View.VISIBLE);
		}
	}
}
