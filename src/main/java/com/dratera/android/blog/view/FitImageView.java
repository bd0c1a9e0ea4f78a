/*
 * Widens the view to the drawable's aspect ratio at its current height. When a drawable arrives
 * whose minimum size differs from the last one, that frame is skipped, the layout width is set and
 * a new layout is requested. The next pass then draws at the new size.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitImageView extends ImageView {

	private Drawable curDrawable = null;

	public FitImageView(Context context) {
		super(context);
	}

	public FitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public FitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		boolean doDraw = true;
		// Example: height 200 with a 300×150 drawable gives width 200*300/150 = 400. A new
		// drawable whose minimum size matches the stored one is drawn straight away, and
		// curDrawable is not updated.
		if (drawable != curDrawable && drawable != null) {
			int oldMinWidth = curDrawable == null ? 0 : curDrawable
					.getMinimumWidth();
			int oldMinHeight = curDrawable == null ? 0 : curDrawable
					.getMinimumHeight();
			if (drawable.getMinimumWidth() != oldMinWidth
					|| drawable.getMinimumHeight() != oldMinHeight) {
				curDrawable = drawable;
				doDraw = false;
				int minh = drawable.getMinimumHeight();
				int minw = drawable.getMinimumWidth();
				if (minh > 0 && minw > 0) {
					int width = getHeight() * minw / minh;
					if (getLayoutParams().width != width) {
						getLayoutParams().width = width;
					}
				}
				requestLayout();
			}
		}
		if (doDraw) {
			super.onDraw(canvas);
		}
	}
}
