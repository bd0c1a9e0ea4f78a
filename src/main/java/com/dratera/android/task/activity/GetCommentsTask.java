/*
 * Loads a page of comments for one user from m_order/comment_list, reading a ZHResponse wrapping
 * ZHPageData of Professor.Comment items keyed by string ids. Each call posts count, max_id,
 * user_id and a min_id that is fixed at "0".
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetCommentsTask extends
        BaseTask<ZHPageData<String, Professor.Comment>, Failture, Object> {
    private final String maxId;
    /**
     * Constant "0", so every request sends min_id=0, and callers page only by passing a different
     * maxId.
     */
    private final String minId = "0";
    private final int count;
    /**
     * Kept as a String, unlike the long ids in the other tasks, and posted unchanged as user_id.
     */
    private String user_id;

    public GetCommentsTask(Context context, int count, String maxId, String user_id,
                           TaskCallback<ZHPageData<String, Professor.Comment>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
        this.user_id = user_id;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "max_id", maxId);
        put(params, "min_id", minId);
        put(params, "user_id", user_id);

        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/comment_list";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, Professor.Comment>>>() {
        }.getType();
    }
}
