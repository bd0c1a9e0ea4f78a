/*
 * Asks the server to send a sign-up mail. The activity id, user id and email address given at
 * construction are posted as activity_id, user_id and email to m_activity/sendmail. The reply is
 * read as a ZHResponse<Object>. Like RegisteActivityTask, it starts its parameters from null and
 * passes false to the BaseTask constructor.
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

public class SendRegisteMailTask extends BaseTask<Object, Failture, Object> {

    /**
     * Both -1 defaults are replaced in the constructor before execute can run.
     */
    private long activityId = -1;
    private long userId = -1;
    private final String email;


    public SendRegisteMailTask(Context context, long activityId, long userId,
                               String email,
                               TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback, false);

        this.activityId = activityId;
        this.userId = userId;
        this.email = email;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // Each put result is assigned back to params, so each later put receives what the previous
        // one returned, and post gets the final object.
        params = put(params, "activity_id", activityId);
        params = put(params, "user_id", userId);
        params = put(params, "email", email);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_activity/sendmail";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }

}
