/*
 * Sends a delete request for one company record. The constructor keeps its id, execute posts it as
 * the form field "id" to user/company_del.json, and the reply is read as a ZHResponse with an
 * untyped Object payload, so callers learn only success or failure.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DeleteCompanyTask extends BaseTask<Object, Failture, Object> {

    /**
     * Company id, posted unchanged under the key "id". No range check is made here.
     */
    private long id;

    public DeleteCompanyTask(Context context, long id,
                             TaskCallback<Object, Failture, Object> responseCallback) {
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
        return "user/company_del.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
