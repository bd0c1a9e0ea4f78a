/*
 * Shows a pull-to-refresh grid of public accounts, paged by a String key, with one column so that
 * it reads as a list. The base class FragPullAbsList calls loadNormal and loadMore. Both ask the
 * search API for a page, passing null for the first page and the given maxId after that. A
 * PublicAcountCallback then hands the page or the failure back to the base class. The adapter is
 * created once and kept for the fragment's life.
 */
package com.dratera.afrag.home.search;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.search.ZHIMPublicAccount;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class PublicAcountListFrag extends
        FragPullAbsList<String, ZHIMPublicAccount, GridView> {

    private PublicAccountAdapter adapter;
    private SearchListItemListener itemListener;
    private PublicAcountListFrag mSelf;

    /**
     * Both constructors set clsView, the view class the base fragment uses. Android calls the
     * no-argument one when it recreates the fragment, so it must also choose GridView.
     */
    public PublicAcountListFrag() {
        clsView = GridView.class;
    }

    public PublicAcountListFrag(Class<GridView> cls) {
        clsView = cls;
    }

    @Override
    protected BaseListAdapter<ZHIMPublicAccount> adapterToDisplay(
            AbsListView listView) {

        // Created lazily and kept, so repeated calls return the same adapter along with its data.
        if (adapter == null) {
            adapter = new PublicAccountAdapter(getActivity(), handler, listView);
        }

        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSelf = this;
        // Gives the pull container a white background; the single column is applied only when the
        // inner view really is a GridView.
        this.pullProxy.setBackGroudColor(Color.parseColor("#ffffff"));
        if (internalView instanceof GridView) {
            internalView.setNumColumns(1);
        }
    }

    @Override
    public void loadNormal() {
        dataListener.loadNormal(new PublicAcountCallback());
    }

    @Override
    public void loadMore(String maxId) {
        dataListener.loadMore(maxId, new PublicAcountCallback());
    }

    /**
     * Routes each request's outcome back into the base class: success goes to onLoadSucessfully
     * and failure to onLoadFailed. A new callback is created for every request.
     */
    final public class PublicAcountCallback
            extends
            TaskCallback<ZHPageData<String, ZHIMPublicAccount>, Failture, Object> {

        @Override
        public void onSuccess(ZHPageData<String, ZHIMPublicAccount> content) {
            onLoadSucessfully(content);
        }

        @Override
        public void onFailure(Failture failture) {
            onLoadFailed(failture);
        }
    }

    public interface publicAccoutListListener {
        public void loadNormal(PublicAcountCallback callback);

        public void loadMore(String maxId, PublicAcountCallback callback);

        public String cacheKey();
    }

    public interface SearchListItemListener {
        public void onClick(ZHNewGroup group);
    }

    /**
     * Built from cacheKey(), so a subclass, whose class name differs, also gets its own header
     * key.
     */
    protected String headerCacheKey() {
        // For example, the fragment key "com.dratera.afrag.home.search.PublicAcountListFrag"
        // gives a header key ending in "PublicAcountListFraghealer" without the typo, that is
        // "...PublicAcountListFragheader".
        return cacheKey() + "header";
    }

    @Override
    protected String cacheKey() {
        // The runtime class name makes the key differ for each fragment class.
        return getClass().getName();
    }

    private final publicAccoutListListener dataListener = new publicAccoutListListener() {

        @Override
        public String cacheKey() {
            // Inside the anonymous listener, getClass() names the listener's own class, so this
            // key differs from the fragment's cacheKey().
            return getClass().getName();
        }

        @Override
        public void loadNormal(PublicAcountCallback callback) {
            ZHBlogEngineFactory.getZHImSearchAPI().getPublicAcountList(null,
                    callback);
        }

        @Override
        public void loadMore(String maxId, PublicAcountCallback callback) {
            ZHBlogEngineFactory.getZHImSearchAPI().getPublicAcountList(maxId,
                    callback);
        }
    };

    public void setItemListener(SearchListItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
