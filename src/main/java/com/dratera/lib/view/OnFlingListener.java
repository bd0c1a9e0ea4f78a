package com.dratera.lib.view;

/**
 * Horizontal flings on a list or page, handed to whoever hosts it (e.g. a fling to the right
 * closes the screen). Each method returns true when it handled the gesture.
 */
public interface OnFlingListener {

	public boolean onFlingToLeft(float fromX, float fromY, float toX, float toY);

	public boolean onFlingToRight(float fromX, float fromY, float toX, float toY);

	/**
	 * The finger touched the view again after a fling.
	 */
	public boolean onTouchedAfterFlinged(float x, float y);
}
