/*
 * Draws one dot per page in a centred row, the current page's dot in the active colour and the
 * rest in the inactive colour. Set the page count before the current page, because setCurrentPage
 * ignores any page outside the count.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current page's dot highlighted.
 */
public class PageControl extends View {

	private int pageCount = 0;
	private int currentPage = 0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int activeColor = 0xFFFFFFFF;
	private int inactiveColor = 0x80FFFFFF;
	private final float radius;
	private final float spacing;

	public PageControl(Context context) {
		this(context, null);
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Dot radius and gap in px. With density 2 these are 6 and 16.
		radius = 3 * density;
		spacing = 8 * density;
	}

	public void setPageCount(int count) {
		pageCount = Math.max(0, count);
		// Keeps the current page inside the new count. Going from 5 pages to 3 with page 4 current
		// moves it to page 2, and a count of 0 leaves it at 0.
		if (currentPage >= pageCount) {
			currentPage = Math.max(0, pageCount - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setCurrentPage(int page) {
		if (page < 0 || page >= pageCount) {
			return;
		}
		currentPage = page;
		invalidate();
	}

	public void setColors(int active, int inactive) {
		activeColor = active;
		inactiveColor = inactive;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width fits every dot plus the gaps between them. For example, 4 dots with radius 6
		// and spacing 16 give 48 + 48 = 96 px before padding, and the 0.5 rounds the result.
		int w = (int) (getPaddingLeft() + getPaddingRight() + pageCount * 2 * radius
				+ Math.max(0, pageCount - 1) * spacing + 0.5f);
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 0.5f);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pageCount <= 0) {
			return;
		}
		float total = pageCount * 2 * radius + (pageCount - 1) * spacing;
		// Centre of the first dot, so the row stays centred when the view is wider than it
		// measured.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < pageCount; i++) {
			paint.setColor(i == currentPage ? activeColor : inactiveColor);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + spacing;
		}
	}
}
