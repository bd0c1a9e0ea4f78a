package com.dratera.android.downloads;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What the download code asks of the system (clock, network, notifications, broadcasts,
 * threads), behind one interface so it can be answered by the real services (RealSystemFacade).
 */
interface SystemFacade {

	/** The current time in milliseconds. */
	long currentTimeMillis();

	/** The type of the active network (ConnectivityManager.TYPE_*), null when none is up. */
	Integer getActiveNetworkType();

	/** Whether the active network is a mobile network that is roaming. */
	boolean isNetworkRoaming();

	/** The largest download allowed over mobile, in bytes; null for no limit. */
	Long getMaxBytesOverMobile();

	/** The download size above which the user is asked before using mobile; null for none. */
	Long getRecommendedMaxBytesOverMobile();

	void sendBroadcast(Intent intent);

	/** Whether the package belongs to the given uid. */
	boolean userOwnsPackage(int uid, String pckg) throws PackageManager.NameNotFoundException;

	void postNotification(long id, Notification notification);

	void cancelNotification(long id);

	void cancelAllNotifications();

	void startThread(Thread thread);
}
