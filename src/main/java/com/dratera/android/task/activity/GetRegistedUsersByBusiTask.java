/*
 * Loads one page of the users registered for an activity. The constructor fixes the page size, a
 * starting cursor and the activity id in final fields. execute posts them as count, activity_id
 * and max_id to m_sign/actusers_bus. The reply is read as a ZHResponse wrapping a ZHPageData of
 * ZHBusAbilityUsers keyed by String.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group3.ZHBusAbilityUsers;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetRegistedUsersByBusiTask extends
        BaseTask<ZHPageData<String, ZHBusAbilityUsers>, Failture, Object> {

    /**
     * Because the fields are final, each task instance describes one fixed page request, and the
     * next page needs a new task with a new cursor.
     */
    private final String maxId;
    private final int count;
    private final long activityId;

    public GetRegistedUsersByBusiTask(Context context, int count,
            String fromId, long activityID,
            TaskCallback<ZHPageData<String, ZHBusAbilityUsers>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        // The fromId argument becomes the cursor that execute sends as max_id.
        this.maxId = fromId;
        this.count = count;
        this.activityId = activityID;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "activity_id", activityId);
        // maxId is put last; a null cursor is passed to put unchanged.
        put(params, "max_id", maxId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_sign/actusers_bus";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHBusAbilityUsers>>>() {
        }.getType();
    }

}
