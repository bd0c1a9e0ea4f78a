/*
 * Requests one page of the user's orders. The constructor stores an order type, a page size and a
 * cursor string. execute posts them as type, count, max_id and min_id to m_order/my_orders. The
 * reply is decoded as a ZHResponse wrapping a ZHPageData of Order items keyed by String.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMyOrdersTask
        extends BaseTask<ZHPageData<String, Order>, Failture, Object> {

    /**
     * Sent as the type field exactly as passed in the currentType argument.
     */
    private int type;
    /**
     * Page size sent as count; it is passed through without any bounds check.
     */
    private int count;
    private String maxId;
    private String minId;

    public GetMyOrdersTask(Context context, int currentType, int count,
                           String max_Id, TaskCallback<ZHPageData<String, Order>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.type = currentType;
        this.count = count;
        this.minId = max_Id;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // The four puts go into the same params object, which post then sends in a single request.
        put(params, "type", type);
        put(params, "count", count);
        put(params, "max_id", maxId);
        put(params, "min_id", minId);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/my_orders";
    }

    @Override
    protected Type getDeserializeType() {
        // ZHPageData<String, Order> here matches the first BaseTask type argument, which is also
        // the callback's result type.
        return new TypeToken<ZHResponse<ZHPageData<String, Order>>>() {
        }.getType();
    }
}
