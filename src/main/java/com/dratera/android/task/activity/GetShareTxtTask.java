/*
 * Fetches share text for one type. The type string from the constructor is the only field posted
 * to m_misc/share_text under the Configuration base URL. The reply is read as a ZHResponse holding
 * a ZHShareText.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHShareText;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetShareTxtTask extends
        BaseTask<ZHShareText, Failture, Object> {

    /**
     * Final, so one task instance always sends the same type, and a null type reaches put
     * unchanged.
     */
    private final String type;

    public GetShareTxtTask(Context context,String type,
            TaskCallback<ZHShareText, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.type = type;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // This is the only request field, so the server's reply depends on this value alone.
        put(params, "type", type);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_misc/share_text";
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHShareText>>() {
        }.getType();
    }

}
