/*
 * Shows search or filter results in three tabs (users, groups, activities), all driven by the same
 * area, ability and keyword strings taken from the launching Intent. onCreate copies the extras
 * into fields before calling super.onCreate, so they are set before any base-class setup runs.
 * createTabPage builds one list fragment per tab id from tabToAdded and gives it a listener
 * holding copies of those strings. Each listener forwards loadNormal and loadMore to an engine API
 * with a page size of 20. It passes an empty string as the first-page cursor and the list's maxId
 * for later pages.
 */
package com.dratera.afrag.lookfor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.FragBaseTabPageActivity;
import com.dratera.afrag.activity.FragActivityList;
import com.dratera.afrag.group.FragGroupList;
import com.dratera.afrag.user.FragUserList;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.tabpage.ZHTabInfo;

import java.util.ArrayList;

public class FragFilterResultTabActivity extends FragBaseTabPageActivity {

    /**
     * Extra keys read in onCreate; the other screens in this package put values under them. Any
     * key left out gives a null field, and that null is passed on to the API calls unchanged.
     */
    public static final String FILTER_RESULT_AREA = "area";
    public static final String FILTER_RESULT_ABILITY = "ability";
    public static final String FILTER_RESULT_KEYWORD = "keyword";
    public static final String FILTER_RESULT_TITLE = "title";

    /**
     * Tab ids: tabToAdded registers them and createTabPage switches on the same values, so the two
     * must stay in step.
     */
    private static final int FILTER_RESULT_USER = 1;
    private static final int FILTER_RESULT_GROUP = 2;
    private static final int FILTER_RESULT_ACTIVIITY = 3;

    private String area = null;
    private String ability = null;
    private String keyword = null;
    private String title = null;

    /**
     * Starts a filter by ability alone. The ability also becomes the screen title, while area and
     * keyword stay null.
     */
    public static void lauch(Context context, String ability) {
        Intent intent = new Intent(context,
                FragFilterResultTabActivity.class);
        intent.putExtra(FILTER_RESULT_ABILITY, ability);
        intent.putExtra(FILTER_RESULT_TITLE, ability);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Without an Intent, all four fields keep their null defaults and the title is set to
        // null.
        if (intent != null) {
            area = intent.getStringExtra(FILTER_RESULT_AREA);
            ability = intent.getStringExtra(FILTER_RESULT_ABILITY);
            keyword = intent.getStringExtra(FILTER_RESULT_KEYWORD);
            title = intent.getStringExtra(FILTER_RESULT_TITLE);
        }
        super.onCreate(savedInstanceState);
        enableBackButton();
        setTitle(title);
    }

    @Override
    protected Fragment createTabPage(ZHTabInfo tabInfo) {
        // Stays null for an unknown tab id, so the default branch returns no fragment.
        FragBaseList<?, ?, ?> f = null;
        switch (tabInfo.tabId) {
            case FILTER_RESULT_USER:
                FragUserList fragUserList = new FragUserList();
                int viewType = 3;
                // The listener constructors take (area, keyword, ability) in that order. Their
                // third parameter is named business and is stored as ability.
                fragUserList.configUserList(new UserListener(area, keyword,
                        ability), viewType);
                f = fragUserList;
                break;
            case FILTER_RESULT_GROUP:
                FragGroupList fragGroupList = new FragGroupList();
                fragGroupList.setDataListener(new GroupListener(area, keyword,
                        ability));
                f = fragGroupList;
                break;
            case FILTER_RESULT_ACTIVIITY:
                FragActivityList fragActList = new FragActivityList();
                fragActList.setDataListener(new ActivityListener(area, keyword,
                        ability));
                fragActList
                        .setViewType(1);
                f = fragActList;
                break;
            default:
                break;
        }
        return f;
    }

    @Override
    protected ArrayList<ZHTabInfo> tabToAdded() {
        // The list order is the tab order. Each entry pairs a label with an id that createTabPage
        // understands.
        ArrayList<ZHTabInfo> tabs = new ArrayList<ZHTabInfo>();
        tabs.add(new ZHTabInfo("人", FILTER_RESULT_USER));
        tabs.add(new ZHTabInfo("部落", FILTER_RESULT_GROUP));
        tabs.add(new ZHTabInfo("活动", FILTER_RESULT_ACTIVIITY));
        return tabs;
    }

    /**
     * Holds the filter values for the user tab. cacheKey returns null, so this list gets no cache
     * key.
     */
    private static final class UserListener implements FragUserList.UserDataListener {

        String area;

        String ability;

        String keyword;

        UserListener(String area, String keyword, String business) {
            this.area = area;
            this.ability = business;
            this.keyword = keyword;
        }

        @Override
        public void loadNormal(FragUserList.UserCallback callback) {
            // First page: an empty cursor string and a page size of 20.
            ZHBlogEngineFactory.getDrateRaEngineAPI().getUserList(20, "",
                    area, keyword, ability, callback);
        }

        @Override
        public void loadMore(String maxId, FragUserList.UserCallback callback) {
            // Next page: the cursor handed in by the list replaces the empty string, and the other
            // arguments stay the same so pages share one filter.
            ZHBlogEngineFactory.getDrateRaEngineAPI().getUserList(20, maxId,
                    area, keyword, ability, callback);
        }

        @Override
        public String cacheKey() {
            return null;
        }

    }

    /**
     * Same shape as UserListener but calls getGroupList. It also supplies no cache key.
     */
    private static final class GroupListener implements FragGroupList.GroupListListener {

        String area;

        String ability;

        String keyword;

        GroupListener(String area, String keyword, String business) {
            this.area = area;
            this.ability = business;
            this.keyword = keyword;
        }

        @Override
        public void loadNormal(FragGroupList.GroupListCallback callback) {
            ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupList(20, "",
                    area, keyword, ability, callback);
        }

        @Override
        public void loadMore(String maxId, FragGroupList.GroupListCallback callback) {
            ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupList(20, maxId,
                    area, keyword, ability, callback);
        }

        @Override
        public String cacheKey() {
            return null;
        }

    }

    private static final class ActivityListener implements
            FragActivityList.ActivityListListener {

        private static final long serialVersionUID = 1L;

        String area;

        String ability;

        String keyword;

        ActivityListener(String area, String keyword, String business) {
            this.area = area;
            this.ability = business;
            this.keyword = keyword;
        }

        @Override
        public void loadNormal(FragActivityList.ActivityListCallback callback) {
            // The activity search takes its arguments in a different order: the cursor, then null,
            // then keyword, area and ability.
            ZHBlogEngineFactory.getActivityApi().searchActivity(20, "", null,
                    keyword, area, ability, callback);
        }

        @Override
        public void loadMore(String maxId, FragActivityList.ActivityListCallback callback) {
            ZHBlogEngineFactory.getActivityApi().searchActivity(20, maxId,
                    null, keyword, area, ability, callback);
        }

        @Override
        public String cacheKey() {
            // Joins the three values with no separator, and a null value appears as the text null.
            // For example, keyword null, area A and ability B give frag_filter_nullAB.
            return "frag_filter_" + keyword + area + ability;
        }

    }

}
