/*
 * A banner that cycles through banner items by flipping two stacked image views around the X axis.
 * setContent or start schedules a handler message, and each handled message runs one flip and
 * schedules the next after interval. Each message carries the startTime it was sent under and is
 * ignored if startTime has since changed, so stop works by setting startTime to -1. curItem
 * becomes the item just flipped in once its in-animation ends.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.square.ZHBannerData;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;
import java.util.Locale;

public class RotateX extends FrameLayout implements Bannerable,
		MyHandler.HandlerListener {
	private static final String TAG = "rotatex";
	private int interval;
	private int duration;
	private int rotateCount = 0;
	private int dpWidth = 320;
	private int dpHeight = 48;
	private AnimRotate3dX inAnimation;

	private AnimRotate3dX outAnimation;
	private ZHBannerData rotateInItem;
	/**
	 * Start time in seconds since the epoch; 0 means never started and -1 means stopped, and both
	 * let rotation start again.
	 */
	private int startTime;
	private ArrayList<ZHBannerData> items = null;
	private ZHBannerData curItem;
	private static final int MSG_START = 600;
	/**
	 * All messages go through this handler, so stop can remove them with one call.
	 */
	private final Handler handler = new MyHandler(this);
	private int pxWidth;
	private int pxHeight;
	private final ImageView iv1;
	private final ImageView iv2;

	public RotateX(Context context) {
		this(context, null);
	}

	public RotateX(Context context, AttributeSet attrs) {
		super(context, attrs);
		interval = 6000;
		duration = 1000;
		// 按背景图的宽高比计算显示尺寸
		Bitmap bannerSrcImg = BitmapFactory.decodeResource(
				context.getResources(),
				R.drawable.bannar);
		pxWidth = DensityUtil.getWidth();
		// Height follows the bundled banner image's aspect ratio at full screen width, e.g. width
		// 1080 and a 640x96 image give 162 px.
		pxHeight = (int) ((double) pxWidth * bannerSrcImg.getHeight() / bannerSrcImg
				.getWidth());
		dpWidth = DensityUtil.px2dip(pxWidth);
		dpHeight = DensityUtil.px2dip(pxHeight);
		iv1 = new ImageView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				pxWidth, pxHeight);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		iv1.setLayoutParams(params);
		iv1.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(this.iv1);
		iv2 = new ImageView(context);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				pxWidth, pxHeight);
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		iv2.setLayoutParams(params1);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);
		iv2.setImageResource(R.drawable.bannar);
		addView(this.iv2);
		init();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case MSG_START:
			long st = msg.arg2;
			MLog.d(TAG, startTime + "  " + st);
			// A message whose start time no longer matches was sent before a stop or restart, and
			// is dropped.
			if (st == startTime && st >= 0) {
				rotate(duration);
				sendRotateMessage(interval);
			}
			break;
		default:
		}
		return true;
	}

	@Override
	public int GetLayoutHeight() {
		return pxHeight;
	}

	private void init() {
		// The outgoing view turns from flat to -90 degrees and the incoming one from 90 degrees to
		// flat.
		outAnimation = new AnimRotate3dX(0.0f, -90, dpWidth, dpHeight);
		inAnimation = new AnimRotate3dX(90.0f, 0.0f, dpWidth, dpHeight);

		// 动画结束后保持最终状态
		outAnimation.setFillAfter(true);
		inAnimation.setFillAfter(true);
		inAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				curItem = rotateInItem;
				MLog.d(TAG, "rotate ended");
			}
		});
	}

	/**
	 * interval and duration arrive in seconds and are kept in milliseconds.
	 */
	@Override
	public void setContent(ArrayList<ZHBannerData> content, int anitype,
			int interval, int duration) {
		this.items = content;
		this.interval = interval * 1000;
		this.duration = duration * 1000;
		outAnimation.setDuration(this.duration);
		inAnimation.setDuration(this.duration);
		tryStartRotate();
	}

	@Override
	public ZHBannerData getCurItem() {
		return curItem;
	}

	@Override
	public void start() {
		MLog.d(TAG, "started");
		if (curItem != null) {
			ImageWorkFactory.getFetcher().loadImage(curItem.pic, iv2,
					R.drawable.bannar);

			// A running rotation is left alone; otherwise it restarts with the first flip after
			// half an interval.
			if (startTime <= 0) {
				startTime = (int) (System.currentTimeMillis() / 1000);
				sendRotateMessage(interval / 2);
			}
		} else {
			tryStartRotate();
		}
	}

	/**
	 * Starts only when not running and there are items and positive timings, with the first flip
	 * after 1 ms.
	 */
	private void tryStartRotate() {
		if (startTime <= 0 && canRotate()) {
			int st = (int) (System.currentTimeMillis() / 1000);
			if (st != startTime) {
				startTime = st;
				sendRotateMessage(1);
			}
		}
	}

	private boolean canRotate() {
		return items != null && items.size() > 0 && interval > 0 && duration > 0;
	}

	/**
	 * 不管有多少个，都用两个ImageView交替来翻转。
	 */
	private void rotate(long duration) {
		MLog.d(TAG, "rotate started");
		if (items != null) {
			int size = items.size();
			if (size > 0) {
				// Cycles through the items, e.g. with 3 items rotateCount 0 flips item 2 out and
				// item 0 in, and rotateCount 1 flips 0 out and 1 in.
				int index = rotateCount % size;
				int preIndex = (index + size - 1) % size;
				String log = String.format(Locale.getDefault(),
						"size %d rotate to %d.", size, index);
				MLog.d(TAG, log);
				rotateInItem = items.get(index);
				ZHBannerData preItem = items.get(preIndex);
				String url = rotateInItem.pic;
				String preUrl = preItem.pic;

				inAnimation.setDuration(duration);
				outAnimation.setDuration(duration);

				// The two views take turns: on even counts iv1 shows the new item and iv2 the old
				// one, and on odd counts they swap.
				if (rotateCount % 2 == 0) {
					ImageWorkFactory.getFetcher().loadImage(url, iv1,
							R.drawable.bannar);
					ImageWorkFactory.getFetcher().loadImage(preUrl, iv2,
							R.drawable.bannar);
					iv2.startAnimation(outAnimation);
					iv1.startAnimation(inAnimation);
				} else {
					ImageWorkFactory.getFetcher().loadImage(url, iv2,
							R.drawable.bannar);
					ImageWorkFactory.getFetcher().loadImage(preUrl, iv1,
							R.drawable.bannar);
					iv1.startAnimation(outAnimation);
					iv2.startAnimation(inAnimation);
				}
				rotateCount++;
				MLog.d(TAG, String.valueOf(rotateCount));
			}
		}
	}

	/**
	 * Removes all pending messages and animations; setting startTime to -1 lets start or
	 * setContent begin a new cycle.
	 */
	@Override
	public void stop() {
		handler.removeCallbacksAndMessages(null);
		iv1.clearAnimation();
		iv2.clearAnimation();
		startTime = -1;
		MLog.d(TAG, "stopped");
	}

	/**
	 * Rotates a view around a horizontal axis set half its height behind it, so the two views turn
	 * like the faces of a box.
	 */
	private class AnimRotate3dX extends Animation {
		/**
		 * 3D相机进行操作
		 */
		private Camera mCamera;
		private final float mFromDegree;
		private final float mToDegree;
		private final float dpWidth;
		private final float dpHeight;

		public AnimRotate3dX(final float fromDegree, final float toDegree,
				float width, float height) {
			mFromDegree = fromDegree;
			mToDegree = toDegree;
			dpWidth = width;
			dpHeight = height;
		}

		@Override
		public void initialize(final int width, final int height,
				final int parentWidth, final int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// The camera is created here, so applyTransformation relies on the animation being
			// initialized first.
			mCamera = new Camera();
		}

		// 绕X轴翻转，接近90度时直接按90度处理
		@Override
		protected void applyTransformation(final float interpolatedTime,
				final Transformation t) {
			final float FromDegree = mFromDegree;
			float degrees = FromDegree
					+ (mToDegree - mFromDegree) * interpolatedTime;
			final Matrix matrix = t.getMatrix();
			// Half the banner height in pixels, e.g. 48dp at density 3 gives 72.
			float translate = dpHeight
					* DrateRaApplication.APP_RESOURCE.getDisplayMetrics().density / 2;
			float disappearAngle = 80;
			// Past 80 degrees the view is shown edge-on at exactly ±90, with no depth offset.
			if (degrees <= -disappearAngle) {
				degrees = -90;
				mCamera.save();
				mCamera.rotateX(degrees);
				mCamera.getMatrix(matrix);
				mCamera.restore();
			} else if (degrees >= disappearAngle) {
				degrees = 90;
				mCamera.save();
				mCamera.rotateX(degrees);
				mCamera.getMatrix(matrix);
				mCamera.restore();
			} else {
				// Moving the camera by translate along Z before and after the rotation puts the
				// rotation axis at that depth.
				mCamera.save();
				mCamera.translate(0, 0, translate);
				mCamera.rotateX(degrees);
				mCamera.translate(0, 0, -translate);
				mCamera.getMatrix(matrix);
				mCamera.restore();
			}
			// This moves the transformation origin to (half the width, translate) and back around
			// the camera matrix.
			float pivotX = dpWidth
					* DrateRaApplication.APP_RESOURCE.getDisplayMetrics().density / 2;
			matrix.preTranslate(-pivotX, -translate);
			matrix.postTranslate(pivotX, translate);
		}
	}

	/**
	 * arg2 records the current startTime so handleMessage can tell whether the message is still
	 * valid.
	 */
	private void sendRotateMessage(long interval) {
		Message msg = handler.obtainMessage();
		msg.arg1 = MSG_START;
		msg.arg2 = startTime;
		handler.sendMessageDelayed(msg, interval);
	}

	@Override
	public View getView() {
		return this;
	}
}
