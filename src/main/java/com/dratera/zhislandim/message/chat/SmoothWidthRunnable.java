/*
 * Widens or narrows view1 from oldWidth1 to newWidth1 over about 100 ms, setting view2's width to
 * oldWidth2 minus the same offset. It reposts itself on the handler every 11 ms. Each frame writes
 * RelativeLayout params for both views, so both must sit in a RelativeLayout and carry non-null
 * tags for the logging. The callback's onMiddle and onFinished are posted rather than called
 * inline.
 */
package com.dratera.zhislandim.message.chat;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratera.lib.util.MLog;

/**
 * 逐步改变指定 View 的宽度
 * 
 */
public class SmoothWidthRunnable implements Runnable {

	static final String TAG = "smooth";
	static final int ANIMATION_FPS = 11;
	static final int ANIMATION_DURATION_MS = 100;

	private final Interpolator interpolator;
	private final Handler handler;

	private boolean continueRunning = true;
	private long startTime = -1;
	/**
	 * Stays -1 until the first animated frame, which keeps the end check from matching before any
	 * width has been set.
	 */
	private int currentWidth = -1;
	private boolean middleCalled = false;
	private TextView view;
	private final int oldWidth1;
	private final int newWidth1;
	private TextView view2;
	private final int oldWidth2;

	private WidthCallback callback;

	SmoothWidthRunnable(Handler handler, TextView view1,TextView view2, int oldWidth1,
			int newWidth1,int oldWidth2, WidthCallback callback) {

		this.handler = handler;
		this.callback = callback;
		this.view = view1;
		this.oldWidth1 = oldWidth1;
		this.newWidth1 = newWidth1;
		this.view2 = view2;
		this.oldWidth2 = oldWidth2;
		this.interpolator = new AccelerateInterpolator();
	}

	@Override
	public void run() {

		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			// Elapsed time is scaled to 0–1000 over 100 ms and clamped. The middle callback fires
			// once, on the first frame from about 46 ms on, and is posted rather than called inline.
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
					/ ANIMATION_DURATION_MS;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			// 在执行到中间时，进行回调
			if (normalizedTime > 450 && !middleCalled) {
				middleCalled = true;
				if (callback != null) {

					handler.post(new Runnable() {

						@Override
						public void run() {
							callback.onMiddle();
						}
					});
				}
			}

			// 宽度过渡过程
			int delta = Math.round((newWidth1 - oldWidth1)
					* interpolator.getInterpolation(normalizedTime / 1000f));

			MLog.d(TAG, "delta: " + delta);
			// Example: oldWidth1 100, newWidth1 300 at 50 ms gives delta 0.25 × 200 = 50, so view1
			// becomes 150 and view2, starting at 200, becomes 150.
			currentWidth = oldWidth1 + delta;

			RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams)view.getLayoutParams();
			rllp.width = currentWidth;
			view.setLayoutParams(rllp);
			
			MLog.d(TAG, view.getTag().toString() + ": " + view.getWidth () + "::" +currentWidth + "::" + newWidth1);

			// A negative delta (view1 shrinking) makes view2 grow; a delta larger than oldWidth2
			// leaves view2 at 0 rather than a negative width.
			int delta2 = oldWidth2 - delta;
			if (delta2 < 0) {
				delta2 = 0;
			}
			RelativeLayout.LayoutParams rllp2 = (RelativeLayout.LayoutParams)view2.getLayoutParams();
			rllp2.width = delta2;
			
			
			view2.setLayoutParams(rllp2);

			MLog.d(TAG, view2.getTag().toString() + ": " + view2.getWidth() + "::" +delta2);
		}

		// 结束后进行回调
		if (continueRunning && newWidth1 != view.getWidth() && currentWidth != newWidth1) {

			handler.postDelayed(this, ANIMATION_FPS);
		} else {

			if (callback != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.onFinished();
					}
				});
			}
		}
	}

	/**
	 * 宽度改变时的回调，包括过渡时间在内的两个方法
	 * 
	 */
	interface WidthCallback {
		/**
		 * 中间调用
		 */
		void onMiddle();

		/**
		 * 完成后调用
		 */
		void onFinished();
	}
}
