/*
 * Requests one page of the topic list from topiclist.php through BaseTaskM, sending a page number,
 * a count and an id window. execute packs the four constructor values into RequestParams, post
 * sends them, and getDeserializeType tells the base class to read a ZHResponse holding ZHPageData
 * of ZHTopic keyed by Long.
 */
package com.dratera.android.task.topic;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 *
 * Task to get All Topics
 *
 */
public class GetTopicListTask extends BaseTaskM<ZHPageData<Long, ZHTopic>, Failture, Object> {

    private int pageId = -1;
    private int count = -1;
    private long minId = -1;
    private long maxId = -1;

    /**
     * The arguments come in the order minId, maxId, count, pageId, which differs from both the
     * field order and the order execute sends them, so positional callers must follow this
     * signature.
     */
    public GetTopicListTask(long minId, long maxId, int count, int pageId,
                            Context context, TaskCallback<ZHPageData<Long, ZHTopic>, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.count = count;
        this.minId = minId;
        this.maxId = maxId;
        this.pageId = pageId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = put(params, "page", pageId);
        params = put(params, "count", count);
        params = put(params, "min_id", minId);
        params = put(params, "max_id", maxId);

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "topiclist.php";
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<Long,ZHTopic>>>() {}.getType();
    }
}
