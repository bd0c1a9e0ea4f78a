/*
 * Searches supply and demand entries by keyword on the m_supply search path. It posts a fixed
 * count of 20, an optional max_id cursor, and the keyword. The reply is parsed as a ZHResponse
 * holding ZHPageData keyed by String with ZHIMSupplyDemand items.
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
 * ZHSearchSuppleyDemandTask : 按关键字搜索供求信息
 */
public class ZHSearchSuppleyDemandTask extends
        BaseTaskG<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> {

    /**
     * Fixed page size, which no constructor changes.
     */
    int    count = 20;
    /**
     * Paging cursor. Null or empty means the first page, and max_id is then not sent.
     */
    String maxId;
    String keyword;

    public ZHSearchSuppleyDemandTask(Context ctx, String maxId, String keyword,
            TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback) {
        super(ctx, responseCallback);
        this.maxId = maxId;
        this.keyword = keyword;
    }

    @Override
    public void execute() {
        // Starting from null, put's return value is reassigned after every call, so the last
        // object returned is what gets posted.
        RequestParams params = null;
        params = put(params, "count", count);

        // StringUtil.isNullOrEmpty covers both null and "". For example, maxId "" with keyword
        // "steel" posts just count 20 and the keyword.
        if (!StringUtil.isNullOrEmpty(maxId)) {
            params = put(params, "max_id", maxId);
        }

        // The keyword is added on every call without a null or empty check, unlike max_id.
        params = put(params, "keyword", keyword);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "m_supply/supply_search";
    }

    @Override
    protected Type getDeserializeType() {
        // The TypeToken subclass keeps the String key and item types at runtime for Gson.
        return new TypeToken<ZHResponse<ZHPageData<String, ZHIMSupplyDemand>>>() {
        }.getType();
    }

}
