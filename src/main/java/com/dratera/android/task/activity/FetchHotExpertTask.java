/*
 * Loads a page of experts, where listType chooses both the endpoint and the extra filter that is
 * sent. execute always posts count, plus the maxId value under the key min_id. It adds type_id
 * only for the channel list (3) and keyword only for search (4). getPartureUrl maps the same
 * listType to a path under m_expert. The page is read as ZHPageData keyed by string ids.
 */
package com.dratera.android.task.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.blog.Configuration;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class FetchHotExpertTask extends
        BaseTask<ZHPageData<String, Professor>, Failture, Object> {
    private final String maxId;
    private final String minId = "0";
    private final int count;
    private int listType;
    private int type_id;
    private String keyword;


    /**
     * @param listType   1:被访热点
     *                   2:被评热点
     *                   3:按频道查找
     *                   4:搜索
     *                   5:关注列表
     */
    public FetchHotExpertTask(Context context, int count, String maxId, int listType, int type_id, String keyword,
                              TaskCallback<ZHPageData<String, Professor>, Failture, Object> responseCallback) {
        super(context, responseCallback);

        this.maxId = maxId;
        this.count = count;
        this.listType = listType;
        this.type_id = type_id;
        this.keyword = keyword;
    }

    @Override
    public void execute() {
        RequestParams params = new RequestParams();
        put(params, "count", count);
        put(params, "min_id", maxId);
        // type_id and keyword are stored for every list type but are only sent for types 3 and 4.
        if (listType == 3) {//频道
            put(params, "type_id", type_id);
        } else if (listType == 4) {//搜索
            put(params, "keyword", keyword);
        }
        post(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.GetGApiUrl();
    }

    @Override
    protected String getPartureUrl() {
        // Defaults to the hot list. Type 1 switches to be_visit, and the second chain then
        // overrides the path for 5, 2, 3 or 4. Any other value, such as 0, keeps m_expert/hot.
        // Example: listType 3 yields m_expert/by_type, and execute adds type_id.
        String ret = "m_expert/hot";
        if (listType == 1) {//被访热点
            ret = "m_expert/be_visit";
        }
        if (listType == 5) {//关注列表
            ret = "m_expert/attention_list";
        } else if (listType == 2) {//被评热点
            ret = "m_expert/be_comment";
        } else if (listType == 3) {//按频道查找
            ret = "m_expert/by_type";
        } else if (listType == 4) {//搜索
            ret = "m_expert/search";
        }
        return ret;
    }

    @Override
    protected Type getDeserializeType() {
        return new TypeToken<ZHResponse<ZHPageData<String, Professor>>>() {
        }.getType();
    }
}
