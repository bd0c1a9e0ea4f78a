/*
 * Implements ZHImSearchAPI as a lazily created singleton. Each method forwards its arguments,
 * together with the inherited context, to one task and queues it through addTask, leaving the
 * result to the callback. Group recommendations reuse GetRecommendGroupsTask from the group
 * engine, while every other search has its own task in the im12 search package.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.search.ZHIMPublicAccount;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.task.group3.GetRecommendGroupsTask;
import com.dratera.android.task.im12.search.GetPublicAcountListTask;
import com.dratera.android.task.im12.search.GetSearchConnectGroupTask;
import com.dratera.android.task.im12.search.GetSearchConnectUserTask;
import com.dratera.android.task.im12.search.GetSearchKeywordGroupListTask;
import com.dratera.android.task.im12.search.GetSearchKeywordUserListTask;
import com.dratera.android.task.im12.search.GetSearchRecommendUserCityListTask;
import com.dratera.android.task.im12.search.GetSearchRecommendUserIndustryListTask;
import com.dratera.android.task.im12.search.GetSearchRecommendUserListTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class ZHImSearchAPIImpl extends WeiboEngineBaseImpl implements
        ZHImSearchAPI {
    /**
     * Volatile so that the double-checked lock below cannot expose a half-built instance.
     */
    private static volatile ZHImSearchAPIImpl mInstance = null; // singleton
    private static final Object obj = new Object(); // lock

    /**
     * The first check avoids the lock after creation; the second, under the lock, keeps two racing
     * threads from each building an instance.
     */
    protected static ZHImSearchAPIImpl getInstance() {
        if (mInstance == null) {
            synchronized (obj) {
                if (mInstance == null) {
                    mInstance = new ZHImSearchAPIImpl();
                }
            }
        }

        return mInstance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private ZHImSearchAPIImpl() {

    }

    public void getSearchRecommendGroupList(int count, String maxid,
                                            TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
        // Same task and arguments as ZHGroupImpl.getRecommendGroup, so the two calls build
        // identical tasks for identical input.
        addTask(new GetRecommendGroupsTask(context, count, maxid, responseCallback));
    }

    public void getSearchKeyWordGroupList(String key, String keywordEndX,
                                          TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
        // keywordEndX is forwarded untouched after key; nothing here checks either value for null
        // or empty.
        addTask(new GetSearchKeywordGroupListTask(context, key, keywordEndX,
                responseCallback));

    }

    public void getSearchConnectGroupTask(String connectKeyword,
                                          TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback) {
        // Connect results are pages of plain strings, not group objects.
        addTask(new GetSearchConnectGroupTask(context, connectKeyword,
                responseCallback));
    }

    public void getSearchRecommendUserList(String key, TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
        // The three recommended-user calls differ only in task class; each takes just the key,
        // with no count or cursor.
        addTask(new GetSearchRecommendUserListTask(context, key, responseCallback));
    }

    public void getSearchRecommendUserCityList(String key, TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
        addTask(new GetSearchRecommendUserCityListTask(context, key, responseCallback));
    }

    public void getSearchRecommendUserIndustryList(String key, TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
        addTask(new  GetSearchRecommendUserIndustryListTask(context, key, responseCallback));
    }

    @Override
    public void getSearchKeyWordUserList(String key, String keywordEndX,
                                         TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
        // Mirrors the group keyword search, with the same argument order.
        addTask(new GetSearchKeywordUserListTask(context, key, keywordEndX,
                responseCallback));
    }

    public void getSearchConnectUserTask(String connectKeyword,
                                         TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback) {
        // Like the group connect lookup, this yields a page of plain strings.
        addTask(new GetSearchConnectUserTask(context, connectKeyword,
                responseCallback));
    }

    public void getPublicAcountList(String max_id,
                                         TaskCallback<ZHPageData<String, ZHIMPublicAccount>, Failture, Object> responseCallback) {
        // max_id is the only paging input; no count is passed.
        addTask(new GetPublicAcountListTask(context, max_id, responseCallback));
    }
}
