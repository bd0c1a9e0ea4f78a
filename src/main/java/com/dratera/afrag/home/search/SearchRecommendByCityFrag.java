/*
 * Shows the same recommended-user list as SearchRecommendByTimeFrag, inheriting its adapter,
 * dividers and callback, but fetches pages by city. A null stamp asks for the first page, and
 * cacheKey adds a suffix so this list keeps its own cache.
 */
package com.dratera.afrag.home.search;

import com.dratera.android.engine.ZHBlogEngineFactory;

public class SearchRecommendByCityFrag extends SearchRecommendByTimeFrag {

    @Override
    public void loadNormal() {
        ZHBlogEngineFactory.getZHImSearchAPI().getSearchRecommendUserCityList(null,
                new SearchListCallback());
    }

    public void loadMore(String nextStamp) {
        ZHBlogEngineFactory.getZHImSearchAPI().getSearchRecommendUserCityList(nextStamp,
                new SearchListCallback());
    }

    @Override
    protected String cacheKey() {
        return getClass().getName() + "SearchRecommendByCityFrag";
    }

}
