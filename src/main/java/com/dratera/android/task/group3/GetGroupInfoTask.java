/*
 * Fetches a group's base info. execute() posts the stored id as "group_id" to
 * "group/base_info.json", and the reply is parsed as ZHResponse<GroupInfo>, which is also the
 * result type given to the callback. No base URL override is present, so the base inherited from
 * BaseTask applies.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGroupInfoTask extends BaseTask<GroupInfo, Failture, Object>
{

    /**
     * Only the constructor sets this field; nothing in this class changes it afterwards.
     */
    long mgroupId;

    public GetGroupInfoTask(Context context, long groupId,
                            TaskCallback<GroupInfo, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        mgroupId = groupId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "group_id", mgroupId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/base_info.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<GroupInfo>>()
        {
        }.getType();
    }

}
