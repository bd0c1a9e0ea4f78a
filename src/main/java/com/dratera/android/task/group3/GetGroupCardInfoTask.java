/*
 * Fetches a group's card details. execute() posts the group id as "group_id" to
 * "group/card_info.json", and the reply is parsed as ZHResponse<ZHNewGroupVcard>, the same type
 * CreateIMGroupTask returns. The request has the same one-parameter shape as GetGroupInfoTask but
 * uses a different path and result type.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetGroupCardInfoTask extends BaseTask<ZHNewGroupVcard, Failture, Object>
{

    /**
     * The field is package-private and not final, unlike the final id fields in some of the other
     * tasks, so same-package code can reassign it before execute().
     */
    long mgroupId;

    public GetGroupCardInfoTask(Context context, long groupId,
                                TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback)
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
        return "group/card_info.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHNewGroupVcard>>()
        {
        }.getType();
    }

}
