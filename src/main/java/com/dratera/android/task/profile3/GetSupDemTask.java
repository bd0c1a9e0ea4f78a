/*
 * Loads a single supply/demand entry by id. execute posts the id as "id" to
 * supply/ability_load.json, which sits under the supply path rather than user, and the reply is
 * parsed into a ZHResponse carrying a ZHSupplyDemand.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取供需
 */
public class GetSupDemTask extends
        BaseTask<ZHSupplyDemand, Failture, Object> {

    /**
     * Id of the entry to load, sent unchanged.
     */
    private long id;

    public GetSupDemTask(Context context, long id, TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.id = id;
    }

    @Override
    public void execute() {
        RequestParams requestParams = null;
        requestParams = put(requestParams, "id", id);
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "supply/ability_load.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHSupplyDemand>>() {
        }.getType();
    }
}
