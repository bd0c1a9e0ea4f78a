/*
 * Submits a comment on an order by posting the order id, the comment text and a numeric score to
 * m_order/comment on the configured API base URL. The reply is read as a ZHResponse with an
 * untyped payload. The constructor only stores the values, and nothing is sent until execute runs.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class CommentOrderTask extends BaseTask<Object, Failture, Object> {
    private String orderId;
    private String comment;

    private int score;

    public CommentOrderTask(Context context, String orderId, String comment, int score, TaskCallback<Object, Failture, Object> taskCallback) {
        super(context, taskCallback);
        this.orderId = orderId;
        this.comment = comment;
        this.score = score;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "order_id", orderId);
        put(params, "comment", comment);
        // The score is sent under the key comment_value, not score, so the request key differs
        // from the field name.
        put(params, "comment_value", score);

        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/comment";
    }


    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }


}
