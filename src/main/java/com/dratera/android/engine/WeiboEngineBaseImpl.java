package com.dratera.android.engine;

import android.content.Context;

import com.dratera.android.task.BaseTask;
import com.dratera.lib.task.TaskManager;

public class WeiboEngineBaseImpl implements WeiboEngineBase {

    /**
     * Null until setContext is called; addTask(task) passes whatever is stored here at the moment
     * of the call.
     */
    protected Context context;
    protected String username;
    protected String password;

    @Override
    public void setContext(Context pContext) {
        // Replaces the stored context; only tasks queued after this call are affected.
        context = pContext;
    }

    /**
     * used to add task to Task Manage, using the context set by setContext()
     *
     * @param task {@link BaseTask} to run
     */
    protected void addTask(BaseTask<?, ?, ?> task) {
        TaskManager.addTask(task, context);
    }

    /**
     * Queues under the given context instead of the stored one.
     */
    protected void addTask(Context currentContext, BaseTask<?, ?, ?> task) {
        TaskManager.addTask(task, currentContext);
    }
}
