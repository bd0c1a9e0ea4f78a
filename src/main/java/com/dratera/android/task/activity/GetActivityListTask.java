/*
 * Searches activities at m_search/activity. count, range and max_id are posted on every call,
 * while type, area, keyword and bussability are added only when non-empty, so unused filters stay
 * out of the request. The reply is a ZHResponse wrapping a ZHPageData page of ZHNewActivity items
 * keyed by string ids.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetActivityListTask extends
        BaseTask<ZHPageData<String, ZHNewActivity>, Failture, Object> {
    private final String maxId;
    private final int count;

    private final String type;
    private final int range;
    private final String area;
    private final String keyword;
    private final String bussability;

    /**
     * Values for the range parameter, from 0 for all activities up to 4 for next month. range is
     * sent as the raw int, and the constructor does not check it against these values.
     */
    public static final int RANGE_ALL = 0;
    public static final int RANGE_LATEST = 1;
    public static final int RANGE_HISTORY = 2;
    public static final int RANGE_NEXT_WEEK = 3;
    public static final int RANGE_NEXT_MONTH = 4;

    public GetActivityListTask(Context context,
            int count,
            String maxId,
            String type,
            int range,
            String area,
            String keyword,
            String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
        this.type = type;
        this.range = range;
        this.area = area;
        this.keyword = keyword;
        this.bussability = bussability;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "range", range);
        put(params, "max_id", maxId);
        // Each optional filter is skipped when StringUtil.isNullOrEmpty reports it null or empty.
        // Example: type "" and keyword "cafe" add only keyword, next to count, range and max_id.
        if ((!StringUtil.isNullOrEmpty(type))) {
            put(params, "type", type);
        }
        if ((!StringUtil.isNullOrEmpty(area))) {
            put(params, "area", area);
        }
        if ((!StringUtil.isNullOrEmpty(keyword))) {
            put(params, "keyword", keyword);
        }
        if ((!StringUtil.isNullOrEmpty(bussability))) {
            put(params, "bussability", bussability);
        }

        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        return "m_search/activity";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, ZHNewActivity>>>() {
        }.getType();
    }
}
