/*
 * On any broadcast it receives, the receiver logs it and asks AlarmUtil to schedule the repeating
 * PullService alarm.
 */
package com.dratera.android.blog.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratera.lib.util.MLog;

public class OnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MLog.d("zhpullservice", "on boot reveiver.");
        AlarmUtil.scheduleAlarms(context);
    }
}
