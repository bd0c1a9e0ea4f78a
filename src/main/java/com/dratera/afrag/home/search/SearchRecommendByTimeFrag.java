/*
 * Shows a pull-to-refresh list of recommended users, fetched page by page from the search API.
 * loadNormal asks for the first page with a null stamp, and loadMore passes the stamp for the next
 * page. Both send results through SearchListCallback into the base list. Subclasses replace only
 * the fetch calls and the cache key, and reuse the adapter, dividers and callback.
 */
package com.dratera.afrag.home.search;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.user.UserListAdapter;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

public class SearchRecommendByTimeFrag extends
        FragPullAbsList<String, ZHNewUser, ListView> {
    /**
     * Created on the first adapterToDisplay call and reused afterwards.
     */
    private UserListAdapter adapter;

    @Override
    protected BaseListAdapter<ZHNewUser> adapterToDisplay(AbsListView view) {
        if (null == adapter) {
            adapter = new UserListAdapter(getActivity(), handler, view,
                    4);
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        internalView.setDivider(getResources().getDrawable(
                R.drawable.line_divider_all));
        // The divider height is given as 0.8dp and converted to pixels for the current screen.
        internalView.setDividerHeight(DensityUtil.dip2px(0.8f));
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_home_slide));
    }

    @Override
    public void loadNormal() {
        ZHBlogEngineFactory.getZHImSearchAPI().getSearchRecommendUserList(null,
                new SearchListCallback());
    }

    public void loadMore(String nextStamp) {
        ZHBlogEngineFactory.getZHImSearchAPI().getSearchRecommendUserList(nextStamp,
                new SearchListCallback());
    }

    /**
     * On success it first asks the host SearchUserActivity to hide the soft keyboard, then hands
     * the page to the base list. The cast requires that host, and when getActivity() is null only
     * the keyboard step is skipped.
     */
    public final class SearchListCallback extends
            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> {
        @Override
        public void onSuccess(ZHPageData<String, ZHNewUser> content) {
            SearchUserActivity activity = (SearchUserActivity)getActivity();
            if (activity != null) {
                activity.collapseSoftInputMethod();
            }
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }

    @Override
    protected String cacheKey() {
        // For this class the key is the class name followed by "SearchRecommendByTimeFrag".
        return getClass().getName() + "SearchRecommendByTimeFrag";
    }
}
