/*
 * Lists the cities under a given id. The constructor keeps the id, execute posts it as "id" to
 * user/get_city.json, and the reply is parsed into a ZHResponse holding an ArrayList of IdTitle
 * entries.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 按 id 获取城市列表
 */
public class GetProvinceCityTask extends BaseTask<ArrayList<IdTitle>, Failture, Object> {

    /**
     * Parent id whose cities are requested, posted unchanged as "id".
     */
    private long id;

    public GetProvinceCityTask(Context context, long id, TaskCallback<ArrayList<IdTitle>, Failture, Object> responseCallback) {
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
        return "user/get_city.json";
    }

    @Override
    protected Type getDeserializeType() {
        // The payload is a bare ArrayList rather than a page object, so results are not paged
        // here.
        return new TypeToken<ZHResponse<ArrayList<IdTitle>>>() {
        }.getType();
    }
}
