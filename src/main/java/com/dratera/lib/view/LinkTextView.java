package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose text holds links. A tap on a link is handled by the link; the link handler calls
 * preventNextClick so that the same tap does not also count as a click on the whole view.
 */
public class LinkTextView extends TextView {

	private boolean preventClick = false;

	public LinkTextView(Context context) {
		super(context);
	}

	public LinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The click that ends the current tap is dropped.
	 */
	public void preventNextClick() {
		preventClick = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// a new tap: a mark left by an earlier tap no longer applies
			preventClick = false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		if (preventClick) {
			preventClick = false;
			return true;
		}
		return super.performClick();
	}
}
