/*
 * Accepts an order. The order id and a time string are posted as order_id and timer to
 * m_order/answer_order, and the reply is decoded as a ZHResponse<Object>. The time string is sent
 * exactly as the caller formatted it, so this class does not fix its format.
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

public class TakeOrderTask extends BaseTask<Object, Failture, Object>{

    private String id;
    /**
     * Sent under the key timer, not under this field's own name.
     */
    private String currentTimeStr;
    
    public TakeOrderTask(Context context, String id, String timeStr, TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.id = id;
        this.currentTimeStr = timeStr;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "order_id", id);
        put(params, "timer", currentTimeStr);
        // this.post is the same inherited post call the sibling tasks make without the qualifier.
        this.post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/answer_order";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
    
}
