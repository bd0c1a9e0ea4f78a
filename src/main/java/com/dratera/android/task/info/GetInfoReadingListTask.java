/*
 * Requests one page of a channel's reading items from infolist.php, sending count, chid and
 * max_id. The response is declared as a ZHResponse wrapping a ZHPageData keyed by String over
 * ZHInfoReading items. The request matches GetInfoListTask, so only the declared item type tells
 * the two tasks apart.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.info.ZHInfoReading;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetInfoReadingListTask extends BaseTaskM<ZHPageData<String, ZHInfoReading>, Failture, Object> {

    /**
     * Sent as "chid"; the -1 default is replaced by the constructor.
     */
    private int chid = -1;

    private int count = -1;

    /**
     * Sent as "max_id" to pick the page and passed through as given, including null.
     */
    private String maxId = null;

    public GetInfoReadingListTask(int chid, int count, String maxId, Context context,
            TaskCallback<ZHPageData<String, ZHInfoReading>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.count = count;
        this.maxId = maxId;
        this.chid = chid;
    }

    @Override
    public void execute() {
        RequestParams params = null;

        params = put(params, "count", count);
        params = put(params, "chid", chid);
        params = put(params, "max_id", maxId);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "infolist.php";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the nested generic arguments, so the items are read as
        // ZHInfoReading.
        return new TypeToken<ZHResponse<ZHPageData<String, ZHInfoReading>>>() {
        }.getType();
    }

}
