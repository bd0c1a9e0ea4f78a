package com.dratera.lib.view;

import android.view.animation.Animation;

/**
 * Animation listener that knows whether its animation runs and how often it repeated; subclasses
 * add what happens at start and end (calling super).
 */
public abstract class ZHAnimListener implements Animation.AnimationListener {

	private boolean running = false;
	private int repeats = 0;

	@Override
	public void onAnimationStart(Animation animation) {
		running = true;
		repeats = 0;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		running = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		repeats++;
	}

	public boolean isRunning() {
		return running;
	}

	public int getRepeatCount() {
		return repeats;
	}
}
