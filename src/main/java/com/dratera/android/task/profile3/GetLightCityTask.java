/*
 * Fetches the full city list for the light-city feature. No parameters are sent: execute posts
 * null params to user/get_all_city.json, and the reply is parsed as a ZHResponse wrapping a
 * LightCitys object.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.profile.LightCitys;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取政商轻市
 */
public class GetLightCityTask extends BaseTask<LightCitys, Failture, Object> {
    public GetLightCityTask(Context context, TaskCallback<LightCitys, Failture, Object> responseCallback) {
        super(context, responseCallback);
    }

    @Override
    public void execute() {
        // Left null on purpose, because this endpoint is called with no form fields.
        RequestParams requestParams = null;
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "user/get_all_city.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<LightCitys>>() {
        }.getType();
    }
}
