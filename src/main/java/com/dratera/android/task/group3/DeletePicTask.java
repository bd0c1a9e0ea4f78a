/*
 * Deletes a group photo by its numeric id, posted as "id" to "m_group/delete_photo". getBaseUrl()
 * is overridden to return Configuration.GetGApiUrl(), so this request uses that base instead of
 * the one inherited from BaseTask. The reply is read as ZHResponse<Object>.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DeletePicTask extends BaseTask<Object, Failture, Object>
{
    /**
     * This holds the numeric photo id, sent under the plain key "id".
     */
    private final long urlId;

    public DeletePicTask(Context context, long urlId,
                         TaskCallback<Object, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.urlId = urlId;
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        params = put(params, "id", urlId);
        post(params, null);
    }

    @Override
    protected String getBaseUrl()
    {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl()
    {
        return "m_group/delete_photo";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<Object>>()
        {
        }.getType();
    }

}
