package com.dratera.android.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView for use inside a scroll view: expanded, it is as tall as all its rows. A touch
 * lifted off the grid is reported to an {@link OnTouchUpListener}.
 */
public class ExpandableHeightGridView extends GridView {

	public interface OnTouchUpListener {
		void onTouchUp(View v);
	}

	private boolean expanded = false;
	private OnTouchUpListener touchUpListener;

	public ExpandableHeightGridView(Context context) {
		super(context);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		requestLayout();
	}

	public void setOnTouchupListener(OnTouchUpListener listener) {
		touchUpListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// the largest height a measure spec can carry: every row gets laid out
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			getLayoutParams().height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && touchUpListener != null
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			touchUpListener.onTouchUp(this);
		}
		return super.onTouchEvent(ev);
	}
}
