// Stand-in for the Umeng analytics SDK (no registry serves it): only the members the app calls.
// Nothing is sent anywhere; each event is written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.v(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.v(TAG, "pause " + context.getClass().getName());
	}

	public static void onPageStart(String page) {
		Log.v(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.v(TAG, "page end " + page);
	}
}
