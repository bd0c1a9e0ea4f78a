/*
 * Task base that targets the M API base URL plus the raw task path. It also offers the constructor
 * that sets the cancel flag passed up to HttpTask.
 */
package com.dratera.android.task;

import android.content.Context;

import com.dratera.android.blog.Configuration;
import com.dratera.lib.task.TaskCallback;

public abstract class BaseTaskM<S,F,P> extends BaseTask<S, F, P> {

	public BaseTaskM(Context ctx, TaskCallback<S, F, P> responseCallback) {
		super(ctx, responseCallback);
	}
	
	   
	public BaseTaskM(Context ctx, TaskCallback<S, F, P> responseCallback,
			boolean cancel) {
		super(ctx, responseCallback, cancel);
	}


	@Override
	protected String getUrl() {
		return Configuration.GetMApiUrl()+getPartureUrl();
	}
}
