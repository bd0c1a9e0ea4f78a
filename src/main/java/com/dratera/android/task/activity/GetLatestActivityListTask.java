/*
 * Loads a page of recent activities from m_activity/actlist_recent, posting only count and max_id.
 * The reply is a ZHResponse wrapping ZHPageData of ZHNewActivity keyed by string ids. It takes no
 * filters, unlike the search task at m_search/activity, which sends range and optional criteria.
 */
package com.dratera.android.task.activity;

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

public class GetLatestActivityListTask extends
        BaseTask<ZHPageData<String, ZHNewActivity>, Failture, Object> {
    private final String maxId;
    private final int count;

    public GetLatestActivityListTask(Context context,
                                     int count,
                                     String maxId,
                                     TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        // Both values are final, so a later page needs a new task built with the next maxId
        // cursor.
        put(params, "max_id", maxId);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/actlist_recent";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivity>>>() {
        }.getType();
    }
}
