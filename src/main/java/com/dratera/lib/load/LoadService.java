package com.dratera.lib.load;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Runs the load queues: each manager registered in ZHLoadManager that has no context yet gets the
 * application context and a main-thread handler when the service is created; each start (a load
 * added or restarted) lets the managers fill their free slots.
 */
public class LoadService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (LoadService.class) {
			Handler handler = new Handler(getMainLooper());
			ZHLoadManager lm = ZHLoadManager.Instance();
			for (Class<?> c : lm.getMgrClasses()) {
				BaseLoadMgr<?> mgr = lm.getLoadMgr(c);
				if (mgr != null && mgr.context == null) {
					mgr.init(getApplicationContext(), handler);
				}
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ZHLoadManager lm = ZHLoadManager.Instance();
		for (Class<?> c : lm.getMgrClasses()) {
			BaseLoadMgr<?> mgr = lm.getLoadMgr(c);
			if (mgr != null) {
				mgr.tryFetchLoad();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
