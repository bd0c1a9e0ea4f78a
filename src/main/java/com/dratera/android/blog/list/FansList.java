/*
 * Shows a paged list of users, fetched through getFollowerList's counterpart getFansList, for one
 * user taken from the intent extra or else the logged-in user. The base list activity drives
 * loading through loadNormal, loadMore and loadNew. Each request gets a fresh UserListTaskCallback
 * that hands the page or the failure back to the base class. The list reloads whenever the
 * activity restarts, and the cache key registered in onCreate is specific to the user ID.
 */
package com.dratera.android.blog.list;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * 关注与我的人
 */
public class FansList extends BaseAbsListActivity<Long, ZHUser, ListView> {

    /**
     * Intent extra key for the user whose fans are listed.
     */
    public static final String USER_ID_KEY = "user_id_key";

    private long userId;

    @Override
    protected String getGAName() {
        return "近邻";
    }

    public void onCreate(Bundle savedInstanceState) {
        // userId is set before super.onCreate and before cacheKey() is registered, because
        // cacheKey() appends it; without the extra, PreferenceUtil's stored user ID is used.
        userId = getIntent().getLongExtra(USER_ID_KEY,
                PreferenceUtil.getUserID());
        super.onCreate(savedInstanceState);
        KVCacheUtil.addCacheKey(cacheKey());
        enableBackButton();
        setTitle("近邻");
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onRestart(){
        super.onRestart();

        // onRestart runs when the activity returns from being stopped, so coming back from a user
        // detail screen reloads the list.
        refreshList();
    }

    @Override
    protected void onItemClick(ZHUser item) {
        IMUIUtils.launchUserDetail(this, item.uid);
    }

    @Override
    protected BaseListAdapter<ZHUser> adapterToDisplay(AbsListView listView) {
        UserAdapter adapter = new UserAdapter(this, handler,listView,null);
        adapter.setGaString(getGAName());
        return adapter;
    }

    @Override
    public void loadMore(Long lastItemKey) {
        // Pages forward from lastItemKey; every other argument matches loadNormal.
        ZHBlogEngineFactory.getDrateRaEngineAPI().getFansList(userId, -1,
                lastItemKey, 50, -1, new UserListTaskCallback());
    }

    protected void loadNew(long firstItemKey) {
        // Sends the same request as loadNormal; firstItemKey is not passed on.
        ZHBlogEngineFactory.getDrateRaEngineAPI().getFansList(userId, -1, -1,
                50, -1, new UserListTaskCallback());
    }

    @Override
    public void loadNormal() {
        ZHBlogEngineFactory.getDrateRaEngineAPI().getFansList(userId, -1, -1,
                50, -1, new UserListTaskCallback());
    }

    @Override
    protected String cacheKey() {
        // One cache entry per user, e.g. userId 42 gives
        // "com.dratera.android.blog.list.FansList42".
        return this.getClass().getName() + userId;
    }

    /**
     * Non-static inner class, so its calls reach the enclosing activity's load handlers.
     */
    protected class UserListTaskCallback extends
            TaskCallback<ZHPageData<Long, ZHUser>, Failture, Object> {

        @Override
        public void onSuccess(ZHPageData<Long, ZHUser> content) {
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }
}
