package com.dratera.lib.load;

import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.lib.data.DataResolver;

import java.lang.reflect.Field;

/**
 * Host side of the send queues in tests. On a device every start of the app is a new process:
 * the load service has not yet handed its managers this Application, no observer of an earlier
 * run listens, and loads an earlier run left queued are its own. In one test JVM those statics
 * outlive each test, so a test that runs the queue starts from what a new process has.
 */
public final class FreshProcess {

	private FreshProcess() {
	}

	public static void sendQueues() throws Exception {
		Field ready = LoadService.class.getDeclaredField("managersReady");
		ready.setAccessible(true);
		ready.setBoolean(null, false);
		Field resolver = DataResolver.class.getDeclaredField("instance");
		resolver.setAccessible(true);
		resolver.set(null, null);
		OrmDBHelper.getHelper().getPostActivityDao().deleteBuilder().delete();
		OrmDBHelper.getHelper().getPostSupDemDao().deleteBuilder().delete();
	}
}
