/*
 * Asks the server for the latest order status. The two long values from the constructor are posted
 * as version_1 and version_2 to m_order/last_status. The reply is read as a ZHResponse carrying an
 * OrderVersion for the callback.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.OrderVersion;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetOrderVersionTask extends BaseTask<OrderVersion, Failture, Object>{

    /**
     * v1 is always sent as version_1 and v2 as version_2, so swapping the constructor arguments
     * swaps the fields the server receives.
     */
    private long version_1;
    private long version_2;
    
    public GetOrderVersionTask(Context context, long v1, long v2,
            TaskCallback<OrderVersion, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.version_1 = v1;
        this.version_2 = v2;
    }


    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // Both values are sent even when zero or negative; nothing here filters them.
        put(params, "version_1", version_1);
        put(params, "version_2", version_2);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_order/last_status";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<OrderVersion>>() {
        }.getType();
    }
}
