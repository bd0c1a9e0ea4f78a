package com.dratera.lib.async;

import java.util.concurrent.FutureTask;

/**
 * A FutureTask with a priority for {@link ThreadManager}'s queue: smaller values run first
 * (see {@link PriorityComprator}).
 */
public class PriorityFutureTask<V> extends FutureTask<V> {

	public int priority;

	public PriorityFutureTask(Runnable runnable, V result, int priority) {
		super(runnable, result);
		this.priority = priority;
	}
}
