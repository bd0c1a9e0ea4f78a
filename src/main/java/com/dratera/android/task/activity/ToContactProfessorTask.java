/*
 * Publishes a contact request and gets the created order back. Six values taken at construction
 * are posted to m_order/publish, and the reply is read as a ZHResponse wrapping an Order. Some
 * request keys differ from the Java field names, so the mapping in execute is the place to check
 * when the request fields change.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ToContactProfessorTask extends
        BaseTask<Order, Failture, Object> {

    private long user_id;
    private long skill_id;
    private String comment;
    private int request_time;
    private String request_time_desc;
    private String from_mobile;

    public ToContactProfessorTask(Context context, long user_id,
                                  long skill_id, String comment, int requestTime,
                                  String requestTimeDesc, String from_mobile,
                                  TaskCallback<Order, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.user_id = user_id;
        this.skill_id = skill_id;
        this.comment = comment;
        this.request_time = requestTime;
        this.request_time_desc = requestTimeDesc;
        this.from_mobile = from_mobile;

    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // user_id goes out under the key expert_uid, not user_id.
        put(params, "expert_uid", user_id);
        put(params, "skill_id", skill_id);
        put(params, "comment", comment);
        // request_time is an int and request_time_desc a separate string; both are sent, and
        // nothing here checks that they agree.
        put(params, "request_time", request_time);
        put(params, "request_time_desc", request_time_desc);
        // from_mobile is passed as given; a null or empty value is not filtered out before put.
        put(params, "from_mobile", from_mobile);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/publish";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Order>>() {
        }.getType();
    }

}
