/*
 * Loads a page of activities across a user's groups from m_activity/actlist_allgroups. Every call
 * posts the page size, the user id, the max_id cursor and a city name, and no value is filtered
 * out when empty. The reply is a ZHResponse wrapping ZHPageData of ZHNewActivity keyed by string
 * ids.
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

public class GetAllGroupActivityByUserTask extends
        BaseTask<ZHPageData<String, ZHNewActivity>, Failture, Object> {
    private final String maxId;
    private final int count;
    private String city_name;
    /**
     * The -1 default is replaced by the constructor's id argument, which is sent as uid.
     */
    private long uid = -1;

    public GetAllGroupActivityByUserTask(Context context, int count, long id,
            String maxId, String city_name,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
        this.uid = id;
        this.city_name = city_name;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "uid", uid);
        put(params, "max_id", maxId);
        // city_name is always posted, unlike the optional filters of the activity search task,
        // which are skipped when empty.
        put(params, "city_name", city_name);

        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/actlist_allgroups";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivity>>>() {
        }.getType();
    }
}
