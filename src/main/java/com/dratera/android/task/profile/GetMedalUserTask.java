/*
 * Fetches a page of users for a given medal id. execute posts medal_id, max_id, a fixed count of
 * 20 and user_id to medal/user_list.json. The reply is parsed as a ZHResponse wrapping a
 * String-keyed ZhPageMedal of GoldUser.
 */
package com.dratera.android.task.profile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.profile.ZhPageMedal;
import com.dratera.android.dto.user.GoldUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMedalUserTask extends
        BaseTask<ZhPageMedal<String, GoldUser>, Failture, Object> {

    public GetMedalUserTask(
            Context context,
            int medal_id,
            String max_id,
            long uid,
            TaskCallback<ZhPageMedal<String, GoldUser>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.medal_id = medal_id;
        this.max_id = max_id;
        this.uid = uid;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "medal_id", medal_id);
        params = put(params, "max_id", max_id);
        // Page size is fixed at 20, and no constructor argument changes it.
        params = put(params, "count", 20);
        params = put(params, "user_id", uid);
        this.post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "medal/user_list.json";
    }

    @Override
    protected Type getDeserializeType() {
        // TypeToken keeps the nested generic type for Gson.
        return new TypeToken<ZHResponse<ZhPageMedal<String, GoldUser>>>() {
        }.getType();
    }

    private String max_id;

    /**
     * The -1 defaults are replaced by the constructor, because field initializers run before its
     * body.
     */
    private int medal_id = -1;

    private long uid = -1;

}
