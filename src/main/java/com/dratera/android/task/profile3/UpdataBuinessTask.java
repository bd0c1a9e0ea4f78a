/*
 * Saves a user's business contact details. execute reads phone, mail and characteristic ids from
 * the given ProfileBuiness, posts them to user/business_update.json, and parses the reply into a
 * ZHResponse carrying a ProfileBuiness.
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
 * 更新商务信息
 */
public class UpdataBuinessTask extends BaseTask<ProfileBuiness, Failture, Object> {

    /**
     * Read only in execute, where its getters are called, so a null here throws
     * NullPointerException when the task runs.
     */
    private ProfileBuiness profileBuiness;

    public UpdataBuinessTask(Context context, ProfileBuiness profileBuiness, TaskCallback<ProfileBuiness, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.profileBuiness = profileBuiness;
    }

    @Override
    public void execute() {
        RequestParams requestParams = null;
        // The phone goes out as "contact", the mail as "dis_email" and the characteristic ids as
        // "characteristics". UpdataUserFullTask uses the same three keys.
        requestParams = put(requestParams, "contact", profileBuiness.getPhone());
        requestParams = put(requestParams, "dis_email", profileBuiness.getMmail());
        requestParams = put(requestParams, "characteristics", profileBuiness.getCharacteristicsIds());
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "user/business_update.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ProfileBuiness>>() {
        }.getType();
    }
}
