/*
 * Fetches one page of activities a user has joined. It overrides getBaseUrl, so the request goes
 * to the host from Configuration.GetGApiUrl, with the path m_activity/actlist_userjoin and no
 * .json suffix. It sends the page size, the max_id cursor and the user id, and reads back a
 * ZHPageData of ZHNewActivity keyed by String.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取用户参与的活动列表
 */
public class GetUserJoinActivityTask extends BaseTask<ZHPageData<String, ZHNewActivity>, Failture, Object> {
    /**
     * Page size, sent as "count" on every call: 20 items per request.
     */
    private final int COUNT = 20;
    private final long uid;
    private final String maxId;


    public GetUserJoinActivityTask(Context context, long uid, String maxId, TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.uid = uid;
        this.maxId = maxId;
    }

    @Override
    public void execute() {
        // The values returned by put are not kept here, and this same object is the one passed to
        // post.
        RequestParams requestParams = new RequestParams();
        put(requestParams, "count", COUNT);
        put(requestParams, "max_id", maxId);
        put(requestParams, "uid", uid);
        post(requestParams, null);
    }

    /**
     * Replaces the default host for this task only; the other tasks here do not override it.
     */
    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/actlist_userjoin";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivity>>>() {
        }.getType();
    }
}
