/*
 * Drives an accelerating 100 ms transition from oldValue to newValue by reposting itself on the
 * handler every 11 ms. The first run only records the start time. Later runs pass the eased offset
 * to onChange, call onMiddle once past the halfway point, and stop when reachEnd returns true. At
 * that point onFinished is posted.
 */
package com.dratera.zhislandim.message.chat;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 在旧值与新值之间逐步过渡，具体变化由子类实现
 * 
 */
abstract class Smooth implements Runnable {

	static final String TAG = "smooth";
	static final int ANIMATION_FPS = 11;
	static final int ANIMATION_DURATION_MS = 100;

	private final Interpolator interpolator;
	protected final Handler handler;

	private boolean continueRunning = true;
	private long startTime = -1;
	private boolean middleCalled = false;
	protected final int newValue;
	protected final int oldValue;

	Smooth(Handler handler, int newValue, int oldValue) {
		this.handler = handler;
		interpolator = new AccelerateInterpolator();
		this.newValue = newValue;
		this.oldValue = oldValue;
	}

	@Override
	public void run() {

		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			// Elapsed time is scaled to 0–1000 over 100 ms. At 50 ms this gives 500, and the
			// accelerate curve (t²) maps 0.5 to 0.25. So moving from 0 to 200 yields a delta of
			// 50.
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
					/ ANIMATION_DURATION_MS;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			// 在执行到中间时，进行回调
			if (normalizedTime > 450 && !middleCalled) {
				middleCalled = true;
				onMiddle();
			}

			// 过渡过程
			int delta = Math.round((newValue - oldValue)
					* interpolator.getInterpolation(normalizedTime / 1000f));

			onChange(delta);
		}

		// reachEnd is checked even after the first run, before any onChange, so a subclass already
		// at its end finishes without a step.
		if (continueRunning && reachEnd() == false) {
			handler.postDelayed(this, ANIMATION_FPS);
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					onFinished();
				}
			});
		}
	}

	/**
	 * 中间调用，子类可重写
	 */
	protected void onMiddle() {
	}

	/**
	 * 完成后调用，子类可重写
	 */
	protected void onFinished() {
	}

	/**
	 * 过渡过程调用，子类必须重写该方法实现过渡过程
	 * 
	 * @param delta
	 */
	protected abstract void onChange(int delta);

	/**
	 * 判断过渡过程是否达到终点，子类必须重写该方法实现动画停止与否判断
	 * 
	 * @return true，reach end
	 */
	protected abstract boolean reachEnd();
}
