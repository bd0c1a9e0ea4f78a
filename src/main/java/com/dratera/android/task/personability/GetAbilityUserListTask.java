/*
 * Requests one page of users linked to a given ability id. execute builds count, an optional
 * max_id and id, then posts them to user/ability_users.json. The reply is parsed as a ZHResponse
 * wrapping a String-keyed page of ZHUser.
 */
package com.dratera.android.task.personability;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetAbilityUserListTask
        extends
        BaseTask<ZHPageData<String, ZHUser>, Failture, Object> {

    private final String maxId;

    private int count;

    private final long abilityId;

    public GetAbilityUserListTask(Context context, int count, String maxId,
            long abilityId,
            TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.maxId = maxId;
        this.count = count;
        this.abilityId = abilityId;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        // A count of zero or less falls back to DEF_COUNT. The field itself is overwritten, so a
        // count of 0 becomes 20 for this execute and for any later one.
        if (count <= 0) {
            count = DEF_COUNT;
        }
        put(params, "count", count);
        // max_id is sent only when it is non-empty, so a null or empty maxId leaves it out of the
        // request.
        if (!StringUtil.isNullOrEmpty(maxId))
            put(params, "max_id", maxId);
        put(params, "id", abilityId);
        this.post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "user/ability_users.json";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHUser>>>() {
        }
                .getType();
    }

    private static final int DEF_COUNT = 20;

}
