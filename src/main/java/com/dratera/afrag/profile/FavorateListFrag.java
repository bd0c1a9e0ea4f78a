/*
 * Shows one user's favourite feeds as a paged pull-to-refresh list built on FragPullAbsList. The
 * three load methods send the same favourites request and differ only in the min and max id
 * bounds. Every response goes through FavoriteFeedListTaskCallback to the base class's success or
 * failure handler, and FeedAdapter draws the rows.
 */
package com.dratera.afrag.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.squa.FeedAdapter;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

public class FavorateListFrag extends
        FragPullAbsList<Long, SquareFeed, ListView> {

    /**
     * Starts at 0. Call setUserId before the first load, because the requests and the cache key
     * both read this field.
     */
    private long userId = 0;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(li, container, savedInstanceState);
        // super.onCreateView creates internalView and pullView, so the styling must come after
        // that call.
        internalView.setDivider(getResources().getDrawable(
                R.drawable.feed_line_divider));
        internalView.setDividerHeight(DensityUtil.dip2px(1.5f));
        internalView.setBackgroundResource(R.color.white);
        pullView.setBackgroundResource(R.color.white);
        return v;
    }

    @Override
    protected String cacheKey() {
        // Adding userId to the key keeps each user's cached list separate, for example
        // "FavorateListFrag42" for user 42.
        return "FavorateListFrag" + userId;
    }

    @Override
    public void loadMore(Long maxId) {
        // Sends maxId with -1 in the minId slot. loadNew swaps the two, and loadNormal passes -1
        // for both.
        ZHBlogEngineFactory
                .getDrateRaEngineAPI()
                .getFavoriteFeedList(userId, 447,
                        20, -1l, maxId,
                        new FavoriteFeedListTaskCallback());
    }

    protected void loadNew(Long minId) {
        ZHBlogEngineFactory
                .getDrateRaEngineAPI()
                .getFavoriteFeedList(userId, 447,
                        20, minId, -1l,
                        new FavoriteFeedListTaskCallback());
    }

    @Override
    public void loadNormal() {
        ZHBlogEngineFactory
                .getDrateRaEngineAPI()
                .getFavoriteFeedList(userId, 447,
                        20, -1l, -1l,
                        new FavoriteFeedListTaskCallback());
    }

    @Override
    protected BaseListAdapter<SquareFeed> adapterToDisplay(AbsListView view) {
        return new FeedAdapter(this.getActivity(), handler,
                view, null);
    }

    /**
     * Routes each response into the base class's load handlers without changing it.
     */
    protected class FavoriteFeedListTaskCallback
            extends
            TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> {

        @Override
        public void onSuccess(ZHPageData<Long, SquareFeed> content) {
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }

}
