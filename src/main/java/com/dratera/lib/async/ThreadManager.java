package com.dratera.lib.async;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background worker pool. Tasks wait in a priority queue (smaller priority first) and
 * may be filed under an owner (an activity, a transaction group...) so that everything an owner
 * started can be cancelled at once with {@link #cancelTask(Object, boolean)}.
 */
public class ThreadManager {

	private static final int CORE_POOL_SIZE = 5;

	private static ThreadManager instance;

	private final ThreadPoolExecutor executor;

	/** Owner -> tasks it started; owners are held weakly so a finished activity can go. */
	private final Map<Object, List<WeakReference<PriorityFutureTask<?>>>> owned = new WeakHashMap<Object, List<WeakReference<PriorityFutureTask<?>>>>();

	private ThreadManager() {
		final AtomicInteger count = new AtomicInteger();
		executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 30, TimeUnit.SECONDS,
				new PriorityBlockingQueue<Runnable>(16, new PriorityComprator()), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "ThreadManager #" + count.incrementAndGet());
						t.setDaemon(true);
						return t;
					}
				});
		executor.allowCoreThreadTimeOut(true);
	}

	public static synchronized ThreadManager instance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	public void execute(PriorityFutureTask<?> task) {
		execute(task, null);
	}

	/**
	 * Queues the task; with a non-null owner it is filed under it for cancelTask.
	 */
	public void execute(PriorityFutureTask<?> task, Object owner) {
		if (owner != null) {
			synchronized (owned) {
				List<WeakReference<PriorityFutureTask<?>>> list = owned.get(owner);
				if (list == null) {
					list = new ArrayList<WeakReference<PriorityFutureTask<?>>>();
					owned.put(owner, list);
				}
				for (Iterator<WeakReference<PriorityFutureTask<?>>> it = list.iterator(); it.hasNext();) {
					PriorityFutureTask<?> t = it.next().get();
					if (t == null || t.isDone()) {
						it.remove();
					}
				}
				list.add(new WeakReference<PriorityFutureTask<?>>(task));
			}
		}
		executor.execute(task);
	}

	/**
	 * Cancels every task filed under the owner that has not finished; a queued one never runs, a
	 * running one is interrupted when mayInterrupt.
	 */
	public void cancelTask(Object owner, boolean mayInterrupt) {
		if (owner == null) {
			return;
		}
		List<WeakReference<PriorityFutureTask<?>>> list;
		synchronized (owned) {
			list = owned.remove(owner);
		}
		if (list == null) {
			return;
		}
		for (WeakReference<PriorityFutureTask<?>> ref : list) {
			PriorityFutureTask<?> t = ref.get();
			if (t != null && !t.isDone()) {
				t.cancel(mayInterrupt);
				executor.remove(t);
			}
		}
	}
}
