/*
 * Task base that sends requests to the G API base URL, appending the task path directly without
 * trimming a leading slash.
 */
package com.dratera.android.task;

import android.content.Context;

import com.dratera.android.blog.Configuration;
import com.dratera.lib.task.TaskCallback;

public abstract class BaseTaskG <S, F, P> extends BaseTask  <S, F, P> {
	   
	public BaseTaskG(Context ctx, TaskCallback<S, F, P> responseCallback) {
		super(ctx, responseCallback);
	}

	
	@Override
	protected String getUrl() {
		return Configuration.GetGApiUrl() + getPartureUrl();
	}
}
