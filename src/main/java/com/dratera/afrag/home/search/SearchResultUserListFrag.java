/*
 * Shows a pull-to-refresh list of users matching a single keyword. The keyword arrives through the
 * constructor, is written to saved state in onSaveInstanceState and read back in onCreate. That
 * way a fragment rebuilt by the framework with the no-argument constructor still knows its query.
 * Loads go through the private dataListener, which runs the keyword user search with a null stamp
 * for the first page or the given stamp for later pages. SearchListCallback feeds each page or
 * failure into the base list.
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

public class SearchResultUserListFrag extends
        FragPullAbsList<String, ZHNewUser, ListView> {
    private UserListAdapter adapter;
    private String mKeyWord;

    /**
     * Used by the framework to recreate the fragment; the keyword then comes back from saved state
     * in onCreate.
     */
    public SearchResultUserListFrag() {
    }

    public SearchResultUserListFrag(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved state, so the keyword from the constructor stands.
        // On recreation the saved value wins, and mKeyWord serves as the default if the key is
        // missing.
        if (savedInstanceState != null)
            mKeyWord = savedInstanceState.getString("SearchResultUserListFrag.keyWord", mKeyWord);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads; changing one without the other would lose the
        // keyword on recreation.
        outState.putString("SearchResultUserListFrag.keyWord", mKeyWord);
    }

    /**
     * Every request targets mKeyWord, which is set in the constructor and kept in the saved state.
     */
    private final SearchListListener dataListener = new SearchListListener() {

        @Override
        public void loadNormal(SearchListCallback callback) {
            // A null stamp requests the first page of users matching mKeyWord.
            ZHBlogEngineFactory.getZHImSearchAPI().getSearchKeyWordUserList(
                    null, mKeyWord, new SearchListCallback());
        }

        @Override
        public void loadMore(String nextStamp, SearchListCallback nouse) {
            // nextStamp selects the page that follows the one already shown.
            ZHBlogEngineFactory.getZHImSearchAPI().getSearchKeyWordUserList(
                    nextStamp, mKeyWord, new SearchListCallback());
        }

        @Override
        public String cacheKey() {
            return "user_search_keyword_frag";
        }
    };

    private final SearchListItemListener itemListener = new SearchListItemListener() {

        @Override
        public void onClick(ZHNewUser item) {
        }
    };

    @Override
    protected BaseListAdapter<ZHNewUser> adapterToDisplay(AbsListView view) {
        // Created on the first adapterToDisplay call and reused afterwards.
        if (null == adapter) {
            adapter = new UserListAdapter(getActivity(), handler, view,
                    4);
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        internalView.setDivider(getActivity().getResources().getDrawable(
                R.drawable.line_divider));
        // The divider height comes from the list_divider_height dimension, converted to whole
        // pixels.
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.list_divider_height));
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_home_slide));
    }

    @Override
    public void loadNormal() {
        dataListener.loadNormal(new SearchListCallback());
    }

    public void loadMore(String nextStamp) {
        dataListener.loadMore(nextStamp, new SearchListCallback());
    }

    /**
     * Bridges a page of users into the base list's success and failure handlers; as an inner class
     * it acts on the enclosing fragment.
     */
    public final class SearchListCallback extends
            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> {
        @Override
        public void onSuccess(ZHPageData<String, ZHNewUser> content) {
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }

    protected String headerCacheKey() {
        // For example "com.dratera.afrag.home.search.SearchResultUserListFrag" followed by
        // "header".
        return cacheKey() + "header";
    }

    @Override
    protected String cacheKey() {
        // The key follows the runtime class name, so subclasses get separate cache entries.
        return getClass().getName();
    }

    /**
     * Contract for fetching pages: the first page, or the page after nextStamp, delivered through
     * a SearchListCallback.
     */
    public interface SearchListListener {
        String cacheKey();

        void loadMore(String nextStamp, SearchListCallback callback);

        void loadNormal(SearchListCallback callback);
    }

    public interface SearchListItemListener {
        void onClick(ZHNewUser item);
    }

    void searchKeyWord(String keyWord) {
    }
}
