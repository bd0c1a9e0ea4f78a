/*
 * Fetches one page of groups from "m_search/get_group_list". execute() posts the "max_id" cursor
 * and a caller-chosen "count", and the reply is parsed as ZHResponse<ZHPageData<String,
 * ZHNewGroup>>. The task extends BaseTaskM instead of BaseTask and overrides no base URL, so the
 * address comes from what BaseTaskM supplies.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetRecommendGroupsTask extends BaseTaskM<ZHPageData<String, ZHNewGroup>, Failture, Object>
{
    /**
     * The page size comes from the constructor, unlike the fixed 20 in GetAllGroupTask and
     * GetGroupTagListTask.
     */
    private final int count;
    private final String maxId;

    public GetRecommendGroupsTask(Context context, int count, String maxId,
                                  TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.count = count;
        this.maxId = maxId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "max_id", maxId);
        params = put(params, "count", count);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "m_search/get_group_list";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewGroup>>>()
        {
        }.getType();
    }

}
