/*
 * Deletes one auth record. execute posts the stored id as auth_id to m_user/delete_auth through
 * BaseTaskG, and the reply is parsed as a ZHResponse wrapping a plain Object.
 */
package com.dratera.android.task.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class DelAuthTask extends
        BaseTaskG<Object, Failture, Object> {

    /**
     * Holds the id sent as auth_id; the constructor widens its int argument to long.
     */
    public long uid;

    public DelAuthTask(int id, Context context,
            TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback);
        uid = id;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "auth_id", uid);
        this.post(params, null);
    }

    @Override
    public String getPartureUrl() {
        return "m_user/delete_auth";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<Object>>() {
        }
                .getType();
    }

}
