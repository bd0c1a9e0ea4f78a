/*
 * Hosts a two-tab people-search screen above a search bar, with a city tab and a trade tab, each
 * backed by its own recommendation fragment. The base tab-page activity reads the tab definitions
 * from tabToAdded, builds the tab views through the listener from getCreateTabListener, and asks
 * createTabPage for each tab's fragment. The search bar's listener loads suggestions from a remote
 * search task and history from SearchHistoryDao. Every chosen keyword ends in searchKeyWord, which
 * opens the result activity.
 */
package com.dratera.afrag.home.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseTabPageActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.data.IMSearchHistory;
import com.dratera.improtocol.data.helper.SearchHistoryDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人tab界面
 *
 */
public class SearchUserActivity extends FragBaseTabPageActivity {

    /**
     * Tab ids carried by ZHTabInfo; createTabPage and both tab-view callbacks switch on these
     * values, so they must match the ids given in tabToAdded.
     */
    private static final int TAB_CITY = 2;
    private static final int TAB_TRADE = 3;

    private ZHSearchBar searchBar;

    @Override
    protected Fragment createTabPage(ZHTabInfo tabInfo) {
        // Stays null for any id other than the two constants; tabToAdded supplies only those two,
        // so every added tab gets a fragment.
        Fragment fragment = null;
        switch (tabInfo.tabId) {
            case TAB_CITY:
                fragment = new SearchRecommendByCityFrag();
                break;

            case TAB_TRADE:
                fragment = new SearchRecommendByTradeFrag();
                break;
        }

        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("找人");
        enableBackButton();
        // Styles the tab bar after super.onCreate, once the base class has set up tabBar; the edge
        // and bottom indicators are switched off and the divider is made transparent.
        tabBar.setBackgroundResource(R.drawable.bg_shape_tabbar);
        tabBar.setBottomDividerColor(Color.TRANSPARENT);
        tabBar.setEdgeIndicator(R.id.invalidResId, R.id.invalidResId);
        tabBar.setBottomIndicator(false);
        // Both the tab view at index 1 and its parent are checked before the parent background is
        // set, since either may be absent.
        if (tabBar.getTabView(1) != null && tabBar.getTabView(1).getParent() != null)
        ((View)tabBar.getTabView(1).getParent())
		.setBackgroundResource(R.drawable.tab_mid);

        // Runs after the base setup, so the searchbar view from the layoutResId layout is already
        // inflated.
        createSearchBar();

    }

    @Override
    protected ArrayList<ZHTabInfo> tabToAdded() {
        ArrayList<ZHTabInfo> infos = new ArrayList<ZHTabInfo>();
        infos.add(new ZHTabInfo("同城", TAB_CITY));
        infos.add(new ZHTabInfo("同行", TAB_TRADE));

        return infos;
    }

    @Override
    protected int layoutResId() {
        return R.layout.tabpage_search_user;
    }

    @Override
    protected TabBarOnCreateListener getCreateTabListener() {
        return tabBarOnCreateListener;
    }

    /**
     * Builds each tab as a centred TextView tagged with its ZHTabInfo and restyles it on
     * selection: selected text turns black and unselected text turns white.
     */
    private final TabBarOnCreateListener tabBarOnCreateListener = new TabBarOnCreateListener() {
        @Override
        public void unSelectTabView(View view) {
            if (null != view && view instanceof TextView) {
                TextView textView = (TextView) view;

                textView.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.TRANSPARENT);

                // The tab info is read back from the tag set in createTabView, because this
                // callback receives only the view.
                Object object = view.getTag();
                if (object instanceof ZHTabInfo) {
                    ZHTabInfo tabInfo = (ZHTabInfo) object;

                    // Only the city tab styles its parent: unselected it gets the tab_mid drawable
                    // and selected it turns white, so the parent background follows the city tab's
                    // state.
                    if (tabInfo.tabId == TAB_CITY) {
                        textView.setTextColor(Color.WHITE);
                        if (view.getParent() != null)
                            ((View) view.getParent())
								.setBackgroundResource(R.drawable.tab_mid);

                    }
                }
            }
        }

