/*
 * Fetches one page of the group list. execute() posts the constructor's maxId as "max_id" and a
 * fixed "count" of 20 to "group/list.json". The reply is parsed as ZHResponse<ZHPageData<String,
 * ZHNewGroup>>. maxId is set only in the constructor, so each further page needs a new task.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetAllGroupTask extends
        BaseTask<ZHPageData<String, ZHNewGroup>, Failture, Object>
{
    /**
     * The paging cursor is kept as a String and put as given, with no null check here.
     */
    private String maxId;

    public GetAllGroupTask(Context context, String maxId,
                           TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.maxId = maxId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "max_id", maxId);
        // The page size is fixed here rather than taken from the caller, so every request asks for
        // 20 items.
        params = put(params, "count", 20);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/list.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewGroup>>>()
        {
        }.getType();
    }

}
