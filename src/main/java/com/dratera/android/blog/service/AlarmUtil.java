/*
 * Starts and stops a repeating alarm that launches PullService every MIN_PERIOD, which is one
 * minute, measured on elapsed real time.
 */
package com.dratera.android.blog.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dratera.android.blog.DrateRaApplication;

public class AlarmUtil {
	private static final String LAST_ALARM = "lastAlarm";

	public static final int MIN_PERIOD = 1000 * 60;
	public static final int MAX_PERIOD = 1000 * 60 * 5;

	public static void scheduleAlarms(Context ctxt) {
		long lastAlarm = DrateRaApplication.APP_PREFERENCE.getLong(LAST_ALARM,
				0);

		// The alarm is scheduled when no time is stored (0) or the stored time is more than
		// MIN_PERIOD in the past. A time 30 seconds ago, or one in the future, skips scheduling.
		if (lastAlarm == 0
				|| (System.currentTimeMillis() > lastAlarm && System
						.currentTimeMillis() - lastAlarm > MIN_PERIOD)) {
			AlarmManager mgr = (AlarmManager) ctxt
					.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(ctxt, PullService.class);
			PendingIntent pi = PendingIntent.getService(ctxt, 0, i, 0);
			mgr.setRepeating(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + 1000, MIN_PERIOD, pi);
		}

	}

	public static void cancelAlarms(Context ctxt) {
		AlarmManager mgr = (AlarmManager) ctxt
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(ctxt, PullService.class);
		// This uses the same service intent and request code 0 as scheduleAlarms, so the
		// PendingIntent matches the one that alarm was set with.
		PendingIntent pi = PendingIntent.getService(ctxt, 0, i, 0);

		mgr.cancel(pi);
	}
}
