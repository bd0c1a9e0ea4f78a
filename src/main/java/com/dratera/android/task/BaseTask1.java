/*
 * Task base whose URL is the V1 API base followed by the raw task path, with none of BaseTask's
 * leading-slash trimming.
 */
package com.dratera.android.task;

import android.content.Context;

import com.dratera.android.blog.Configuration;
import com.dratera.lib.task.TaskCallback;

public abstract class BaseTask1<S, F, P> extends BaseTask<S, F, P> {

    public BaseTask1(Context ctx, TaskCallback<S, F, P> responseCallback) {
        super(ctx, responseCallback);
    }

    @Override
    protected String getUrl() {
        return Configuration.GetCapiV1Url() + getPartureUrl();
    }
}
