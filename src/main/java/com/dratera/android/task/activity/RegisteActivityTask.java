/*
 * Signs the user up for an activity by posting its id as activity_id to m_sign/usersign. The reply
 * is decoded as a ZHResponse<Object>, so the callback gets no typed payload. Unlike most sibling
 * tasks, it passes false as the third argument to the BaseTask constructor.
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

public class RegisteActivityTask extends BaseTask<Object, Failture, Object> {

    /**
     * The -1 default is always overwritten in the constructor, so each request carries the
     * caller's id.
     */
    private long activityId = -1;

    public RegisteActivityTask(Context context, long activityId, TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback, false);

        this.activityId = activityId;
    }

    @Override
    public void execute() {
        // params starts as null and is replaced by put's return value, so the parameter object
        // post receives comes from put, not from a constructor call here.
        RequestParams params = null;
        params = put(params, "activity_id", activityId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_sign/usersign";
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
