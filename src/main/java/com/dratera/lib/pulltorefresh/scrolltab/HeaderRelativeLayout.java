package com.dratera.lib.pulltorefresh.scrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells a listener its new size, so the scroll view around it can follow the
 * header's height.
 */
public class HeaderRelativeLayout extends RelativeLayout {

	public static interface SizeListener {
		public void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private SizeListener sizeListener;

	public HeaderRelativeLayout(Context context) {
		super(context);
	}

	public HeaderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSizeListener(SizeListener listener) {
		this.sizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeListener != null) {
			sizeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