        @Override
        public void selectTabView(View view, ZHTabInfo tabInfo) {
            if (null != view && view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextColor(Color.BLACK);

                // With tab info, the trade tab gets a rounded white background on the view itself
                // while the city tab whitens its parent; without tab info, the view itself turns
                // white.
                if (tabInfo != null) {
                    if (tabInfo.tabId == TAB_TRADE) {
                        view.setBackgroundResource(R.drawable.bg_shape_white_right_round);
                    } else if (tabInfo.tabId == TAB_CITY) {
                        if (view.getParent() != null)
                            ((View) view.getParent())
									.setBackgroundColor(Color.WHITE);
                    }
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }
            }
        }

        @Override
        public View createTabView(TabBarView tabBarView, ZHTabInfo tabInfo,
                                  int index) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView tvTitle = new TextView(SearchUserActivity.this);
            tvTitle.setText(tabInfo.name);
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setGravity(Gravity.CENTER);
            // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
            // scaling the dimension a second time.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.LargeTextSize));
            tvTitle.setTag(tabInfo);
            tvTitle.setLayoutParams(params);
            return tvTitle;
        }
    };

    private void createSearchBar() {
        searchBar = (ZHSearchBar) findViewById(R.id.searchbar);
        searchBar.setHint("请输入姓名或手机号找人");
        searchBar.setBGResource(R.drawable.bg_search_dark);
        searchBar.setTextColor(Color.parseColor("#434343"));
        searchBar.collapseSoftInputMethod();

        // One DAO serves the whole listener, so history is read, added and cleared through the
        // same instance, keyed by the search key.
        final SearchHistoryDao searchDao = new SearchHistoryDao(
				SearchUserActivity.this);
        searchBar.setSearchBarListener(new ZHSearchListener() {
            @Override
            public void onIntelligenceItemClicked(Object intelligenceItem) {
                // Suggestion items go through getHistoryCharSequence, so a String item yields
                // itself via toString and an IMSearchHistory yields its keyword.
                String keyword = getHistoryCharSequence(intelligenceItem).toString();
                searchKeyWord(keyword);
            }

            @Override
            public void onHistoryItemClicked(Object historyItem) {
                String keyword = getHistoryCharSequence(historyItem).toString();
                searchKeyWord(keyword);
            }

            @Override
            public void clearHistory(String searchKey) {
                searchDao.deleteSearchHistoryWithType(searchKey);
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object resultValue) {
                // The cast assumes suggestion items are Strings, which holds for the list that
                // loadIntelligenceData fills from the task's String data.
                return (String) resultValue;
            }

            // Written by the task callback, holding the page data list on success and null on
            // failure; loadIntelligenceData returns whatever it holds when the task call returns.
            private List<?> res;

            @Override
            public List<?> loadIntelligenceData(String searchKey, String keyword) {
                ZHBlogEngineFactory.getZHImSearchAPI().getSearchConnectUserTask(keyword,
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
                return res;
            }

            @Override
            public List<?> loadHistoryData(String searchKey) {
                return searchDao
						.getAllSearchHistoryWithType(searchKey);
            }

            @Override
            public String getSearchKey() {
                // Inside this anonymous listener, getClass names the listener's own class; the
                // same key is used here for loading, recording and clearing history.
                return this.getClass().getName();
            }

            @Override
            public void goSearch(String searchKey, String keyword) {
                searchKeyWord(keyword);
            }

            @Override
            public CharSequence getHistoryCharSequence(Object resultValue) {
                // Example: an IMSearchHistory whose keyword is "abc" yields "abc"; any other
                // object yields its toString.
                return resultValue instanceof IMSearchHistory ? ((IMSearchHistory) resultValue).keyword
						: resultValue.toString();
            }

            @Override
            public void recordHistory(String searchKey, String keyword) {
                searchDao.addSearchHistory(keyword, searchKey);
            }
        });
    }

    /**
     * Public so other code can ask the search bar to hide the soft keyboard.
     */
    public void collapseSoftInputMethod() {
        searchBar.collapseSoftInputMethod();
    }

    void searchKeyWord(String keyWord) {
        // Keywords that StringUtil.isNullOrEmpty rejects are dropped, so a blank item or an empty
        // search opens nothing.
        if (!StringUtil.isNullOrEmpty(keyWord)) {
            Intent intent = new Intent(SearchUserActivity.this,
					SearchResultCommonActivity.class);
            intent.putExtra("listkeyword", keyWord);
            // The result activity gets the keyword under "listkeyword" and the fixed type 10001
            // under "listtype".
            intent.putExtra("listtype", 10001);
            startActivity(intent);
        }
    }
}
