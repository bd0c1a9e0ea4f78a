/*
 * Fetches recommended topics as a single ZHBanner from bannerlist.php via BaseTaskM; it holds no
 * state of its own and sends no parameters.
 */
package com.dratera.android.task.topic;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.square.ZHBanner;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Task to get Recommended Topics
 *
 */
public class RecommendedTopicTask extends BaseTaskM<ZHBanner, Failture, Object> {

    public RecommendedTopicTask(Context context,
                                TaskCallback<ZHBanner, Failture, Object> responseCallback) {
        super(context, responseCallback);
    }

    @Override
    public void execute() {
        // Both arguments are null, so no request fields are built here; how post treats a null
        // body is decided in the base class.
        post(null, null);
    }

    @Override
    protected String getPartureUrl() {
        return "bannerlist.php";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHBanner>>() {}.getType();
    }
}
