/*
 * Fetches one page of a group's members from "m_group/members_byascii". execute() posts
 * "group_id", the "max_id" cursor and a caller-chosen "count", using the base from
 * Configuration.GetGApiUrl(). The reply is parsed as ZHResponse<ZHPageData<String,
 * GroupMembersByAscii>>. Unlike GetAllGroupTask, the page size here is not fixed.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group3.GroupMembersByAscii;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGroupMemberByAsciiTask extends
        BaseTask<ZHPageData<String, GroupMembersByAscii>, Failture, Object>
{
    private final long gid;
    private final String maxId;
    private final int count;

    /**
     * The arguments arrive as (gid, count, maxId), an order that differs from the order execute()
     * puts them. Swapping count and maxId at a call site does not compile, because one is an int
     * and the other a String.
     */
    public GetGroupMemberByAsciiTask(Context context, long gid, int count,
                                     String maxId,
                                     TaskCallback<ZHPageData<String, GroupMembersByAscii>, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.gid = gid;
        this.count = count;
        this.maxId = maxId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "group_id", gid);
        params = put(params, "max_id", maxId);
        // The page size is sent exactly as given; no bounds are applied here, so zero or a
        // negative value goes out unchanged.
        params = put(params, "count", count);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "m_group/members_byascii";
    }

    @Override
    protected String getBaseUrl()
    {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, GroupMembersByAscii>>>()
        {
        }.getType();
    }

}
