/*
 * Narrows the width measure spec handed to LinearLayout whenever a positive maximum width is set.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenlato.app.R;

/**
 * A LinearLayout that is never wider than its maximum width (attribute maxWidth or
 * {@link #setMaxWidth(int)}; 0 means no limit), e.g. a chat bubble.
 */
public class MaxWidthLinearLayout extends LinearLayout {

	private int maxWidth = 0;

	public MaxWidthLinearLayout(Context context) {
		super(context);
	}

	public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);
		// Without the attribute this stays 0, which means no limit.
		maxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_maxWidth, 0);
		a.recycle();
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With maxWidth 200 px: EXACTLY 300 becomes EXACTLY 200, AT_MOST 150 stays as it is, and
		// UNSPECIFIED becomes AT_MOST 200.
		if (maxWidth > 0) {
			int size = MeasureSpec.getSize(widthMeasureSpec);
			int mode = MeasureSpec.getMode(widthMeasureSpec);
			if (mode == MeasureSpec.UNSPECIFIED) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
			} else if (size > maxWidth) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
