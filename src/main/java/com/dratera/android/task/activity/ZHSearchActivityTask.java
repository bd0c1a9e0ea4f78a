/*
 * Searches activities by keyword, one page at a time. The constructor stores the page size, a user
 * id, a cursor and the keyword. execute posts them as count, uid, max_id and keyword to
 * m_activity/activity_search. The reply is decoded as a ZHResponse wrapping a ZHPageData of
 * ZHNewActivity keyed by String.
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

public class ZHSearchActivityTask extends BaseTask<ZHPageData<String, ZHNewActivity>, Failture, Object> {

    private final String maxId;
    private final int count;
    /**
     * The -1 default is always replaced by the constructor argument, so the caller's uid is sent
     * even when it is -1.
     */
    private long uid = -1;
    private String keyword;

    public ZHSearchActivityTask(Context context, int count, long uid,
            String maxId, String keyword,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        // maxId is final, so each search task fetches one fixed page, and the next page needs a
        // new task.
        this.maxId = maxId;
        this.count = count;
        this.uid = uid;
        this.keyword = keyword;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "uid", uid);
        put(params, "max_id", maxId);
        // The keyword is passed as given; a null or empty value is not checked here.
        put(params, "keyword", keyword);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/activity_search";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivity>>>() {
        }.getType();
    }
}
