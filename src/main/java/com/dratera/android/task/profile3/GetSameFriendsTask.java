/*
 * Requests one page of friends the current user shares with another user. The constructor stores
 * that user's id and a max_id cursor, execute posts both to user/common_friends.json, and the
 * reply is parsed into a ZHPageData keyed by String whose items are ZHUser.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * 获取共同好友
 */
public class GetSameFriendsTask extends
        BaseTask<ZHPageData<String, ZHUser>, Failture, Object> {

    /**
     * Paging cursor, kept as a String to match the String key type of ZHPageData. It is passed
     * through untouched.
     */
    private String max_id;
    private long user_id;

    public GetSameFriendsTask(Context context, long uid, String max_id,
                              TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.user_id = uid;
        this.max_id = max_id;
    }

    @Override
    public void execute() {
        // Unlike most tasks here, this one starts from a fresh RequestParams rather than null
        // before the fields are added.
        RequestParams requestParams = new RequestParams();
        requestParams = put(requestParams, "max_id", max_id);
        requestParams = put(requestParams, "user_id", user_id);
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "user/common_friends.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHUser>>>() {
        }.getType();
    }
}
