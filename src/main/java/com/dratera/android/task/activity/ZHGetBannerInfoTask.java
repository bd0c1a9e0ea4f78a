/*
 * Loads the banner list. execute posts an empty parameter set to m_index/banner_list under the
 * Configuration base URL. The reply is read as a ZHResponse wrapping a ZHFocusList, which is the
 * callback's result type.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHFocusList;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class ZHGetBannerInfoTask extends
        BaseTask<ZHFocusList, Failture, Object> {

    public ZHGetBannerInfoTask(Context context,
            TaskCallback<ZHFocusList, Failture, Object> responseCallback) {
        super(context, responseCallback);
    }

    @Override
    public void execute() {
        // The call needs no fields, but an empty RequestParams is still built and handed to post.
        RequestParams params = new RequestParams();
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_index/banner_list";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHFocusList>>() {
        }.getType();
    }
}
