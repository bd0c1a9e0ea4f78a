/*
 * Lists supply and demand entries from m_supply/list_my_supply, twenty at a time. The list can be
 * narrowed by group and by user, and an optional max_id cursor moves to later pages. Each filter
 * key is sent only when its value is set, so the request carries just the keys that apply.
 */
package com.dratera.android.task.supplydemand;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

/**
 * ZHSupplyDemandTask : 获取我发布的供求信息
 */
public class ZHSupplyDemandTask extends
        BaseTaskG<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> {
    /**
     * Group filter. A value of 0 or below means no filter, and group_id is then omitted.
     */
    long   groupId;
    /**
     * User filter. A value of 0 or below leaves user_id out of the request.
     */
    long   userId;
    int    count;
    String maxId;

    public ZHSupplyDemandTask(Context ctx, long groupId, long userId, String maxId,
            TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback) {
        super(ctx, responseCallback);
        this.groupId = groupId;
        this.userId = userId;
        // Page size is fixed at 20 here, not taken from the caller.
        this.count = 20;
        this.maxId = maxId;
    }

    @Override
    public void execute() {
        // Params start null and any put may be skipped, so the returned object is reassigned each
        // time. For example, groupId 0, userId 7 and maxId "42" post user_id 7, count 20 and
        // max_id "42".
        RequestParams params = null;
        if (groupId > 0) {
            params = put(params, "group_id", groupId);
        }

        if (userId > 0) {
            params = put(params, "user_id", userId);
        }
        params = put(params, "count", count);

        // Both null and empty cursors are skipped, which marks a first-page request.
        if (!StringUtil.isNullOrEmpty(maxId)) {
            params = put(params, "max_id", maxId);
        }

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_supply/list_my_supply";
    }

    @Override
    protected Type getDeserializeType() {
        // The TypeToken subclass keeps the String key and item types at runtime so Gson can build
        // the typed page.
        return new TypeToken<ZHResponse<ZHPageData<String, ZHIMSupplyDemand>>>() {
        }.getType();
    }

}
