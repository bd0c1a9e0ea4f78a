/*
 * Shows a pull-to-refresh list of groups matching a search, with data coming from a
 * SearchListListener set by the host activity. Both load methods wrap a new SearchListCallback and
 * hand it to that listener, and the callback feeds the result into the base list. setDataListener
 * must be called before the first load, because mDataListener is dereferenced without a check.
 */
package com.dratera.afrag.home.search;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.group.connectedgroup.ConnectedGroupListAdapter;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class SearchResultGroupListFrag extends
        FragPullAbsList<String, ZHNewGroup, ListView> {
    private ConnectedGroupListAdapter adapter;
    SearchListListener mDataListener;

    private final SearchListItemListener itemListener = new SearchListItemListener() {

        @Override
        public void onClick(ZHNewGroup item) {
        }
    };

    public void setDataListener(SearchListListener aDataListener) {
        mDataListener = aDataListener;
    }

    @Override
    protected BaseListAdapter<ZHNewGroup> adapterToDisplay(AbsListView view) {
        if (null == adapter) {
            // Created on the first adapterToDisplay call and reused afterwards.
            adapter = new ConnectedGroupListAdapter(getActivity(), handler, view);
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null divider removes the separator line between group rows.
        internalView.setDivider(null);
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_home_slide));
    }


    @Override
    public void loadNormal() {
        mDataListener.loadNormal(new SearchListCallback());
    }

    public void loadMore(String nextStamp) {
        // nextStamp is the paging stamp from the previous page, passed to the listener unchanged.
        mDataListener.loadMore(nextStamp, new SearchListCallback());
    }

    /**
     * Bridges a page of groups into the base list's success and failure handlers; as an inner
     * class it acts on the enclosing fragment.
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

    protected String headerCacheKey() {
        // For example "com.dratera.afrag.home.search.SearchResultGroupListFrag" followed by
        // "header".
        return cacheKey() + "header";
    }

    @Override
    protected String cacheKey() {
        // The key follows the runtime class name, so subclasses get separate cache entries.
        return getClass().getName();
    }

    /**
     * Implemented by SearchResultCommonActivity; results reach this list only when the
     * implementation answers through the given callback.
     */
    public interface SearchListListener {
        String cacheKey();

        void loadMore(String nextStamp, SearchListCallback callback);

        void loadNormal(SearchListCallback callback);
    }

    public interface SearchListItemListener {
        void onClick(ZHNewGroup item);
    }

    void searchKeyWord(String keyWord) {
    }
}
