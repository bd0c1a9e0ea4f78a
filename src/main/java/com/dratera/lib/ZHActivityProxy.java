/*
 * Runs parts of an activity's lifecycle on its behalf. onCreate asks the ZHActivity whether to go
 * on, then either continues creation or finishes it. onResume and onPause set and clear the
 * current activity in ZHApplication. onDestroy unregisters the window from ViewServer outside
 * release builds and cancels bitmap and thread tasks tied to the activity. Titles take two calls
 * in order: continueCreate requests the window feature before the content view is set, and
 * postSetContentView then builds the TitleBar.
 */
package com.dratera.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.bitmap.AsyncBitmapManager;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.ViewServer;
import com.dratera.lib.view.OnTitleClickListner;
import com.dratera.lib.view.TitleBar;

/**
 * Proxy for {@link ZHActivity}
 * 
 */
public class ZHActivityProxy {

	public static class ProxyFactory {
		public static ZHActivityProxy createProxy() {
			return null;
		}
	}

	public void onCreate(ZHActivity activity, Bundle savedInstanceState) {
		if (activity.shouldContinueCreate(savedInstanceState)) {
			activity.continueCreate(savedInstanceState);
		} else {
			activity.finish();
		}
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
		ZHApplication.setCurrentActivity(activity);
	}

	public void onPause(Activity activity) {
		ZHApplication.setCurrentActivity(null);
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		Log.i("i", "--->destroy: " + activity.getClass().getSimpleName());
		MLog.i("ZHApp", "destroy: " + activity.getClass().getSimpleName());

		// The window is removed only in non-release builds, matching the addWindow call in
		// postSetContentView.
		if (!StaticWrapper.isRelease()) {
			ViewServer.get(activity).removeWindow(activity);
		}

		cancelTask(activity);
	}

	/**
	 * cancel all task belong to the activity.
	 * 
	 * @param activity
	 */
	public void cancelTask(Activity activity) {
		// Tasks are cancelled under both the base context and the activity itself, so tasks keyed
		// by either one are stopped.
		AsyncBitmapManager.cancelTask(activity.getBaseContext());
		AsyncBitmapManager.cancelTask(activity);

		ThreadManager.instance().cancelTask(activity, true);
		ThreadManager.instance().cancelTask(activity.getBaseContext(), true);
	}

	/**
	 * Continue activity onCreate process after setContentView()
	 * 
	 * @param activity
	 * @return the configured title bar, or null if the title type has none
	 */
	public TitleBar postSetContentView(Activity activity, int title, OnTitleClickListner listener) {

		if (!StaticWrapper.isRelease()) {
			ViewServer.get(activity).addWindow(activity);
		}

		return configTitle(activity, title, listener);
	}

	public void onTitleCreated(TitleBar titleBar) {
	}

	public void continueCreate(Activity activity, Bundle savedInstanceState, int title) {
		// 添加title支持
		switch (title) {
			case 0:
			case 2:
			case 3:
			case 5:
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
				break;
			case 1:
			case 4:
				activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				break;
		}
	}

	/**
	 * Codes 1 and 4 fill the custom title slot requested in continueCreate. Codes 2 and 3 need a
	 * custom_titile view in the content layout, and throw UnsupportedOperationException if it is
	 * absent. Any other code, such as 0 or 5, returns null.
	 */
	private TitleBar configTitle(Activity activity, int title, OnTitleClickListner listener) {
		TitleBar titleBar = null;
		switch (title) {
			case 1: {
				activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_with_image);
				titleBar = new TitleBar(activity, listener);
				break;
			}
			case 4: {
				activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_with_image);
				titleBar = new TitleBar(activity, listener);
				break;
			}
			case 2: {
				View view = activity.findViewById(R.id.custom_titile);
				if (view != null) {
					titleBar = new TitleBar(activity, listener);
				} else {
					throw new UnsupportedOperationException();
				}
				break;
			}
			case 3: {
				View view = activity.findViewById(R.id.custom_titile);
				if (view != null) {
					titleBar = new TitleBar(activity, listener);
				} else {
					throw new UnsupportedOperationException();
				}
				break;
			}
		}
		return titleBar;
	}
}
