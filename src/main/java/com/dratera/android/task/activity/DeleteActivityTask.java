/*
 * Deletes an activity by posting its id to m_activity/actdel on the configured API base URL,
 * reading the reply as a ZHResponse with an untyped payload. It is built the same way as the
 * registration-cancel task and differs only in the path.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 删除活动
 */
public class DeleteActivityTask extends
        BaseTask<Object, Failture, Object> {
    private long activityId = -1;

    public DeleteActivityTask(Context context, long id, TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback, false);
        activityId = id;
    }

    @Override
    public void execute() {
        // Starts from null and keeps put's return value, so the params object sent is the one put
        // produces.
        RequestParams params = null;
        params = put(params, "activity_id", activityId);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/actdel";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
