/*
 * Fetches one page of a group's album. execute() posts "min_id", "max_id" and "group_id" to
 * "m_group/album", using the base from Configuration.GetGApiUrl(). The reply is parsed as
 * ZHResponse<ZHPageData<String, GroupFic>>, whose page payload is also the callback's result type.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.subject.GroupFic;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGroupFicTask extends BaseTask<ZHPageData<String, GroupFic>, Failture, Object>
{

    String min_id;
    String max_id;
    long group_id = -1;

    public GetGroupFicTask(Context context, String min_id, String max_id, long group_id,
                           TaskCallback<ZHPageData<String, GroupFic>, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.min_id = min_id;
        this.max_id = max_id;
        this.group_id = group_id;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        // Both cursor strings are put on every call without null checks and without numeric
        // parsing.
        params = put(params, "min_id", min_id);
        params = put(params, "max_id", max_id);
        params = put(params, "group_id", group_id);
        post(params, null);
    }

    @Override
    protected String getBaseUrl()
    {
        // This override replaces the inherited base, as DeletePicTask and
        // GetGroupMemberByAsciiTask also do.
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl()
    {
        return "m_group/album";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, GroupFic>>>()
        {
        }.getType();
    }

}
