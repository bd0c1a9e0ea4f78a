/*
 * Updates selected group settings. execute() always posts "group_id", adds "area", "rule" and
 * "type" only when each is non-null, then sends the request to "group/base_update.json". The reply
 * is parsed as ZHResponse<GroupInfo>, while the task's own result type parameter is Object.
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

public class UpdateGroupInfo extends BaseTask<Object, Failture, Object>
{

    long mgroupId;
    String area;
    String rule;
    String type;

    public UpdateGroupInfo(Context context, long groupId, String area,
                           String rule, String type,
                           TaskCallback<Object, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        mgroupId = groupId;
        this.area = area;
        this.rule = rule;
        this.type = type;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        // group_id is put unconditionally, before any of the optional fields.
        params = put(params, "group_id", mgroupId);
        // A null value leaves its key out entirely. For example, if area is set and rule and type
        // are null, the request carries only group_id and area.
        if (area != null)
            params = put(params, "area", area);
        if (rule != null)
            params = put(params, "rule", rule);
        if (type != null)
            params = put(params, "type", type);

        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/base_update.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<GroupInfo>>()
        {
        }.getType();
    }

}
