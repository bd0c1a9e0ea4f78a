package com.dratera.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp/sp to px and reports the screen size, from the display metrics of the system.
 */
public class DensityUtil {

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int dip2px(float dp) {
		return (int) (dp * metrics().density + 0.5f);
	}

	public static int dip2px(int dp) {
		return dip2px((float) dp);
	}

	public static int dip2px(Context context, int dp) {
		float density = context != null ? context.getResources().getDisplayMetrics().density
				: metrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int px2dip(int px) {
		return (int) (px / metrics().density + 0.5f);
	}

	public static int sp2px(int sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
	}

	/** Screen width in px. */
	public static int getWidth() {
		return metrics().widthPixels;
	}

	/** Screen height in px. */
	public static int getHeight() {
		return metrics().heightPixels;
	}

	/**
	 * Height of the status bar: measured from the window when an activity is given and laid out,
	 * otherwise the platform's status_bar_height dimension.
	 */
	public static int getStatusHeight(Context context) {
		if (context instanceof Activity) {
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			if (frame.top > 0) {
				return frame.top;
			}
		}
		Resources res = context != null ? context.getResources() : Resources.getSystem();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
