/*
 * Hosts a single search-result list, chosen by the LIST_TYPE extra, using the LIST_KEYWORD extra
 * as both the query and the title. On first creation it adds the matching fragment to
 * frag_container; after recreation it reuses the fragment that the FragmentManager restored. Group
 * results get their data through dataListener, which queries by mKeyWord, while the user result
 * fragment carries its keyword itself.
 */
package com.dratera.afrag.home.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.util.StringUtil;

public class SearchResultCommonActivity extends FragBaseActivity {

    /**
     * Extra keys that callers such as SearchGroupFrag fill before starting this activity.
     */
    public static final String LIST_KEYWORD = "listkeyword";
    public static final String LIST_TYPE = "listtype";

    public static final int TYPE_GROUP = 10000;
    public static final int TYPE_USER = 10001;

    private Fragment fragment;

    int mType;

    String mKeyWord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The type is -1 when the extra is absent, which matches neither case, so no fragment is
        // added.
        mType = getIntent().getIntExtra(LIST_TYPE, -1);
        mKeyWord = getIntent().getStringExtra(LIST_KEYWORD);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragment = fragmentManager.findFragmentById(R.id.frag_container);
        // A fragment already in the container means the activity was recreated, and in that case
        // no new fragment is made.
        boolean isNew = fragment == null;
        switch (mType) {
        case TYPE_GROUP:
            if (isNew) {
                fragment = new SearchResultGroupListFrag();
            }
            SearchResultGroupListFrag gf = ((SearchResultGroupListFrag)fragment);
            // Set even on a restored fragment, because a fragment rebuilt by the framework does
            // not keep this plain field, and its loads dereference it.
            gf.setDataListener(dataListener);
            break;
        case TYPE_USER:
            if (isNew) {
                fragment = new SearchResultUserListFrag(mKeyWord);
            }
            break;
        }

        // Only a newly made fragment is added, which avoids stacking a second copy over a restored
        // one.
        if (isNew && fragment != null) {
            fragmentTransaction.add(R.id.frag_container, fragment);
            fragmentTransaction.commit();
        }

        // A missing or empty keyword gives an empty title.
        if (StringUtil.isNullOrEmpty(mKeyWord)) {
            setTitle("");
        } else {
            setTitle(mKeyWord);
        }
        enableBackButton();
    }

    /**
     * Fetches pages of groups matching mKeyWord, where a null stamp means the first page, and
     * passes the fragment's own callback through.
     */
    private final SearchResultGroupListFrag.SearchListListener dataListener = new SearchResultGroupListFrag.SearchListListener() {

        @Override
        public void loadNormal(SearchResultGroupListFrag.SearchListCallback callback) {
            ZHBlogEngineFactory.getZHImSearchAPI().getSearchKeyWordGroupList(null, mKeyWord, callback);
        }

        @Override
        public void loadMore(String nextStamp, SearchResultGroupListFrag.SearchListCallback callback) {
            ZHBlogEngineFactory.getZHImSearchAPI().getSearchKeyWordGroupList(nextStamp, mKeyWord, callback);
        }

        @Override
        public String cacheKey() {
            return "group_search_tag_frag";
        }
    };

    @Override
    protected int titleType() {
        return 2;
    }


}
