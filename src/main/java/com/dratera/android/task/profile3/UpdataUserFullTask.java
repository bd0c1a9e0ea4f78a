/*
 * Saves a user's whole profile in one request. execute copies twelve values from the given
 * UserDetail into form fields and posts them to user/info_update_all.json. Unlike the other tasks
 * here, it defines no getDeserializeType, and its callback payload is typed Object.
 */
package com.dratera.android.task.profile3;

import android.content.Context;

import com.dratera.android.dto.profile.UserDetail;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;

/**
 * 更新用户全部资料
 */
public class UpdataUserFullTask extends
        BaseTask<Object, Failture, Object> {

    /**
     * Dereferenced in execute, so it must be non-null by the time the task runs.
     */
    private UserDetail userDetail;

    public UpdataUserFullTask(Context context, UserDetail userDetail,
                              TaskCallback<Object, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.userDetail = userDetail;
    }

    @Override
    public void execute() {
        RequestParams requestParams = null;
        // The first three keys match UpdataBuinessTask: phone as "contact", mail as "dis_email"
        // and characteristics as "characteristics".
        requestParams = put(requestParams, "contact", userDetail.getPhone());
        requestParams = put(requestParams, "dis_email", userDetail.getMmail());
        requestParams = put(requestParams, "characteristics", userDetail.getCharacteristicsIds());
        // approve_detail and duty are read straight from public fields, while every other value
        // comes through a getter.
        requestParams = put(requestParams, "approve_detail", userDetail.approve_detail);
        requestParams = put(requestParams, "interest", userDetail.getInterestsIds());
        // The id getters feed "address", "native" and "often_city", and the school and college
        // getters feed "school_name" and "college_name".
        requestParams = put(requestParams, "address", userDetail.getAddressIds());
        requestParams = put(requestParams, "native", userDetail.getNativeIds());
        requestParams = put(requestParams, "often_city", userDetail.getOftenCityIds());
        requestParams = put(requestParams, "school_name", userDetail.getSchools());
        requestParams = put(requestParams, "college_name", userDetail.getColleges());
        // getOftenStudy is sent under the key "other_study".
        requestParams = put(requestParams, "other_study", userDetail.getOftenStudy());
        requestParams = put(requestParams, "duty", userDetail.duty);
        post(requestParams, null);
    }


    @Override
    protected String getPartureUrl() {
        return "user/info_update_all.json";
    }
}
