/*
 * Declares the IM search calls for groups, users and public accounts, each reporting through a
 * TaskCallback with a ZHPageData keyed by String. Group and user searches come in parallel forms:
 * recommended lists, keyword lists that take a keywordEndX value, and connect lookups whose pages
 * hold plain strings. User recommendations are also split by city and by industry.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.search.ZHIMPublicAccount;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public interface ZHImSearchAPI extends WeiboEngineBase {

    /**
     * Takes a count and a cursor, unlike the user recommendation calls, which take only a key.
     */
    void getSearchRecommendGroupList(int count, String maxid,
                                     TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

    public void getSearchKeyWordGroupList(String key, String keywordEndX,
                                          TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

    public void getSearchConnectGroupTask(String connectKeyword, TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback);

    void getSearchRecommendUserList(String key, TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);

    void getSearchRecommendUserCityList(String key, TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);

    void getSearchRecommendUserIndustryList(String key, TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);

    void getSearchKeyWordUserList(String key, String keywordEndX, TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);

    public void getSearchConnectUserTask(String connectKeyword, TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback);

    void getPublicAcountList(String max_id, TaskCallback<ZHPageData<String, ZHIMPublicAccount>, Failture, Object> responseCallback);
}
