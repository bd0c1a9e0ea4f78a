/*
 * Receiver that, for any broadcast, arms the AlarmMgrUtil alarm that later starts IMService
 * through StartServiceReceiver.
 */
package com.dratera.improtocol.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收广播后安排启动 IMService 的 alarm
 */
public class ScheduleServiceReceiver extends BroadcastReceiver {

	public ScheduleServiceReceiver() {}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmMgrUtil.scheduleServiceAlarms(context);
	}

}
