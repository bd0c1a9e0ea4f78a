/*
 * Fetches the current account's short profile. execute posts an empty parameter set to the
 * m_account/name path under the Configuration base URL. The reply is read as a ZHResponse wrapping
 * an AccountLite, which is the result type the constructor's callback is declared for.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.afrag.home.tab_im.AccountLite;
import com.dratera.android.blog.Configuration;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMyAccountInfoTask extends BaseTask<AccountLite, Failture, Object>
{
    public GetMyAccountInfoTask(Context context, TaskCallback<AccountLite, Failture, Object> responseCallback)
    {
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
        return "m_account/name";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the reply is
        // decoded as AccountLite rather than a raw ZHResponse.
        return new TypeToken<ZHResponse<AccountLite>>() {}.getType();
    }

}
