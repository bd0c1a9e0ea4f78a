/*
 * Fetches one page of users in a given search category. It posts the category id, page number,
 * count and two id bounds to the category user list path, and parses the reply as a ZHResponse
 * holding a ZHSearchUserItem. Every value is fixed when the task is built and is sent on each
 * execute.
 */
package com.dratera.android.task.search;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.search.ZHSearchUserItem;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetSearchCategoryUserListTask extends BaseTask<ZHSearchUserItem, Failture, Object> {
    private int    category_id;        // 搜索分类id
    private int    page;                // 页码，从1开始
    private int    count;                // 获取数量
    private long   min_id;                // 获取id大于min_id的user，分页用
    private String max_id;                // 获取id小于max_id的user，分页用

    public GetSearchCategoryUserListTask(int category_id, int page, int count, long min_id, String max_id, Context ctx,
            TaskCallback<ZHSearchUserItem, Failture, Object> responseCallback) {
        super(ctx, responseCallback);
        this.category_id = category_id;
        this.page = page;
        this.count = count;
        this.min_id = min_id;
        this.max_id = max_id;
    }

    @Override
    public void execute() {
        // Params are created first and put's return value is discarded, so the posted object is
        // this instance as the put calls leave it.
        RequestParams params = new RequestParams();
        put(params, "category_id", category_id);
        put(params, "page", page);
        put(params, "count", count);
        // min_id goes in as a long and max_id as a String. A null max_id is handed to put
        // unchecked.
        put(params, "min_id", min_id);
        put(params, "max_id", max_id);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        return "user/category_user_list.json";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken subclass captures ZHResponse<ZHSearchUserItem> with its type
        // argument intact, which Gson needs to deserialize the payload.
        return new TypeToken<ZHResponse<ZHSearchUserItem>>() {
        }.getType();
    }
}
