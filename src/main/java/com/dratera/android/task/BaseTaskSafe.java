/*
 * Task base that targets the safe API base URL followed by getPartureUrl(), joined directly
 * without removing a leading slash.
 */
package com.dratera.android.task;

import android.content.Context;

import com.dratera.android.blog.Configuration;
import com.dratera.lib.task.TaskCallback;

public abstract class BaseTaskSafe  <S, F, P> extends BaseTask<S, F, P> {
	   
	public BaseTaskSafe(Context ctx, TaskCallback<S, F, P> responseCallback) {
		super(ctx, responseCallback);
	}


	@Override
	protected String getUrl() {
		return Configuration.GetCapiSafeUrl()
				+ getPartureUrl();
	}
	
	
}
