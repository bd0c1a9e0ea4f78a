/*
 * Fetches the details of one order. The order id given at construction is posted as order_id to
 * m_order/detail_new under the Configuration base URL. The reply is decoded as a ZHResponse
 * wrapping a single Order, the same type the callback receives.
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

public class GetOrderDetailTask extends BaseTask<Order, Failture, Object> {

    /**
     * Stored as given; a null or empty id is not rejected here and goes straight to put.
     */
    private String orderId;

    public GetOrderDetailTask(Context context,
            String orderId,
            TaskCallback<Order, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.orderId = orderId;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "order_id", orderId);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/detail_new";
    }

    @Override
    protected Type getDeserializeType() {
        // The Order type decoded here must stay in step with the BaseTask type argument on the
        // class declaration.
        return new TypeToken<ZHResponse<Order>>() {
        }.getType();
    }
}
