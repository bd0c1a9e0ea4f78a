/*
 * Asks the server to start an order right away. The order id given at construction is posted as
 * order_id to m_order/call_now under the Configuration base URL. The reply is read as a
 * ZHResponse<Object>, so the callback receives no typed data.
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

public class StartOrderTask extends BaseTask<Object, Failture, Object>{

    /**
     * Stored from the id argument as given; nothing here checks for null or empty.
     */
    private String orderId;
    
    public StartOrderTask(Context context, String id,
            TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.orderId = id;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // The only field sent, under the key order_id.
        put(params, "order_id", orderId);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/call_now";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
