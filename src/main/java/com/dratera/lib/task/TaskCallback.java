package com.dratera.lib.task;

import com.dratera.lib.util.MLog;

/**
 * What a task tells its caller, on the main thread (on a thread set by
 * HttpTask.runOnCallerThread: there, before the start returns): onSuccess with the parsed data or
 * onFailure (F is a com.dratera.lib.async.http.Failture for the app's tasks), then onFinish.
 *
 * @param <S> success data
 * @param <F> failure
 * @param <P> progress
 */
public abstract class TaskCallback<S, F, P> {

	public abstract void onSuccess(S content);

	public abstract void onFailure(F failture);

	/** After onSuccess or onFailure; callers that hide a progress view override it. */
	public void onFinish() {
		MLog.v("TaskCallback", getClass().getName() + " finished");
	}
}
