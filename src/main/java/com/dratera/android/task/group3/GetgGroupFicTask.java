/*
 * Posts "min_id", "max_id" and "group_id" to "group/comment_del.json" on the base inherited from
 * BaseTask, and parses the reply as ZHResponse<ZHPageData<String, GroupFic>>. Unlike
 * GetGroupFicTask, its first type argument, which the callback is typed with, is the whole
 * ZHResponse envelope rather than the ZHPageData inside it.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.subject.GroupFic;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetgGroupFicTask extends
        BaseTask<ZHResponse<ZHPageData<String, GroupFic>>, Failture, Object>
{

    String min_id;
    String max_id;
    long group_id = -1;

    /**
     * The parameter order matches GetGroupFicTask's constructor, so the two differ at a call site
     * only in the callback type.
     */
    public GetgGroupFicTask(Context context, String min_id, String max_id, long group_id,
                            TaskCallback<ZHResponse<ZHPageData<String, GroupFic>>, Failture, Object> responseCallback)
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
        params = put(params, "min_id", min_id);
        params = put(params, "max_id", max_id);
        params = put(params, "group_id", group_id);
        post(params, null);
    }

    @Override
    protected String getPartureUrl()
    {
        return "group/comment_del.json";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<ZHPageData<String, GroupFic>>>()
        {
        }.getType();
    }

}
