/*
 * Requests one page of a channel's items from infolist.php, sending count, chid and max_id. The
 * response is declared as a ZHResponse wrapping a ZHPageData keyed by String over ZHRes items.
 * GetInfoReadingListTask posts the same parameters to the same endpoint and differs only in its
 * item type.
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

public class GetInfoListTask extends BaseTaskM<ZHPageData<String, ZHRes>, Failture, Object> {

    /**
     * Sent as "chid"; the -1 default is replaced by the constructor.
     */
    private int chid = -1;

    private int count = -1;

    /**
     * Sent as "max_id" to pick the page and passed through as given, including null.
     */
    private String maxId = null;

    public GetInfoListTask(int chid, int count, String maxId, Context context,
            TaskCallback<ZHPageData<String, ZHRes>, Failture, Object> responseCallback) {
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
        // The anonymous TypeToken keeps the nested generic arguments for the page type.
        return new TypeToken<ZHResponse<ZHPageData<String, ZHRes>>>() {
        }.getType();
    }

}
