/*
 * Runs submitted tasks in the background on one shared worker thread, one task at a time in
 * submission order.
 */
package com.dratera.android.datacache;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncUtil {

	private static ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors
			.newFixedThreadPool(1);

	public static void submit(Runnable task) {

		threadPool.submit(task);
	}
}
