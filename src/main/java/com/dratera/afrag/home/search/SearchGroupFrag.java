/*
 * Shows a pull-to-refresh list of groups whose pages come from an injected SearchListListener,
 * with a search bar header above the list that records and replays keyword history. loadNormal and
 * loadMore each hand a new SearchListCallback to that listener. The callback feeds each page or
 * failure back into the base list through onLoadSucessfully or onLoadFailed. setDataListener has
 * to be called before the base class triggers a load, because both load methods dereference
 * dataListener without a check. Typed searches, history picks and suggestion picks all end in
 * searchKeyWord, which opens SearchResultCommonActivity in group mode.
 */
package com.dratera.afrag.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.data.IMSearchHistory;
import com.dratera.improtocol.data.helper.SearchHistoryDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupFrag extends FragPullAbsList<String, ZHNewGroup, ListView> {
    /**
     * Created on the first adapterToDisplay call and returned on every later call, so the list
     * keeps a single adapter.
     */
    private GroupListAdapter adapter;
    private SearchListListener dataListener;
    /**
     * Set to this in onActivityCreated; searchKeyWord reaches the host activity through it, so it
     * must run after that point.
     */
    private SearchGroupFrag mSelf;


    @Override
    protected BaseListAdapter<ZHNewGroup> adapterToDisplay(AbsListView view) {
        if (null == adapter) {
            adapter = new GroupListAdapter(getActivity(), handler, view, 101);
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSelf = this;
        // A null divider removes the separator line between group rows.
        internalView.setDivider(null);
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_home_slide));

        createSearchBar();
    }

    @Override
    public void loadNormal() {
        // Every load gets a fresh callback, and the listener must answer through it for results to
        // reach this list.
        dataListener.loadNormal(new SearchListCallback());
    }

    /**
     * nextStamp is the paging stamp from the previous page, passed to the listener unchanged.
     */
    public void loadMore(String nextStamp) {
        dataListener.loadMore(nextStamp, new SearchListCallback());
    }

    /**
     * Bridges a page of groups (String stamp, ZHNewGroup items) from the task layer into the base
     * list's success and failure handlers; as an inner class it acts on the enclosing fragment.
     */
    public final class SearchListCallback extends
            TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> {
        @Override
        public void onSuccess(ZHPageData<String, ZHNewGroup> content) {
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }

    /**
     * Derived from cacheKey, e.g. "com.dratera.afrag.home.search.SearchGroupFrag" followed by
     * "header".
     */
    protected String headerCacheKey() {
        return cacheKey() + "header";
    }

    @Override
    protected String cacheKey() {
        // getClass() makes the key follow the runtime class, so a subclass gets its own cache
        // entry and its own search history.
        return getClass().getName();
    }

    /**
     * Data source for this list: the fragment asks for the first page or the next page, and the
     * implementation replies through the given callback.
     */
    public interface SearchListListener {
        String cacheKey();

        void loadMore(String nextStamp, SearchListCallback callback);

        void loadNormal(SearchListCallback callback);
    }

    public interface SearchListItemListener {
        void onClick(ZHNewGroup item);
    }

    public void setDataListener(SearchListListener dataListener) {
        this.dataListener = dataListener;
    }


    /**
     * History is stored per search key, and getSearchKey returns cacheKey(), so each fragment
     * class keeps its own history list in SearchHistoryDao.
     */
    private void createSearchBar() {
        ZHSearchBar searchBar = new ZHSearchBar(getActivity());
        addHeaderView(searchBar);

        searchBar.setHint("搜索关键词/群ID");
        searchBar.setBGResource(R.drawable.bg_search_dark);
        final SearchHistoryDao searchDao = new SearchHistoryDao(
                getActivity());

        searchBar.setSearchBarListener(new ZHSearchListener() {
            // Holds the latest suggestion list written by the request callbacks below.
            private List<?> res;

            @Override
            public void recordHistory(String searchKey, String keyword) {
                // The DAO takes the keyword first and the type key second, which is the reverse of
                // this method's parameter order.
                searchDao.addSearchHistory(keyword, searchKey);
            }

            @Override
            public void onIntelligenceItemClicked(Object intelligenceItem) {
                // Suggestion and history items both go through getHistoryCharSequence, which
                // accepts IMSearchHistory records as well as plain strings.
                String keyword = getHistoryCharSequence(intelligenceItem).toString();
                searchKeyWord(keyword);
            }

            @Override
            public void onHistoryItemClicked(Object historyItem) {
                String keyword = getHistoryCharSequence(historyItem).toString();
                searchKeyWord(keyword);
            }

            @Override
            public List<?> loadIntelligenceData(String searchKey, String keyword) {

                // Requests groups related to the typed keyword; the callback stores the returned
                // list in res, or null on failure.
                ZHBlogEngineFactory
                        .getZHImSearchAPI()
                        .getSearchConnectGroupTask(
                                keyword,
                                new TaskCallback<ZHPageData<String, String>, Failture, Object>() {
                                    @Override
                                    public void onSuccess(
                                            ZHPageData<String, String> content) {
                                        ArrayList<String> data = content.data;
                                        res = data;
                                    }

                                    @Override
                                    public void onFailure(Failture failture) {
                                        res = null;
                                    }
                                });

                if(res == null)
                    MLog.d("s","null");
                else
                    MLog.d("s"," not null");
                return res;
            }

            @Override
            public List<?> loadHistoryData(String searchKey) {
                // Only entries filed under this fragment's search key are returned.
                List<?> history = searchDao.getAllSearchHistoryWithType(searchKey);
                return(history);
            }

            @Override
            public void goSearch(String searchKey, String keyword) {
                searchKeyWord(keyword);
            }

            @Override
            public String getSearchKey() {
                return cacheKey();
            }

            @Override
            public CharSequence getHistoryCharSequence(Object resultValue) {
                // An IMSearchHistory yields its keyword field; any other object falls back to
                // toString, so a String suggestion comes back as itself.
                return (resultValue instanceof IMSearchHistory)?((IMSearchHistory)resultValue).keyword:resultValue.toString();
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object resultValue) {
                // Suggestions are cast to String, so a non-String item would throw
                // ClassCastException here.
                return (String)resultValue;
            }

            @Override
            public void clearHistory(String searchKey) {
                // Deletes only the history filed under this searchKey; other fragments' histories
                // stay.
                searchDao.deleteSearchHistoryWithType(searchKey);
            }
        });
    }

    /**
     * Null or empty keywords are ignored; otherwise the keyword and TYPE_GROUP go to
     * SearchResultCommonActivity, which builds the group result list from them.
     */
    void searchKeyWord(String keyWord) {
        if (!StringUtil.isNullOrEmpty(keyWord)) {
            Intent intent = new Intent(mSelf.getActivity(),
                    SearchResultCommonActivity.class);
            intent.putExtra(SearchResultCommonActivity.LIST_KEYWORD, keyWord);
            intent.putExtra(SearchResultCommonActivity.LIST_TYPE, SearchResultCommonActivity.TYPE_GROUP);
            mSelf.getActivity().startActivity(intent);
        }
    }
}
