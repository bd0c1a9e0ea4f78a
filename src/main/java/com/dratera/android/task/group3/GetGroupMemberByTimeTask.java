/*
 * Fetches a group's members with their join times. execute() posts only "group_id" to
 * "group/get_member_join_time.json", using the base from Configuration.GetCapiUrl(). The reply is
 * parsed as ZHResponse<ArrayList<GroupMemberByTime>>, a plain list rather than a ZHPageData page,
 * and no "max_id" or "count" is sent.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.group3.GroupMemberByTime;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetGroupMemberByTimeTask extends
        BaseTask<ArrayList<GroupMemberByTime>, Failture, Object>
{
    private final long gid;

    public GetGroupMemberByTimeTask(Context context, long gid,
                                    TaskCallback<ArrayList<GroupMemberByTime>, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.gid = gid;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "group_id", gid);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/get_member_join_time.json";
    }

    @Override
    protected String getBaseUrl()
    {
        // Among these tasks, this is the only one whose base comes from GetCapiUrl rather than
        // GetGApiUrl or the inherited base.
        return Configuration.GetCapiUrl();
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ArrayList<GroupMemberByTime>>>()
        {
        }.getType();
    }

}
