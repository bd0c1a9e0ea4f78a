/*
 * Requests one page of news items from sjblist.php. The request sends a from and to pair of
 * strings together with max_id and count for paging. The response is declared as a ZHResponse
 * wrapping a ZHPageData keyed by Long over ZHMobileNewsItem items. Unlike the String-keyed list
 * tasks, the page id here is numeric.
 */
package com.dratera.android.task.info;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.info.ZHMobileNewsItem;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetMobileNewsHistroyTask extends BaseTaskM<ZHPageData<Long, ZHMobileNewsItem>, Failture, Object> {

    private int count;

    /**
     * Sent unchanged as "from" and "to".
     */
    private String from;
    private String to;

    /**
     * Sent as "max_id"; its long type matches the Long key of the returned page.
     */
    private long maxid;

    public GetMobileNewsHistroyTask(String from, String to, long maxid, int count, Context context,
            TaskCallback<ZHPageData<Long, ZHMobileNewsItem>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.from = from;
        this.to = to;
        this.maxid = maxid;
        this.count = count;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "from", from);
        params = put(params, "to", to);
        params = put(params, "max_id", maxid);
        params = put(params, "count", count);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "sjblist.php";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken keeps the nested generic arguments for the Long-keyed page.
        return new TypeToken<ZHResponse<ZHPageData<Long, ZHMobileNewsItem>>>() {
        }.getType();
    }
}
