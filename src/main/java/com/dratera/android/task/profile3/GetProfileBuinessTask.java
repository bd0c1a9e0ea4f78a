/*
 * Loads one user's business profile. The constructor stores the user id, execute posts it as
 * "user_id" to user/info_business.json, and the reply is parsed into a ZHResponse carrying a
 * ProfileBuiness. UpdataBuinessTask writes back to the same type.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.business.ProfileBuiness;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取用户商务信息
 */
public class GetProfileBuinessTask extends
        BaseTask<ProfileBuiness, Failture, Object> {

    /**
     * Target user's id. It goes out under the key "user_id", not "uid".
     */
    private long uid;

    public GetProfileBuinessTask(Context context, long uid, TaskCallback<ProfileBuiness, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.uid = uid;
    }

    @Override
    public void execute() {
        RequestParams requestParams = null;
        // The key here is "user_id", unlike the activity tasks, which send "uid".
        requestParams = put(requestParams, "user_id", uid);
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "user/info_business.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ProfileBuiness>>() {
        }.getType();
    }
}
