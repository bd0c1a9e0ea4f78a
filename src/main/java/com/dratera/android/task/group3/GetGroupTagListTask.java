/*
 * Searches groups by tag. execute() posts a fixed "count" of 20, the tag and the "max_id" cursor
 * to "m_search/group_tag", using the base from Configuration.GetGApiUrl(). The reply is parsed as
 * ZHResponse<ZHPageData<String, ZHNewGroup>>, the same page type GetAllGroupTask and
 * GetUserGroupTask use, so one callback type fits all three.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGroupTagListTask extends BaseTask<ZHPageData<String, ZHNewGroup>, Failture, Object>
{
    /**
     * Both fields are final and set once, so each new tag or page needs a new task.
     */
    private final String maxId;
    private final String tag;

    public GetGroupTagListTask(Context context, String tag, String maxId,
                               TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.tag = tag;
        this.maxId = maxId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        // The page size is hard-coded to 20, as in GetAllGroupTask, and callers cannot change it.
        params = put(params, "count", 20);
        params = put(params, "tag", tag);

        params = put(params, "max_id", maxId);

        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "m_search/group_tag";
    }

    @Override
    protected String getBaseUrl()
    {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewGroup>>>()
        {
        }.getType();
    }

}
