/*
 * Cancels a registration for one activity by posting its id to m_sign/userdelsign, reading the
 * reply as a ZHResponse with an untyped payload.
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
 * 取消报名
 */
public class DelRegisteActivityTask extends
        BaseTask<Object, Failture, Object> {
    /**
     * Starts at -1 until the constructor assigns the caller's id; no check here rejects a negative
     * id.
     */
    private long activityId = -1;

    public DelRegisteActivityTask(Context context, long id,
            TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback, false);
        activityId = id;
    }

    @Override
    public void execute() {
        // Params start as null and are replaced by put's return value, so the request carries
        // whatever object put hands back, not a RequestParams built here.
        RequestParams params = null;
        params = put(params, "activity_id", activityId);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_sign/userdelsign";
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
