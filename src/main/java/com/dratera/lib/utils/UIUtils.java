/*
 * Two static shortcuts: dip-to-px conversion through DensityUtil, and hiding an activity's soft
 * keyboard through ScreenTool, which does nothing for a null activity.
 */
package com.dratera.lib.utils;

import android.app.Activity;
import android.content.Context;

import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.ScreenTool;

public class UIUtils {

	public static int dipToPx(Context context, int dip) {
		return DensityUtil.dip2px(context, dip);
	}

	public static void hideSoftkeyboard(Activity activity) {
		if (activity != null) {
			ScreenTool.HideInput(activity);
		}
	}
}
