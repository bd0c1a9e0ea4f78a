/*
 * Requests the hot field list from m_misc/config_feed_tagss and reads it as a ZHResponse wrapping
 * ExpertTypes. It needs nothing from the caller beyond the context and the callback.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ExpertTypes;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取热门领域
 */
public class GetHotFieldTask extends
        BaseTask<ExpertTypes, Failture, Object> {
    public GetHotFieldTask(Context context, TaskCallback<ExpertTypes, Failture, Object> taskCallback) {
        super(context, taskCallback);
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // Sends the current time in milliseconds as last_time. The value is taken when execute
        // runs, not when the task is built, so each request carries a fresh one.
        put(params, "last_time", System.currentTimeMillis());

        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_misc/config_feed_tagss";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ExpertTypes>>() {
        }.getType();
    }
}
