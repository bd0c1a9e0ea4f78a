package com.dratera.lib;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Base of the app's Application: the single instance, the app style the lib views and FileManager
 * read, and the activity in the foreground (set by ZHActivityProxy between onResume and onPause).
 */
public abstract class ZHApplication extends Application {

	public static ZHApplication INSTANCE;

	private static WeakReference<Activity> currentActivity;

	private AppStyle appStyle;

	@Override
	public void onCreate() {
		INSTANCE = this;
		appStyle = createAppStyle();
		super.onCreate();
	}

	/**
	 * The style of the app: root folder on external storage, list and pull-to-refresh colours.
	 */
	protected abstract AppStyle createAppStyle();

	public AppStyle getAppStyle() {
		return appStyle;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity == null ? null : new WeakReference<Activity>(activity);
	}

	/**
	 * The resumed activity, or null when none is in the foreground.
	 */
	public static Activity getCurrentActivity() {
		WeakReference<Activity> ref = currentActivity;
		return ref == null ? null : ref.get();
	}
}
