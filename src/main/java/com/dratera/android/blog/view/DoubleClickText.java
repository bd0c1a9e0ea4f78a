/*
 * Passes every touch both to a GestureDetector, which reports confirmed single taps and double
 * taps to one OnTextClickListener, and to TextView's own touch handling.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view that tells single taps from double taps (links in the text still work).
 */
public class DoubleClickText extends TextView {

	public interface OnTextClickListener {
		void onClick(android.view.View view);

		void onDoubleClick(android.view.View view);
	}

	private OnTextClickListener textClickListener;
	private final GestureDetector detector;

	public DoubleClickText(Context context) {
		this(context, null);
	}

	public DoubleClickText(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (textClickListener != null) {
					textClickListener.onClick(DoubleClickText.this);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (textClickListener != null) {
					textClickListener.onDoubleClick(DoubleClickText.this);
				}
				return true;
			}
		});
	}

	/**
	 * An overload taking OnTextClickListener; the View click listener set through the other
	 * setOnClickListener is left as it was.
	 */
	public void setOnClickListener(OnTextClickListener listener) {
		textClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees the event first, and super always runs as well, so links in the text
		// keep working.
		boolean handled = detector.onTouchEvent(event);
		return super.onTouchEvent(event) || handled;
	}
}
