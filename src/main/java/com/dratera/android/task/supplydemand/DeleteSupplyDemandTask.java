/*
 * Deletes one supply or demand entry by posting its id as supply_demand_id. The reply is parsed as
 * a ZHResponse of Object, so the caller gets no typed payload.
 */
package com.dratera.android.task.supplydemand;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DeleteSupplyDemandTask extends BaseTask<Object, Failture, Object> {
    /**
     * Entry id to delete. It is sent as given, with no check for zero or negative values.
     */
    long id;

    public DeleteSupplyDemandTask(Context ctx, long id,
            TaskCallback<Object, Failture, Object> responseCallback) {
        super(ctx, responseCallback);
        this.id = id;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // Params start null, and the value put returns is kept, so that object is what post
        // receives.
        params = put(params, "supply_demand_id", id);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "user/supply_del.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
