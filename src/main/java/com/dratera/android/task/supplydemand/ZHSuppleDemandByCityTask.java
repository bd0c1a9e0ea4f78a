/*
 * Lists supply and demand entries for one city on the m_supply list path. It posts a fixed count
 * of 20, an optional max_id cursor, and the city name. The reply is parsed as a ZHResponse holding
 * ZHPageData keyed by String with ZHIMSupplyDemand items.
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
 * ZHSuppleDemandByCityTask : 按城市获取供求信息
 */
public class ZHSuppleDemandByCityTask extends
        BaseTaskG<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> {

    /**
     * Fixed page size, which no constructor changes.
     */
    int    count = 20;
    /**
     * Paging cursor. Null or empty leaves max_id out, which requests the first page.
     */
    String maxId;
    String city_name;

    public ZHSuppleDemandByCityTask(Context ctx, String maxId, String city_name,
            TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback) {
        super(ctx, responseCallback);
        this.maxId = maxId;
        this.city_name = city_name;
    }

    @Override
    public void execute() {
        // Params start null and put's return value is reassigned each time, so the last returned
        // object is what post receives.
        RequestParams params = null;
        params = put(params, "count", count);

        if (!StringUtil.isNullOrEmpty(maxId)) {
            // StringUtil.isNullOrEmpty covers both null and "". For example, a null maxId with
            // city_name "X" posts count 20 and city_name only.
            params = put(params, "max_id", maxId);
        }

        // city_name is added on every call with no guard, so a null or empty name is passed to put
        // as it stands.
        params = put(params, "city_name", city_name);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_supply/list_all_supply";
    }

    @Override
    protected Type getDeserializeType() {
        // The TypeToken subclass keeps the nested generic types so Gson produces a typed page.
        return new TypeToken<ZHResponse<ZHPageData<String, ZHIMSupplyDemand>>>() {
        }.getType();
    }

}
