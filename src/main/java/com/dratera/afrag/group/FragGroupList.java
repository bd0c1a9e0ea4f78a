/*
 * Shows a pull-to-refresh list of groups whose data comes wholly from a GroupListListener set from
 * outside, with a search bar added as the list header. loadNormal and loadMore each hand the
 * listener a new GroupListCallback, and that callback routes success and failure back into the
 * base list's onLoadSucessfully and onLoadFailed. The listener therefore decides where pages come
 * from, while the fragment owns display. The listener's cacheKey also serves as the search key
 * that scopes search history stored through SearchHistoryDao. A chosen keyword opens
 * SearchResultCommonActivity.
 */
package com.dratera.afrag.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.home.search.GroupListAdapter;
import com.dratera.afrag.home.search.SearchResultCommonActivity;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.data.IMSearchHistory;
import com.dratera.improtocol.data.helper.SearchHistoryDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

public class FragGroupList extends
        FragBaseList<String, ZHNewGroup, ListView> {

    /**
     * Supplies the cache key and both kinds of page load; it must be set before the base list
     * calls loadNormal or loadMore, since both use it without a null check.
     */
    private GroupListListener dataListener;

    public void setDataListener(GroupListListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    protected String cacheKey() {
        // With no listener set, the cache key is null, and the search bar then gets null as its
        // search key too.
        return dataListener == null ? null : dataListener.cacheKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The styling below runs after the base view is built and uses internalView and pullProxy
        // as they stand at that point.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        internalView.setDivider(getActivity().getResources().getDrawable(
                R.drawable.line_divider_dark_bg));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(
                R.dimen.list_divider_height));
        pullProxy.setBackGroudColor(getResources().getColor(
                R.color.bg_app_common));
        // Adds one search bar header each time the view is created.
        createSearchBar();
        return view;
    }

    @Override
    public void loadNormal() {
        // Each load gets a new callback; the listener runs the request and reports back through
        // it.
        dataListener.loadNormal(new GroupListCallback());
    }

    @Override
    public void loadMore(String maxId) {
        dataListener.loadMore(maxId, new GroupListCallback());
    }

    public interface GroupListListener {
        public String cacheKey();

        public void loadNormal(GroupListCallback callback);

        public void loadMore(String postId, GroupListCallback callback);
    }

    /**
     * An inner class, so its callbacks reach this fragment's load handlers; pages are keyed by
     * String ids, the same type loadMore receives as maxId.
     */
    public final class GroupListCallback extends TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object>
    {
        @Override
        public void onSuccess(ZHPageData<String, ZHNewGroup> content) {
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }

    @Override
    protected BaseListAdapter<ZHNewGroup> adapterToDisplay(AbsListView view) {
        // The 100 is passed to the adapter unchanged, along with the handler from the base list.
        return new GroupListAdapter(getActivity(), handler, view, 100);
    }

    private void createSearchBar() {
        ZHSearchBar searchBar = new ZHSearchBar(getActivity());
        this.addHeaderView(searchBar);
        searchBar.setHint("搜索关键词/群ID");
        searchBar.setBGResource(R.drawable.bg_search_dark);
        // One DAO instance serves the writes, reads and clearing of history done by the listener
        // below.
        final SearchHistoryDao searchDao = new SearchHistoryDao(getActivity());
        searchBar.setSearchBarListener(new ZHSearchListener() {
            // Holds the last suggestion list that the request callback stored, kept across calls
            // to loadIntelligenceData.
            private List<?> res;

            @Override
            public void recordHistory(String searchKey, String keyword) {
                // The DAO takes the keyword first and the search key second, the reverse of this
                // method's parameters.
                searchDao.addSearchHistory(keyword, searchKey);
            }

            @Override
            public void onIntelligenceItemClicked(Object intelligenceItem) {
                // Suggestion items also go through getHistoryCharSequence, so an IMSearchHistory
                // yields its keyword and any other object yields its toString.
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
                // The callback stores the fetched String list in res on success and sets res to
                // null on failure; the method returns the value res holds once this call has
                // returned.
                ZHBlogEngineFactory.getZHImSearchAPI().getSearchConnectGroupTask(keyword,
                        new TaskCallback<ZHPageData<String, String>, Failture, Object>() {
                            @Override
                            public void onSuccess(ZHPageData<String, String> content) {
                                ArrayList<String> data = content.data;
                                res = data;
                            }

                            @Override
                            public void onFailure(Failture failture) {
                                res = null;
                        }
                });
                if(res == null) {
                    MLog.d("s", "null");
                } else {
                    MLog.d("s", " not null");
                }
                return  res;
            }

            @Override
            public List<?> loadHistoryData(String searchKey) {
                return searchDao.getAllSearchHistoryWithType(searchKey);
            }

            @Override
            public void goSearch(String searchKey, String keyword) {
                searchKeyWord(keyword);
            }

            @Override
            public String getSearchKey() {
                // History is stored per cache key, so lists built with different listeners keep
                // separate histories.
                return FragGroupList.this.cacheKey();
            }

            @Override
            public CharSequence getHistoryCharSequence(Object resultValue) {
                return (resultValue instanceof IMSearchHistory)
                        ? ((IMSearchHistory) resultValue).keyword : resultValue.toString();
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object resultValue) {
                // Suggestions are cast straight to String, which matches the String page data the
                // suggestion request delivers.
                return (String) resultValue;
            }

            @Override
            public void clearHistory(String searchKey) {
                searchDao.deleteSearchHistoryWithType(searchKey);
            }
        });
    }

    void searchKeyWord(String keyWord) {
        // Null or empty keywords do nothing; any other keyword goes to the result screen as an
        // extra, together with the fixed type 10000.
        if (!StringUtil.isNullOrEmpty(keyWord)) {
            Intent intent = new Intent(getActivity(), SearchResultCommonActivity.class);
            intent.putExtra("listkeyword", keyWord);
            intent.putExtra("listtype", 10000);
            getActivity().startActivity(intent);
        }
    }
}
