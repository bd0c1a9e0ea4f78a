package com.dratera.lib.bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the image loads on their own small pool and files each under the context of the view it
 * is for, so leaving a screen drops the loads it still waits for.
 */
public class AsyncBitmapManager {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncBitmap #" + count.incrementAndGet());
			t.setDaemon(true);
			t.setPriority(Thread.NORM_PRIORITY - 1);
			return t;
		}
	});

	private static final Map<Object, List<WeakReference<Future<?>>>> tasks = new WeakHashMap<Object, List<WeakReference<Future<?>>>>();

	/** Starts the job, filed under owner (null: not cancellable by owner). */
	public static Future<?> execute(Object owner, Runnable job) {
		Future<?> f = executor.submit(job);
		if (owner != null) {
			synchronized (tasks) {
				List<WeakReference<Future<?>>> list = tasks.get(owner);
				if (list == null) {
					list = new ArrayList<WeakReference<Future<?>>>();
					tasks.put(owner, list);
				}
				for (Iterator<WeakReference<Future<?>>> it = list.iterator(); it.hasNext();) {
					Future<?> old = it.next().get();
					if (old == null || old.isDone()) {
						it.remove();
					}
				}
				list.add(new WeakReference<Future<?>>(f));
			}
		}
		return f;
	}

	/** Cancels the loads filed under the owner that have not finished. */
	public static void cancelTask(Object owner) {
		if (owner == null) {
			return;
		}
		List<WeakReference<Future<?>>> list;
		synchronized (tasks) {
			list = tasks.remove(owner);
		}
		if (list != null) {
			for (WeakReference<Future<?>> ref : list) {
				Future<?> f = ref.get();
				if (f != null) {
					f.cancel(true);
				}
			}
		}
	}
}
