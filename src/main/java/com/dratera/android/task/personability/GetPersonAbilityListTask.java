/*
 * Requests one page of IdTitle entries from user/per_abilitys.json. execute adds count and an
 * optional max_id, then posts them. The reply is parsed as a ZHResponse wrapping a String-keyed
 * page, and no id parameter is sent.
 */
package com.dratera.android.task.personability;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetPersonAbilityListTask
        extends
        BaseTask<ZHPageData<String, IdTitle>, Failture, Object> {

    private final String maxId;

    private int count;

    public GetPersonAbilityListTask(Context context, int count, String maxId,
            TaskCallback<ZHPageData<String, IdTitle>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.count = count;
        this.maxId = maxId;
    }

    @Override
    public void execute() {
        // params starts null and every put result is kept, so the object that gets posted is
        // whatever the put chain returns.
        RequestParams params = null;
        // A non-positive count is replaced by DEF_COUNT (20), and the field keeps that value
        // afterwards.
        if (count <= 0) {
            count = DEF_COUNT;
        }
        params = put(params, "count", count);
        // max_id is left out when maxId is null or empty.
        if (!StringUtil.isNullOrEmpty(maxId))
            params = put(params, "max_id", maxId);
        this.post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "user/per_abilitys.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, IdTitle>>>() {
        }
                .getType();
    }

    private static final int DEF_COUNT = 20;

}
