/*
 * Deletes one comment by id. execute() posts the stored id as "comment_id" to
 * "m_feed/comment_delete", and the reply is parsed as ZHResponse<Object>, so no typed payload is
 * read. The task extends BaseTaskG rather than BaseTask, and its relative path has no ".json"
 * suffix.
 */
package com.dratera.android.task.group3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DeleteMyCommentTask extends BaseTaskG<Object, Failture, Object>
{
    long commentId;

    public DeleteMyCommentTask(Context context, long cmtId,
                               TaskCallback<Object, Failture, Object> responseCallback)
    {
        super(context, responseCallback);
        this.commentId = cmtId;
    }

    @Override
    protected String getPartureUrl()
    {
        return "m_feed/comment_delete";
    }

    @Override
    protected Type getDeserializeType()
    {
        return new TypeToken<ZHResponse<Object>>()
        {
        }.getType();
    }

    @Override
    public void execute()
    {
        RequestParams params = null;
        // This is the only parameter; nothing else identifies the comment in the request.
        params = put(params, "comment_id", commentId);

        post(params, null);
    }

}
