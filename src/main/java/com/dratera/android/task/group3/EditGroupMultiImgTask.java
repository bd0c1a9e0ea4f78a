/*
 * Sets a group's pictures. execute() posts the group id and one pics string as "group_id" and
 * "group_pics" to "group/set_picture.json". The reply is parsed as ZHResponse<GroupInfo>, the same
 * type the callback receives.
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

public class EditGroupMultiImgTask extends BaseTask<GroupInfo, Failture, Object>
{

    private final long mgroupId;
    /**
     * All pictures travel as this single string, which is passed through unchanged; this class
     * neither splits nor validates it, so the caller must build it in the form the endpoint
     * accepts.
     */
    private final String pics;

    public EditGroupMultiImgTask(Context context, long groupId, String pics,
                                 TaskCallback<GroupInfo, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.mgroupId = groupId;
        this.pics = pics;

    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "group_id", mgroupId);
        params = put(params, "group_pics", pics);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/set_picture.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<GroupInfo>>()
        {
        }.getType();
    }

}
