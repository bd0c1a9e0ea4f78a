/*
 * Measures and places children in rows, with the same break rule in both passes. A row ends when
 * it already holds childRowCount children, or when the next child plus horizontalInterval would
 * pass the inner width. onMeasure adds up the row heights (each the tallest child of its row) with
 * verticalInterval between rows and reports the widest row as the width. onLayout then walks the
 * children again and puts each at its row's top. GONE children take no place, and the setters call
 * requestLayout because both passes read their fields.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when a row is full: after
 * childRowCount children, or when the next child does not fit the width. With a child size set,
 * every child is a square of that size.
 */
public class AutoWrapViewGroup extends ViewGroup {

	private int childRowCount = 0;
	private int childSize = 0;
	private int horizontalInterval = 0;
	private int verticalInterval = 0;

	public AutoWrapViewGroup(Context context) {
		super(context);
	}

	public AutoWrapViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** children per row; 0 or less: as many as fit */
	public void setChildRowCount(int count) {
		childRowCount = count;
		requestLayout();
	}

	/** side of each (square) child in px; 0 or less: children measure themselves */
	public void setChildSize(int size) {
		childSize = size;
		requestLayout();
	}

	public void setHorizontalInterval(int interval) {
		horizontalInterval = interval;
		requestLayout();
	}

	public void setVerticalInterval(int interval) {
		verticalInterval = interval;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit (UNSPECIFIED), all children go in one row unless childRowCount
		// breaks it.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize
				- getPaddingLeft() - getPaddingRight();

		int x = 0;
		int rowHeight = 0;
		int inRow = 0;
		int usedWidth = 0;
		int height = 0;
		boolean any = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureOne(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Example: inner width 300, children 100 wide, interval 10. The first two end at x 100
			// and 210; the third would end at 320 > 300, so a new row starts. The first child of a
			// row is never moved on, even when it is wider than the row.
			if (inRow > 0 && ((childRowCount > 0 && inRow >= childRowCount)
					|| x + horizontalInterval + cw > maxWidth)) {
				height += rowHeight + verticalInterval;
				x = 0;
				rowHeight = 0;
				inRow = 0;
			}
			if (inRow > 0) {
				x += horizontalInterval;
			}
			x += cw;
			usedWidth = Math.max(usedWidth, x);
			rowHeight = Math.max(rowHeight, ch);
			inRow++;
			any = true;
		}
		// Only the last row's height is still missing here. With no visible child the height stays
		// 0 and no interval is added.
		if (any) {
			height += rowHeight;
		}
		int w = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	private void measureOne(View child, int widthMeasureSpec, int heightMeasureSpec) {
		if (childSize > 0) {
			int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
			child.measure(spec, spec);
		} else {
			// measureChild passes the parent specs less padding, so wrap_content children size
			// themselves within this view.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// maxRight is relative to this view, like the positions given to layout, so this test
		// matches the one in onMeasure against width minus padding.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int inRow = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Rows must break exactly as in onMeasure, or children would land outside the measured
			// height.
			int nextX = inRow > 0 ? x + horizontalInterval : x;
			if (inRow > 0 && ((childRowCount > 0 && inRow >= childRowCount)
					|| nextX + cw > maxRight)) {
				y += rowHeight + verticalInterval;
				x = getPaddingLeft();
				nextX = x;
				rowHeight = 0;
				inRow = 0;
			}
			child.layout(nextX, y, nextX + cw, y + ch);
			x = nextX + cw;
			rowHeight = Math.max(rowHeight, ch);
			inRow++;
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added without layout params wrap their content.
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
