/*
 * Service launched by the alarm; it rate-limits its own runs with static timing state that is
 * shared across starts. onStartCommand does nothing when PULLABLE is false or less than CUR_PERIOD
 * has passed since LAST_REQUEST. It resets the period to MIN_PERIOD while the screen is off, and
 * records a request time only when the screen is on and a token is stored. showNotification adds
 * to a running message count and posts a notification under a fixed id, which cancelAll removes.
 */
package com.dratera.android.blog.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.zenlato.app.R;
import com.dratera.android.blog.SplashActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.ZHPullMes;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.util.Locale;

public class PullService extends Service {
	private static final String TAG = "zhpullservice";
	/**
	 * Milliseconds required between runs; it starts at AlarmUtil.MIN_PERIOD and is set back to it
	 * whenever the screen is off.
	 */
	private static int CUR_PERIOD = AlarmUtil.MIN_PERIOD;

	/** 每天检查一次是否更新频道。 */
	private static final long CHANNEL_INTERVAL = 1000l * 60 * 60 * 24;
	private static final String LAST_UPDATE_CHANNEL_TIME = "last_update_channel_time";
	/**
	 * A value of -1 means no run has happened yet, and onStartCommand then backdates it.
	 */
	private static long LAST_REQUEST = -1;
	public static boolean PULLABLE = true;

	private static int NOTIFY_ID = 1;
	public static int NOTIFY_NUMBER = 0;

	NotificationManager mNotificationManager;
	static String ns = Context.NOTIFICATION_SERVICE;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		MLog.d(TAG, "onCreate");
		super.onCreate();
		mNotificationManager = (NotificationManager) DrateRaApplication.APP_CONTEXT
				.getSystemService(ns);
	}

	@Override
	public void onDestroy() {
		MLog.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!PULLABLE) {
			return super.onStartCommand(intent, flags, startId);
		}

		if (LAST_REQUEST < 0) {
			// Backdating by CUR_PERIOD plus 10 ms makes the first diff at least 60010 against a
			// period of 60000, so the first start always passes the check.
			LAST_REQUEST = System.currentTimeMillis() - CUR_PERIOD - 10;
		}
		long cur = System.currentTimeMillis();
		long diff = cur - LAST_REQUEST;
		MLog.d(TAG, "period: " + CUR_PERIOD + " diff: " + diff);
		if (diff < CUR_PERIOD) {
			// 间隔过小，不检测
			return super.onStartCommand(intent, flags, startId);
		}

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		boolean isScreenOn = pm.isScreenOn();

		if (!isScreenOn) {
			CUR_PERIOD = AlarmUtil.MIN_PERIOD;
		}

		String at = AppPreference.getInstance().getToken();
		if (isScreenOn && !StringUtil.isNullOrEmpty(at)) {
			MLog.d(TAG, "screen is on");

			long i = DrateRaApplication.APP_PREFERENCE.getLong(
					LAST_UPDATE_CHANNEL_TIME, 0);
			long interval = System.currentTimeMillis() - i;

			// LAST_REQUEST is advanced only here, so starts with the screen off or no token do not
			// delay the next screen-on run.
			LAST_REQUEST = System.currentTimeMillis();
			MLog.d(TAG, "execute task");

		} else {
			MLog.d(TAG, "screen is off");
		}

		return super.onStartCommand(intent, flags, startId);

	}

	private void showNotification(ZHPullMes mes, int mesCount) {

		// NOTIFY_NUMBER is static and this code only adds to it, so the text shows a running
		// total; for example, calls with 2 and then 3 show 5.
		NOTIFY_NUMBER += mesCount;
		int icon = R.drawable.ic_statusbar;
		CharSequence tickerText = "合合:" + mes.alert;
		long when = System.currentTimeMillis();

		CharSequence contentTitle = "合合";
		CharSequence contentText = String.format(Locale.getDefault(),
				"您有%d条新消息，请点击查看", NOTIFY_NUMBER);

		ZHGlobalString.msgNums.updateNums(mes.number);

		MLog.e(TAG, "number:" + mes.number);
		// While an activity is recorded as current, nothing is posted apart from the log, and the
		// notification is built only when none is recorded.
		if (DrateRaApplication.getCurrentActivity() != null) {
			MLog.e(TAG,
					"dratera is current focus: "
							+ DrateRaApplication.getCurrentActivity()
									.getClass().getName());

		} else {
			Intent notificationIntent = null;
			if (DrateRaApplication.getCurrentActivity() != null) {
				notificationIntent = new Intent(getBaseContext(),
						DrateRaApplication.getCurrentActivity().getClass());
				notificationIntent
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			} else {
				notificationIntent = new Intent(getBaseContext(),
						SplashActivity.class);
			}

			PendingIntent contentIntent = PendingIntent.getActivity(
					getBaseContext(), 0, notificationIntent, 0);

			Notification notification = new Notification(icon, tickerText, when);

			notification.number = NOTIFY_NUMBER;

			notification.setLatestEventInfo(getBaseContext(), contentTitle,
					contentText, contentIntent);
			// FLAG_AUTO_CANCEL clears the notification when it is tapped, and reusing NOTIFY_ID
			// replaces any earlier one instead of stacking.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			mNotificationManager.notify(NOTIFY_ID, notification);
		}

	}

	/**
	 * This cancels only the notification with NOTIFY_ID, the single id that showNotification posts
	 * under.
	 */
	public static void cancelAll() {
		NotificationManager nm = (NotificationManager) DrateRaApplication.APP_CONTEXT
				.getSystemService(ns);

		nm.cancel(NOTIFY_ID);
	}

}
