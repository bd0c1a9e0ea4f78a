/*
 * Loads a page of one group's activities from m_activity/actlist_bygid by posting count, group_id
 * and max_id. It extends BaseTaskG instead of BaseTask and does not override getBaseUrl, so the
 * base URL comes from BaseTaskG. The reply is a ZHResponse wrapping ZHPageData of ZHNewActivity
 * keyed by string ids.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGroupActivityListTask extends
        BaseTaskG<ZHPageData<String, ZHNewActivity>, Failture, Object> {
    private final String maxId;
    private final int count;
    private final long groupId;

    public GetGroupActivityListTask(Context context, int count, String maxId,
            long groupId,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
        this.groupId = groupId;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "group_id", groupId);
        put(params, "max_id", maxId);

        post(params, null);
    }

    /**
     * Only the path is set here; this class has no getBaseUrl override.
     */
    @Override
    protected String getPartureUrl() {
        return "m_activity/actlist_bygid";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivity>>>() {
        }.getType();
    }
}
