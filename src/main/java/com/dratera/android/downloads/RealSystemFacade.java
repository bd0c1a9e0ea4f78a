/*
 * Implements SystemFacade on top of real Android services. Through this one replaceable object,
 * download code reads the clock, network state, secure settings and package ownership, posts
 * notifications and starts threads. The Context is kept for later service lookups, while the
 * NotificationManager is fetched once at construction and reused by all notification methods.
 */
package com.dratera.android.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dratera.lib.util.MLog;

class RealSystemFacade implements SystemFacade {
    private Context mContext;
    private NotificationManager mNotificationManager;

    public RealSystemFacade(Context context) {
        mContext = context;
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns a ConnectivityManager TYPE_* value for the active network, or null when the
     * connectivity service is unavailable or no network is connected.
     */
    @Override
    public Integer getActiveNetworkType() {
        ConnectivityManager connectivity =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            MLog.w("DownloadManager", "couldn't get connectivity manager");
            return null;
        }

        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null) {
            if (Constants.LOGVV) {
                MLog.v("DownloadManager", "network is not available");
            }
            return null;
        }
        return activeInfo.getType();
    }

    @Override
    public boolean isNetworkRoaming() {
        ConnectivityManager connectivity =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isRoaming = false;
        if (connectivity == null) {
            MLog.w("DownloadManager", "couldn't get connectivity manager");
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            boolean isMobile =
                    (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) ? true
                            : false;
            TelephonyManager tm =
                    (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            isRoaming = isMobile && tm.isNetworkRoaming();
            if (Constants.LOGVV && isRoaming) {
                MLog.v("DownloadManager", "network is roaming");
            }
        }
        return isRoaming;
    }

    /**
     * Reads a secure system setting; null means the setting is not defined.
     */
    @Override
    public Long getMaxBytesOverMobile() {
        try {
            return Settings.Secure
                    .getLong(mContext.getContentResolver(), "download_manager_max_bytes_over_mobile");
        } catch (Settings.SettingNotFoundException exc) {
            return null;
        }
    }

    @Override
    public Long getRecommendedMaxBytesOverMobile() {
        try {
            return Settings.Secure.getLong(mContext.getContentResolver(),
                    "download_manager_recommended_max_bytes_over_mobile");
        } catch (Settings.SettingNotFoundException exc) {
            return null;
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        mContext.sendBroadcast(intent);
    }

    /**
     * True only when the installed package's uid equals uid; an unknown package throws
     * NameNotFoundException to the caller.
     */
    @Override
    public boolean userOwnsPackage(int uid, String packageName) throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager().getApplicationInfo(packageName, 0).uid == uid;
    }

    /**
     * The long id is narrowed to int, so only its low 32 bits count. For example, 4294967297 posts
     * under id 1, and cancelNotification must be given the same id to remove it.
     */
    @Override
    public void postNotification(long id, Notification notification) {
        mNotificationManager.notify((int) id, notification);
    }

    @Override
    public void cancelNotification(long id) {
        mNotificationManager.cancel((int) id);
    }

    @Override
    public void cancelAllNotifications() {
        mNotificationManager.cancelAll();
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }

}
