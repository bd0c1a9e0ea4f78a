/*
 * Loads a page of past activities from m_activity/actlist_past by sending the page size and the
 * max_id cursor. The reply is a ZHResponse wrapping ZHPageData of ZHNewActivitySection items keyed
 * by string ids. Both values are final, so paging means building a new task with a different
 * maxId.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHNewActivitySection;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetActivityHistoryListTask extends
        BaseTask<ZHPageData<String, ZHNewActivitySection>, Failture, Object> {
    private final String maxId;
    private final int count;

    public GetActivityHistoryListTask(
            Context context,
            int count,
            String maxId,
            TaskCallback<ZHPageData<String, ZHNewActivitySection>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        // The cursor string is sent unchanged under max_id, and no min_id is added.
        put(params, "max_id", maxId);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/actlist_past";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivitySection>>>() {
        }.getType();
    }
}
