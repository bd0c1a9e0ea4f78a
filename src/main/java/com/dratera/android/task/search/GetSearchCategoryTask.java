/*
 * Requests a page of search category entries by posting a single count parameter. The reply is
 * parsed as a ZHResponse wrapping a ZHPageData keyed by Long with ZHSearchItem values. execute
 * sends the request, and the two overrides give the path and the parse type.
 */
package com.dratera.android.task.search;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.search.ZHSearchItem;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSearchCategoryTask extends BaseTask<ZHPageData<Long, ZHSearchItem>, Failture, Object> {
    /**
     * Number of entries requested. The constructor always replaces the initial value with its
     * argument.
     */
    private int                           count = 40;

    public GetSearchCategoryTask(int count, Context ctx, TaskCallback<ZHPageData<Long, ZHSearchItem>, Failture, Object> responseCallback) {
        super(ctx, responseCallback);
        this.count = count;
    }

    @Override
    public void execute() {
        // Starting from null, the value returned by put is reassigned, so the object put hands
        // back is the one that gets posted.
        RequestParams params = null;
        params = put(params, "count", count);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "user/category_list.json";
    }

    @Override
    protected Type getDeserializeType() {
        // The TypeToken subclass keeps the nested generic type at runtime so Gson can produce the
        // typed page.
        return new TypeToken<ZHResponse<ZHPageData<Long, ZHSearchItem>>>() {
        }.getType();
    }

}
