/*
 * Shows the dots on each page change when there is more than one page, and hides them 1.5 s after
 * the last change by reposting one hide runnable.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots that show up when the page changes and hide again a moment later.
 */
public class PopPageControl extends PageControl {

	private static final long SHOW_TIME = 1500;

	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.GONE);
		}
	};

	public PopPageControl(Context context) {
		super(context);
	}

	public PopPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentPage(int page) {
		super.setCurrentPage(page);
		if (getPageCount() > 1) {
			setVisibility(View.VISIBLE);
			// Removing the pending hide restarts the delay, so quick page changes keep the dots
			// showing.
			removeCallbacks(hide);
			postDelayed(hide, SHOW_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(hide);
		super.onDetachedFromWindow();
	}
}
