/*
 * Sends a group authorization request. The constructor stores the group id and reason, and
 * execute() posts them as "group_id" and "auth_des" to the relative path "group/for_examine.json".
 * The reply is parsed as ZHResponse<GroupInfo>, while the task's own result type parameter is
 * Object.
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

public class AuthRequestTask extends BaseTask<Object, Failture, Object>
{

    private final long mgroupId;
    private final String authReason;

    public AuthRequestTask(Context context, long groupId, String reason,
                           TaskCallback<Object, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.mgroupId = groupId;
        this.authReason = reason;
    }

    @Override
    public void execute()
    {
        // params starts as null and takes the result of each put call, so the object that put
        // returns, not this null local, is what reaches post.
        RequestParams params = null;
        params = put(params, "group_id", mgroupId);
        params = put(params, "auth_des", authReason);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/for_examine.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        // The anonymous TypeToken subclass lets Gson capture the full generic type
        // ZHResponse<GroupInfo> at runtime; a plain class literal would lose the type argument.
        return new TypeToken<ZHResponse<GroupInfo>>()
        {
        }.getType();
    }

}
