package com.dratera.lib.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts tasks and keeps the ones still running, so they can all be cancelled at once (when the
 * IM session drops).
 */
public class TaskManager {

	private static final List<HttpTask<?, ?, ?>> running = new ArrayList<HttpTask<?, ?, ?>>();

	/** Runs the task, giving it the context when it has none. */
	public static void addTask(HttpTask<?, ?, ?> task, Context context) {
		if (task == null) {
			return;
		}
		if (task.context == null) {
			task.context = context;
		}
		synchronized (running) {
			running.add(task);
		}
		task.execute();
	}

	static void remove(HttpTask<?, ?, ?> task) {
		synchronized (running) {
			running.remove(task);
		}
	}

	public static int runningCount() {
		synchronized (running) {
			return running.size();
		}
	}

	public static void cancelAll() {
		List<HttpTask<?, ?, ?>> copy;
		synchronized (running) {
			copy = new ArrayList<HttpTask<?, ?, ?>>(running);
			running.clear();
		}
		for (HttpTask<?, ?, ?> t : copy) {
			t.cancel();
		}
	}
}
