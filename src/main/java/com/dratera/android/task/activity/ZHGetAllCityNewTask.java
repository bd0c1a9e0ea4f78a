/*
 * Fetches city data for one type. The type string set at construction is posted to m_all_city_new
 * under m_misc, at the path m_misc/all_city_new, and the reply is read as a ZHResponse carrying
 * ZHNewCities. Note that the callback comes before the type in the constructor, unlike most
 * sibling tasks.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHNewCities;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ZHGetAllCityNewTask extends
        BaseTask<ZHNewCities, Failture, Object> {

    private String type;

    public ZHGetAllCityNewTask(Context context,
            TaskCallback<ZHNewCities, Failture, Object> responseCallback, String type) {
        super(context, responseCallback);
        this.type = type;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // Calls RequestParams.put directly rather than the inherited put helper the other tasks
        // use, so any handling that helper adds does not apply here.
        params.put("type", type);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_misc/all_city_new";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHNewCities>>() {
        }.getType();
    }
}
