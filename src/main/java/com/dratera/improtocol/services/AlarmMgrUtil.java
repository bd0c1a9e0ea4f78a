/*
 * Arms and cancels a one-shot alarm that broadcasts to StartServiceReceiver, which then starts
 * IMService.
 */
package com.dratera.improtocol.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmMgrUtil {
	public static void scheduleServiceAlarms(Context context){
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, StartServiceReceiver.class);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent for this receiver and request code
		// 0, so only the newest alarm stays armed.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		// start the service in 5 seconds
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000 * 5, pending);
	}
	
	public static void cancelAlarms(Context context) {
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, StartServiceReceiver.class);
		// PendingIntent matching ignores flags, so the same intent and request code 0 find the
		// alarm armed above.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		mgr.cancel(pi);
	}
}
