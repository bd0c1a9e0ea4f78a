/*
 * Requests one page of history entries from info_history_list.php. The page is chosen by the
 * max_id and count parameters, and lastmodify is sent with them. The response is declared as a
 * ZHResponse wrapping a ZHPageData keyed by String over ZHRes items. The three request values are
 * public fields set in the constructor and read by execute.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.ZHRes;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetInfoHistoryTask extends BaseTaskM<ZHPageData<String, ZHRes>, Failture, Object> {
    /**
     * Sent as "max_id" to select the page; its String type matches the page data key type.
     */
    public String mMaxId;
    public int mCount;
    public long mLastmodify;

    public GetInfoHistoryTask(String maxId, int count, long lastmodify, Context context,
                              TaskCallback<ZHPageData<String, ZHRes>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        mMaxId = maxId;
        mCount = count;
        mLastmodify = lastmodify;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "lastmodify", mLastmodify);
        params = put(params, "max_id", mMaxId);
        params = put(params, "count", mCount);
        post(params, null);
    }

    @Override
    public String getPartureUrl() {
        return "info_history_list.php";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the nested generic arguments for the page type.
        return new TypeToken<ZHResponse<ZHPageData<String, ZHRes>>>() {
        }.getType();
    }

}
