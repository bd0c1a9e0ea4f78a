/*
 * Loads a page of users interested in one activity from m_sign/actinterest_time by posting count,
 * activity_id and max_id. The reply is a ZHResponse wrapping ZHPageData of ZHNewUser keyed by
 * string ids. All three values are final, so each page needs a new task built with the next maxId.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetInterestedUsersTask extends
        BaseTask<ZHPageData<String, ZHNewUser>, Failture, Object> {
    private final String maxId;
    private final int count;
    /**
     * The activity whose interested users are listed. Unlike the id in the detail task it has no
     * -1 default, so it must be passed in.
     */
    private final long activityId;

    public GetInterestedUsersTask(Context context,
            int count,
            String maxId,
            long activityId,
            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
        this.activityId = activityId;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "activity_id", activityId);
        put(params, "max_id", maxId);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_sign/actinterest_time";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewUser>>>() {
        }.getType();
    }
}
