package com.dratera.lib.task;

/**
 * What a task tells its caller, always on the main thread: onSuccess with the parsed data or
 * onFailure (F is a com.dratera.lib.async.http.Failture for the app's tasks), then onFinish.
 *
 * @param <S> success data
 * @param <F> failure
 * @param <P> progress
 */
public abstract class TaskCallback<S, F, P> {

	public abstract void onSuccess(S content);

	public abstract void onFailure(F failture);

	private volatile long finishedAt;

	/**
	 * After onSuccess or onFailure; callers that hide a progress view override it. Records when
	 * the task ended.
	 */
	public void onFinish() {
		finishedAt = System.currentTimeMillis();
	}

	/** When onFinish last ran (ms), 0 before that. */
	public long getFinishedAt() {
		return finishedAt;
	}
}
