/*
 * Fetches one activity's detail by posting its id as activity_id to m_activity/actdetail, reading
 * the reply as a ZHResponse wrapping a ZHActivityDetail.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetActivityDetailTask extends
        BaseTask<ZHActivityDetail, Failture, Object> {
    /**
     * The -1 default is always replaced in the constructor, so the value sent is whatever id the
     * caller passed.
     */
    private long id = -1;

    public GetActivityDetailTask(Context context, long id,
            TaskCallback<ZHActivityDetail, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.id = id;
    }

    @Override
    public void execute() {
        // Unlike the cancel and delete tasks, the params object is created here directly.
        RequestParams params = new RequestParams();
        put(params, "activity_id", id);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/actdetail";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHActivityDetail>>() {
        }.getType();
    }
}
