/*
 * Fetches one page of a user's groups. execute() posts the user id as "uid" and the cursor as
 * "max_id" to "group/my_list.json", and the reply is parsed as ZHResponse<ZHPageData<String,
 * ZHNewGroup>>. No "count" is sent, so the request does not set a page size.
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

public class GetUserGroupTask extends
        BaseTask<ZHPageData<String, ZHNewGroup>, Failture, Object>
{
    private long uid;
    private String maxId;

    public GetUserGroupTask(Context context, long uid, String maxId,
                            TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.uid = uid;
        this.maxId = maxId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        // The key here is "uid", not the "user_id" that GetDynamicTask sends; the two endpoints
        // name the user parameter differently.
        params = put(params, "uid", uid);
        params = put(params, "max_id", maxId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/my_list.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewGroup>>>()
        {
        }.getType();
    }

}
