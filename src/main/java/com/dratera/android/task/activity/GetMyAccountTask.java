/*
 * Loads the full account record. execute posts the with_log value fixed at construction to
 * m_account/my under the Configuration base URL. The reply is read as a ZHResponse holding a
 * MyAccount, which matches the callback's result type.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.afrag.home.tab_im.MyAccount;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMyAccountTask extends BaseTask<MyAccount, Failture, Object> {

    /**
     * Sent unchanged as the with_log request field; this class neither checks nor limits its
     * value.
     */
    private int with_log;

    public GetMyAccountTask(Context context, int with_log,
            TaskCallback<MyAccount, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.with_log = with_log;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // The inherited put helper gets the already-built params object, so its return value is
        // not needed here.
        put(params, "with_log", with_log);
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_account/my";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<MyAccount>>() {
        }.getType();
    }

}
