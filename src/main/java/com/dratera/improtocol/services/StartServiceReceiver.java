/*
 * Target of the alarm armed by AlarmMgrUtil; for any broadcast it starts IMService, creating it if
 * it is not already running.
 */
package com.dratera.improtocol.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受广播来启动service
 */
public class StartServiceReceiver extends BroadcastReceiver {

	public StartServiceReceiver() {
		super();
	}  
		
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, IMService.class);
		context.startService(service);
	}

}
