/*
 * Fetches a list of IdTitle options for one key. execute posts get_key to user/set_get.json, and
 * the reply is parsed as a ZHResponse wrapping a plain ArrayList rather than a paged result.
 */
package com.dratera.android.task.profile;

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

public class GetSelectListsTask extends
        BaseTask<ArrayList<IdTitle>, Failture, Object> {

    public GetSelectListsTask(Context context, String get_key,
            TaskCallback<ArrayList<IdTitle>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.getKey = get_key;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // get_key is the only parameter; no count or max_id is sent.
        params = put(params, "get_key", getKey);

        this.post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "user/set_get.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ArrayList<IdTitle>>>() {
        }
                .getType();
    }

    /**
     * Set once by the constructor and read by execute.
     */
    private String getKey;

}
