package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * Expandable list of sections whose current section title stays pinned at the top while its
 * children scroll under it; the next section's header pushes it out.
 */
public class ExpandableSectionList extends ExpandableListView {

	private View pinnedHeader;
	private boolean pinnedVisible = false;
	private int pinnedWidth;
	private int pinnedHeight;
	private int pinnedGroup = -1;

	public ExpandableSectionList(Context context) {
		super(context);
	}

	public ExpandableSectionList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableSectionList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The view drawn pinned at the top; it shows the title of the section at the top.
	 */
	public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		pinnedGroup = -1;
		if (pinnedHeader != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		pinnedGroup = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		pinnedGroup = -1;
	}

	/**
	 * Stops a running fling, as a tap on the list would, so that a following setSelection... lands
	 * where it is asked to.
	 */
	public void singleClick() {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		onTouchEvent(down);
		onTouchEvent(cancel);
		down.recycle();
		cancel.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			if (pinnedHeader.getLayoutParams() == null) {
				pinnedHeader.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			pinnedWidth = pinnedHeader.getMeasuredWidth();
			pinnedHeight = pinnedHeader.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
			configurePinnedHeader();
		}
	}

	/**
	 * Binds the pinned view to the section at the top and moves it up when the next section's
	 * header reaches it.
	 */
	private void configurePinnedHeader() {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (pinnedHeader == null || adapter == null || adapter.getGroupCount() == 0
				|| getChildCount() == 0) {
			pinnedVisible = false;
			return;
		}
		int firstPos = getFirstVisiblePosition();
		long packed = getExpandableListPosition(firstPos);
		int group = getPackedPositionGroup(packed);
		if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0) {
			// a list header row is at the top
			pinnedVisible = false;
			return;
		}
		View first = getChildAt(0);
		if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && first.getTop() >= 0) {
			// the section's own header is fully shown
			pinnedVisible = false;
			return;
		}
		if (group != pinnedGroup) {
			bindTitle(adapter.getGroup(group));
			pinnedGroup = group;
			pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedWidth = pinnedHeader.getMeasuredWidth();
			pinnedHeight = pinnedHeader.getMeasuredHeight();
		}
		int y = 0;
		long nextPacked = getExpandableListPosition(firstPos + 1);
		if (getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP
				&& getChildCount() > 1) {
			int bottom = getChildAt(1).getTop();
			if (bottom < pinnedHeight) {
				y = bottom - pinnedHeight;
			}
		}
		pinnedHeader.layout(0, y, pinnedWidth, y + pinnedHeight);
		pinnedVisible = true;
	}

	private void bindTitle(Object group) {
		CharSequence title = group instanceof Groupable<?> ? ((Groupable<?>) group).getTitle()
				: String.valueOf(group);
		TextView tv = findText(pinnedHeader);
		if (tv != null) {
			tv.setText(title);
		}
	}

	private static TextView findText(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				TextView tv = findText(vg.getChildAt(i));
				if (tv != null) {
					return tv;
				}
			}
		}
		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null) {
			configurePinnedHeader();
			if (pinnedVisible) {
				drawChild(canvas, pinnedHeader, getDrawingTime());
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// a tap on the pinned title goes to it, not to the row under it
		if (pinnedVisible && pinnedHeader != null
				&& ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getY() >= pinnedHeader.getTop() && ev.getY() <= pinnedHeader.getBottom()
				&& pinnedHeader.dispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
