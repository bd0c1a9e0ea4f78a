/*
 * Gallery for the picture viewer where each fling moves exactly one picture, as a DPAD key press
 * would, instead of a free scroll. A single tap is also passed to the GalleryListener set through
 * setGestureListener.
 */
package com.dratera.lib.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A full-screen picture gallery: a fling moves exactly one picture on, and a single tap is
 * reported to the GalleryListener.
 */
@SuppressWarnings("deprecation")
public class NewsGallery extends Gallery {

	/**
	 * Null until set; taps are then only handled by Gallery.
	 */
	private GalleryListener gestureListener;

	public NewsGallery(Context context) {
		super(context);
	}

	public NewsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGestureListener(GalleryListener listener) {
		this.gestureListener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right (e2 further right than e1) goes back one picture; without both
		// events it moves forward.
		boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
		// Returning true keeps Gallery's own fling from also scrolling.
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (gestureListener != null) {
			gestureListener.onSingleTabUp();
		}
		return super.onSingleTapUp(e);
	}
}
