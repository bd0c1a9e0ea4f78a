/*
 * Shows a grouped, searchable list of cities and hands the one the user picks back to the caller
 * as SELECTED_CITY_NAME with RESULT_OK. loadNormal asks ZHLocation for the city lists of the
 * intent's type and tags hot and overseas entries with the marker characters '@' and '~'.
 * setValues then groups every entry by its marker into UserSection groups ordered by a TreeMap.
 * DoubleFollowAdapter shows those groups, filters cities by the search bar keyword and gives each
 * group's first title character to the letter bar, whose taps scroll the list through
 * onLetterSelected. A header row shows the caller's place and can refresh it through ZHLocation
 * while an icon spins.
 */
package com.dratera.afrag.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseSectionListActivity;
import com.dratera.android.blog.view.LettersSelectionBar;
import com.dratera.android.dto.activity.ZHNewCities;
import com.dratera.android.dto.activity.ZHNewCity;
import com.dratera.android.dto.activity.ZHNewCityList;
import com.dratera.android.location.ZHLocation;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.list.BaseSectionListFilterAdapter;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.pulltorefresh.PullToRefreshSectionListProxy;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 	可以选择热门或者字母开头的城市的列表
 * */

public class SelectHotCityActiivty extends
        BaseSectionListActivity<Long, SelectHotCityActiivty.UserSection, ZHNewCity>
        implements LettersSelectionBar.OnLetterSelectedListener, View.OnClickListener {

    /**
     * Extra read in onCreate as the place name shown in the header row.
     */
    public static final String KEY = "key";
    public static final String SELECTED_CITY_NAME = "SELECTED_CITY_NAME";
    /**
     * Extra giving the city list type passed to ZHLocation; getIntExtra falls back to 1 when it is
     * absent.
     */
    public static final String TYPE_KEY = "TYPE_KEY";

    /**
     * Title id that onTitleClicked treats as a request to close this screen.
     */
    public static final int TITLE_CLOST = 1010;
    private static final String TITLE = "查看其他城市";

    private LettersSelectionBar letterBar;
    private DoubleFollowAdapter dfAdapter;
    /**
     * Location helper used both for the city list and for the header refresh; onDestroy releases
     * it.
     */
    private ZHLocation mLocation = new ZHLocation();

    public static final String FOR_RESLUT = "for_reslut";
    /**
     * City list type from TYPE_KEY, shared by loadNormal and the header refresh request.
     */
    private int type;
    /**
     * Last list received in loadNormal; stays null until a callback delivers ZHNewCities.
     */
    ZHNewCityList newCityList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so type already holds its value when the
        // base class's setup runs.
        String place = (String) getIntent().getSerializableExtra(KEY);
        type = getIntent().getIntExtra(TYPE_KEY, 1);
        super.onCreate(savedInstanceState);

        // Pull-down is enabled here, and setValues turns pulling off again once a load finishes.
        pullProxy.enablePullDown();
        setNavigation();
        setListHeader(initCurrentCityView(place));
        // Group rows and child rows get different divider drawables, each 1 dp high after
        // conversion to pixels.
        internalView.setDivider(getResources().getDrawable(
                R.drawable.line_divider_all));
        internalView.setChildDivider(getResources().getDrawable(
                R.drawable.line_divider_txt));
        internalView.setDividerHeight(DensityUtil.dip2px(1));
        internalView.setSelector(android.R.color.transparent);
    }

    /**
     * Inflates the header with the given place as its text. The refresh view carries the title
     * TextView as its tag, which is how onClick later finds the text to send and to update.
     */
    private View initCurrentCityView(String place) {
        View header = inflater.inflate(R.layout.select_item_current_city, null);
        TextView mtvAddress = (TextView) header.findViewById(R.id.select_title);
        mtvAddress.setText(place);
        header.setOnClickListener(this);
        View refresh = header
                .findViewById(R.id.select_item_current_city_refresh);
        refresh.setTag(mtvAddress);
        refresh.setOnClickListener(this);
        return header;
    }

    private void setNavigation() {
        setTitle(TITLE);
        enableBackButton();
    }

    @Override
    protected PullToRefreshSectionListProxy<Long, UserSection, ZHNewCity> getSectionPullProxy() {
        // The adapter built in adapterToDisplay keeps letterBar, so initViews runs here, before
        // the base class gets the proxy.
        initViews();
        return super.getSectionPullProxy();
    }

    @Override
    public void onTitleClicked(View v, int id) {
        // Closing on TITLE_CLOST does not stop the call from also reaching the base handler.
        if (id == TITLE_CLOST) {
            finish();
        }
        super.onTitleClicked(v, id);
    }

    @Override
    public void loadNormal() {
        // The callback builds one flat list from the three server lists, each city carrying a
        // marker in alphabet that setValues uses as its group key.
        mLocation.getCitiesList(type, new ZHLocation.Callback() {

            @Override
            public void onCallback(Object object) {
                if (object instanceof ZHNewCities) {
                    ZHNewCities zhNewCities = (ZHNewCities) object;
                    ArrayList<ZHNewCity> source = new ArrayList<ZHNewCity>();
                    newCityList = zhNewCities.newCityList;

                    // A fixed 全部地区 entry tagged '@' always goes first, so it heads the hot city
                    // group, and that group exists even when topCityList is null.
                    ZHNewCity topOne = new ZHNewCity();
                    topOne.alphabet = "@";
                    topOne.title = "全部地区";
                    source.add(topOne);
                    if (zhNewCities.newCityList.topCityList != null) {
                        for (ZHNewCity item : zhNewCities.newCityList.topCityList) {
                            // Top cities are retagged '@' in place, replacing whatever alphabet
                            // the server sent, so they group under 热门城市.
                            item.alphabet = "@";
                        }
                        source.addAll(zhNewCities.newCityList.topCityList);
                    }

                    if (zhNewCities.newCityList.chinaCityList != null) {
                        // Mainland cities keep their own alphabet and are grouped by its
                        // upper-cased value.
                        source.addAll(zhNewCities.newCityList.chinaCityList);
                    }

                    if (zhNewCities.newCityList.overseasCityList != null) {
                        for (ZHNewCity item : zhNewCities.newCityList.overseasCityList) {
                            // '~' sorts after every upper-case letter in the TreeMap, so overseas
                            // cities form the last group.
                            item.alphabet = "~";
                        }
                        source.addAll(zhNewCities.newCityList.overseasCityList);
                    }

                    if (source.size() == 0) {
                        onLoadFailed(null);
                    } else {
                        setValues(source);
                    }
                } else {
                    // Any callback value that is not ZHNewCities, null included, is reported as a
                    // failed load.
                    onLoadFailed(null);
                }
            }
        });
    }

    /**
     * Wires the search bar so typing filters the list and an empty field shows it all again, and
     * makes this activity the letter bar's listener.
     */
    private void initViews() {
        ZHSearchBar mSearchBar = (ZHSearchBar) findViewById(R.id.df_search);

        mSearchBar.setHint("输入城市名称进行搜索");
        mSearchBar.collapseSoftInputMethod();
        mSearchBar.setSearchBarListener(new ZHSearchListener() {

            @Override
            public void recordHistory(String searchKey, String keyword) {

            }

            @Override
            public void onIntelligenceItemClicked(Object intelligenceItem) {

            }

            @Override
            public void onHistoryItemClicked(Object historyItem) {

            }

            @Override
            public void goSearch(String searchKey, String keyword) {

            }

            @Override
            public String getSearchKey() {
                return null;
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object intelligenceItem) {
                return null;
            }

            @Override
            public CharSequence getHistoryCharSequence(Object historyItem) {
                return null;
            }

            @Override
            public List<?> loadIntelligenceData(final String searchKey, final String keyword) {
                // Filtering works by posting the keyword to the adapter through handler; its
                // notifyDataSetChanged also rebuilds the letter bar from the groups left after
                // filtering.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dfAdapter.setKeyword(keyword);
                        dfAdapter.notifyDataSetChanged();
                    }
                });

                return null;
            }

            @Override
            public List<?> loadHistoryData(String searchKey) {
                // History is shown when the field has no keyword, so the empty keyword makes every
                // city match again.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dfAdapter.setKeyword("");
                        dfAdapter.notifyDataSetChanged();
                    }
                });

                return null;
            }

            @Override
            public void clearHistory(String searchKey) {

            }
        });

        letterBar = (LettersSelectionBar) findViewById(R.id.df_letter);
        letterBar.setOnLetterSelectedListener(this);

        // The built-in scrollbar and fast scroll are turned off, leaving the letter bar as the way
        // to jump through the list.
        internalView.setVerticalScrollBarEnabled(false);
        internalView.setFastScrollEnabled(false);
    }

    @Override
    protected int layoutResource() {
        return R.layout.hot_city_light_list;
    }

    @Override
    protected int sectionResource() {
        return R.layout.list_section;
    }

    @Override
    protected String getGAName() {
        return "查看其他城市";
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The tapped city's title goes back to the caller and the screen closes; returning true
        // marks the click as handled.
        ZHNewCity city = sectionAdapter.getChild(groupPosition, childPosition);
        setResultAndFinish(city.title);
        return true;
    }

    /**
     * Returns the name in an Intent with RESULT_OK and finishes; both list taps and header taps
     * end here.
     */
    private void setResultAndFinish(String cityName) {
        Intent intent = new Intent();
        intent.putExtra(SelectHotCityActiivty.SELECTED_CITY_NAME, cityName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected BaseSectionListAdapter<UserSection, ZHNewCity> adapterToDisplay(
            AbsListView listView) {
        // The adapter is built once and reused, and it keeps whatever letterBar holds at this
        // moment for all later refreshes.
        if (dfAdapter == null) {
            dfAdapter = new DoubleFollowAdapter(this, internalView, null,
                    letterBar);
        }
        return dfAdapter;
    }

    /*
     * 当点击EdiText之外区域时，收起输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatch, so the check applies only when an EditText held focus as
        // the touch arrived.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // The raw screen point is shifted by the view's screen position and its left/top,
            // putting it in the same frame as getLeft/getRight/getTop/getBottom. Example: a view
            // at screen x 40 with left 16 and a touch at raw x 30 gives x = 30 + 16 - 40 = 6,
            // which is below 16, so the keyboard is hidden.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            // Only a press going down outside the focused field hides the keyboard; the event has
            // already been delivered either way and ret is returned unchanged.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()))
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    public void onLetterSelected(char letter) {
        internalView.singleClick();
        // Groups are scanned in the adapter's order and the first match wins; temp holds the
        // position of the group being checked.
        ArrayList<?> list = sectionAdapter.getGroups();
        if (list != null) {
            int index = -1;
            int temp = 0;
            String key_letter = Character.toString(letter);

            for (Object item : list) {
                UserSection section = (UserSection) item;

                // A section matches if its title starts with the selected character, the same
                // character the letter bar shows for it. When nothing matches, the list stays
                // where it is.
                if (section.title.startsWith(key_letter)) {
                    index = temp;
                    break;
                }
                temp++;
            }
            if (index >= 0) {
                // Selects the matching group in the ExpandableListView, which brings it into view.
                internalView.setSelectedGroup(index);
            }
        }
    }

    /**
     * Groups the cities by their alphabet marker and hands the groups to the base class. An empty
     * alphabet becomes '#', any other is upper-cased with the default locale, so 'b' and 'B' share
     * group B. The TreeMap orders keys by char code: '#' first, then '@' (热门城市), then A to Z, then
     * '~' (海外城市). Null or empty content leaves the shown list as it is.
     */
    public void setValues(ArrayList<ZHNewCity> content) {
        if (content != null && content.size() != 0) {
            SortedMap<String, UserSection> dataMap = new TreeMap<String, UserSection>();
            for (ZHNewCity item : content) {
                String captal = item.alphabet;
                if (StringUtil.isNullOrEmpty(captal)) {
                    captal = "#";
                } else {
                    captal = captal
                            .toUpperCase(Locale.getDefault());
                }

                UserSection section;
                // Each marker maps to one section; later cities with the same marker are appended
                // in input order.
                if (dataMap.containsKey(captal)) {
                    section = dataMap.get(captal);
                } else {
                    if (captal.equals("@")) { // 最上面的热门城市
                        section = new UserSection("热门城市");
                    } else if (captal.equals("~")) { // 末尾的海外城市
                        section = new UserSection("海外城市");
                    } else {
                        section = new UserSection(captal);
                    }
                    dataMap.put(captal, section);
                }

                if (section.children == null) {
                    section.children = new ArrayList<ZHNewCity>();
                }
                section.children.add(item);
            }

            // 将map转为List
            ArrayList<UserSection> data = new ArrayList<UserSection>(
                    dataMap.values());

            // Old groups are cleared before the new ones are passed in, so a reload replaces the
            // list instead of adding to it.
            sectionAdapter.clear();
            onLoadSucessfully(data);
        }
        // Pulling is disabled whether or not content had any items.
        pullProxy.disablePull();
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // Places the toast at the top, offset 100 pixels down from the edge.
        toast.setGravity(Gravity.TOP, 0, 100);
        toast.show();
    }

    /**
     * 本地缓存使用的key
     * */

    @Override
    protected String cacheKey() {
        // Appends the class name to the base key so this screen's cached data is kept apart from
        // other screens'.
        return super.cacheKey() + "SelectHotCityActiivty";
    }

    /**
     * Section adapter that filters child cities by keyword and keeps the letter bar in step with
     * the groups it currently reports.
     */
    private final class DoubleFollowAdapter extends
            BaseSectionListFilterAdapter<UserSection, ZHNewCity> implements
            AbsListView.RecyclerListener {
        private final class GroupViewHolder {
            TextView tv;
        }

        private final LettersSelectionBar bar;

        public DoubleFollowAdapter(Context activity,
                                   ExpandableListView listview,
                                   ArrayList<UserSection> data,
                                   LettersSelectionBar bar) {
            super(activity, listview, data);
            this.bar = bar;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            // Each group adds the first character of its title; groups 热门城市, A and B give the bar
            // 热, A, B. With no groups the bar is given null.
            if (getGroupCount() > 0) {
                char[] array = new char[getGroupCount()];
                for (int i = 0; i < getGroupCount(); i++) {
                    array[i] = getGroup(i).title.charAt(0);
                }
                bar.setLetters(array);
            } else {
                bar.setLetters(null);
            }
        }

        @Override
        protected boolean isChildMatched(ZHNewCity user, String keyword) {
            // A null or empty keyword matches every city; otherwise the match is a case-sensitive
            // substring test on the title.
            return StringUtil.isNullOrEmpty(keyword) ? true : user.title
                    .contains(keyword);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // A reused row normally carries its ChildHolder as tag; a row without one gets a new
            // holder, which tags the row itself.
            ChildHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_item, null);
                holder = new ChildHolder(convertView);
            } else {
                Object tag = convertView.getTag();
                if (tag == null) {
                    holder = new ChildHolder(convertView);
                } else {
                    holder = (ChildHolder) tag;
                }
            }

            ZHNewCity user = getChild(groupPosition, childPosition);

            // If the keyword is not found in the title the plain title is set, otherwise the title
            // is set wrapped in a SpannableString.
            if (StringUtil.isNullOrEmpty(keyword)) {
                holder.tvUserName.setText(user.title);
            } else {
                int start = user.title.indexOf(keyword);
                if (start < 0) {
                    holder.tvUserName.setText(user.title);
                } else {
                    SpannableString ss = new SpannableString(user.title);
                    holder.tvUserName.setText(ss);
                }
            }

            return convertView;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_section, null);
                TextView tv = (TextView) convertView
                        .findViewById(R.id.textView);

                viewHolder = new GroupViewHolder();
                viewHolder.tv = tv;
                convertView.setTag(viewHolder);
            } else {
                // A reused group row without a tag gets a fresh holder looked up from the same
                // view.
                Object tag = convertView.getTag();
                if (tag == null) {
                    viewHolder = new GroupViewHolder();
                    viewHolder.tv = (TextView) convertView
                            .findViewById(R.id.textView);
                } else {
                    viewHolder = (GroupViewHolder) tag;
                }
            }

            // The section title is made visible and set on every bind, since the row may be a
            // recycled one.
            viewHolder.tv.setVisibility(View.VISIBLE);
            viewHolder.tv.setText(getGroup(groupPosition).title);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Clears recycled child rows so a reused view does not show the previous city before
         * getChildView fills it.
         */
        @Override
        public void recycleView(View view) {
            Object object = view.getTag();
            if (object != null && object instanceof ChildHolder) {
                ((ChildHolder) object).reset();
            }
        }
    }

    /**
     * Looks up a row's icon and title views once, clears them and stores itself as the row's tag,
     * where getChildView finds it on reuse.
     */
    private static final class ChildHolder {
        TextView icon;
        TextView tvUserName;

        public ChildHolder(View convertView) {
            icon = (TextView) convertView.findViewById(R.id.select_item_icon);
            tvUserName = (TextView) convertView.findViewById(R.id.select_title);
            reset();
            convertView.setTag(this);
        }

        /**
         * INVISIBLE hides the icon but keeps its layout space, and the title text is emptied.
         */
        void reset() {
            icon.setVisibility(View.INVISIBLE);
            tvUserName.setText(null);
        }
    }

    /**
     * One list group: a title shown in the section header and, by its first character, on the
     * letter bar, plus the cities under it. The children list is created by whichever add method
     * runs first.
     */
    static class UserSection implements Serializable, Groupable<ZHNewCity> {

        private static final long serialVersionUID = 1L;

        String title;
        /**
         * 当前section下的成员列表
         */
        ArrayList<ZHNewCity> children;

        ArrayList<Integer> mappedIndexs;

        public UserSection(String title) {
            super();
            this.title = title;
            mappedIndexs = new ArrayList<Integer>();
        }

        @Override
        public ArrayList<ZHNewCity> getChildren() {
            return children;
        }

        @Override
        public void addChildren(ArrayList<ZHNewCity> toAdd) {
            if (children == null) {
                children = new ArrayList<ZHNewCity>();
            }
            children.addAll(toAdd);
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void addChild(ZHNewCity child) {
            if (children == null) {
                children = new ArrayList<ZHNewCity>();
            }
            children.add(child);
        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Tapping the header returns the place text currently shown in it, including any text
            // set by a refresh.
            case R.id.select_item_current_city_layout: {
                TextView mtvAddress = (TextView) v
                        .findViewById(R.id.select_title);
                if (mtvAddress != null) {
                    setResultAndFinish(mtvAddress.getText().toString());
                }
            }
            break;
            case R.id.select_item_current_city_refresh:
                if (v.getTag() instanceof TextView) {
                    final TextView textView = (TextView) v.getTag();
                    // The current header text and the list type go to ZHLocation; a String reply
                    // replaces the text, and the spin stops on any reply.
                    mLocation.getCityName(textView.getText().toString(),
                            type, getApplication(), new ZHLocation.Callback() {

                                @Override
                                public void onCallback(Object object) {
                                    if (object instanceof String) {
                                        textView.setText((String) object);
                                    }
                                    stopRotateAnimation(v);
                                }
                            });
                }
                // The spin starts after the request is issued and is cleared by the callback.
                startRotateAnimation(v);
                break;
        }
    }

    private void startRotateAnimation(View v) {
        // Rotates the view around its centre, found from its measured size, for 1000 ms per turn
        // with a repeat count of 10, keeping the final frame.
        Animation rotate = new RotateAnimation(0, 360, v.getMeasuredWidth() / 2,
                v.getMeasuredHeight() / 2);
        rotate.setDuration(1000);
        rotate.setRepeatCount(10);
        rotate.setRepeatMode(Animation.INFINITE);
        rotate.setFillAfter(true);
        v.startAnimation(rotate);
    }

    private void stopRotateAnimation(View v) {
        v.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location helper after the base teardown, since both the list load and the
        // refresh go through it.
        mLocation.release();
    }
}
