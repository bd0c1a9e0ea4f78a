/*
 * Lets the user pick up to 20 people to mention and hands them back to the caller as one
 * "@name@name " string under the AT_USERS result extra. setValues groups the preloaded user list
 * into letter sections in sorted order and puts a recent-contacts section first. LetterAdapter
 * filters those sections by the search keyword, toggles entries in its selectedUsers list and
 * keeps the letter bar in step with the sections. Each selected user also shows as a clickable
 * chip in the horizontal row at the top, which selectUser adds and removeUser takes away, so the
 * adapter's list and the chip row must always change together. Tapping a recent-contacts row
 * returns that record at once; the done button returns the whole selection and saves it as a new
 * history record.
 */
package com.dratera.android.blog.list;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseSectionListActivity;
import com.dratera.android.blog.view.LettersSelectionBar;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.AtUserHistoryHelper;
import com.dratera.android.dto.user.ZHLightUserItem;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreLoaderListener;
import com.dratera.android.util.PreLoaderManager;
import com.dratera.android.util.ZHLightUserListManager;
import com.dratera.lib.async.http.Failture;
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
 * 功能描述：@功能时选择联系人
 */
public class LetterNavAtUserList extends BaseSectionListActivity<Long, LetterNavAtUserList.UserSection, ZHLightUserItem>
        implements PreLoaderListener, LettersSelectionBar.OnLetterSelectedListener {

    public static final String AT_USERS = "atusers";
    public static final String TYPE = "type";
    public static final String GROUP_ID = "group_id";

    /**
     * Id of the cancel button; setNavigation registers it with the literal 1010, so the two must
     * stay equal.
     */
    public static final int TITLE_CLOST = 1010;
    /**
     * Id of the done button; setNavigation, selectUser and removeUser all use the literal 1009 for
     * it, so those must stay equal to this value.
     */
    private static final int TITLE_ID_DONE = 1009;
    /**
     * Dialog id that onCreateDialog builds the progress dialog for and that onSucess, onFailure
     * and the cancel listener remove.
     */
    private static final int DIALOG_WAITING = 1;

    /**
     * Joins names into one history record and splits them back apart again in
     * atUserHistroyFormatText and adjustName.
     */
    private static final String USER_SEPERATOR = "、";
    /**
     * clickUser refuses a new selection once this many users are already chosen.
     */
    private static final int MAX_USERS_COUNT = 20;

    private static final String HISTROY_NAME = "最近联系人";
    private static final String TITLE = "选择联系人";

    /**
     * getTextView takes its chip views from the front of this pool when it is not empty, before it
     * builds new ones.
     */
    private final ArrayList<TextView> recycledTextViews = new ArrayList<TextView>(20);

    private ZHSearchBar searchBar;
    private LettersSelectionBar letterBar;
    private LetterAdapter dfAdapter;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLE);
        pullProxy.enablePullDown();
        internalView.setDivider(null);
        internalView.setChildDivider(null);

        // The chip row for selected users; it stays hidden until selectUser adds the first chip
        // and is hidden again by removeUser once the selection is empty.
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.group_light_top_lay);
        layout = (LinearLayout) findViewById(R.id.group_light_top_main);
        setNavigation();
    }

    private void setNavigation() {
        View tvLeft = TitleCreatorFactory.style2Creator().createArrowButton(this, "取消");
        addLeftTitleButton(tvLeft, 1010);
        View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(this, "完成");
        addRightTitleButton(tvRight, 1009);
    }

    @Override
    protected PullToRefreshSectionListProxy<Long, UserSection, ZHLightUserItem> getSectionPullProxy() {
        // initViews runs before the superclass call so that searchBar and letterBar are already
        // bound; adapterToDisplay passes letterBar into the adapter, so the bar must be set by the
        // time the adapter is created.
        initViews();
        return super.getSectionPullProxy();
    }

    @Override
    public void onTitleClicked(View v, int id) {
        // Cancel hides the keyboard and finishes without calling setResult, so the caller gets no
        // AT_USERS text.
        if (id == TITLE_CLOST) {
            searchBar.collapseSoftInputMethod();
            finish();
        } else if (id == TITLE_ID_DONE) {
            searchBar.collapseSoftInputMethod();
            // With "Li" and "Wang" selected, the result is "@Li@Wang " and the history record
            // saved is "Li、Wang". With nothing selected, the activity only finishes.
            if (dfAdapter.selectedUsers != null && dfAdapter.selectedUsers.size() > 0) {
                Intent intent = new Intent();
                String users = null;
                ArrayList<String> names = getCheckUserNames(dfAdapter.selectedUsers);
                users = getAtUserTextFromUsers(names);
                AtUserHistoryHelper.saveAtUser(getSelectedTextFromUsers(names));
                intent.putExtra(AT_USERS, users);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        // The superclass handler still runs after finish() for both buttons and for any other id.
        super.onTitleClicked(v, id);
    }

    private void initViews() {
        searchBar = (ZHSearchBar) findViewById(R.id.df_search);
        searchBar.setSearchBarListener(new ZHSearchListener() {

            @Override
            public void onIntelligenceItemClicked(Object obj) {
            }

            @Override
            public void onHistoryItemClicked(Object obj) {
            }

            @Override
            public void goSearch(String searchKey, String keyWord) {
            }

            @Override
            public List<?> loadIntelligenceData(String searchKey, final String keyWord) {
                // The filter change is posted to the handler rather than run inline; the keyword
                // stays in the adapter until it is replaced, and an empty keyword shows everything
                // again.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // isChildMatched then keeps only the children whose name contains this
                        // keyword, compared case-sensitively.
                        dfAdapter.setKeyword(keyWord);
                        dfAdapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            @Override
            public List<?> loadHistoryData(String searchKey) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // An empty keyword makes isChildMatched accept every child, so the full
                        // list comes back.
                        dfAdapter.setKeyword("");
                        dfAdapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            @Override
            public void clearHistory(String searchKey) {
            }

            @Override
            public void recordHistory(String searchKey, String keyWord) {
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object obj) {
                return null;
            }

            @Override
            public CharSequence getHistoryCharSequence(Object obj) {
                return null;
            }

            @Override
            public String getSearchKey() {
                return null;
            }
        });
        letterBar = (LettersSelectionBar) findViewById(R.id.df_letter);
        letterBar.setOnLetterSelectedListener(this);

        // 屏蔽滚动条
        internalView.setVerticalScrollBarEnabled(false);
        internalView.setFastScrollEnabled(false);
    }

    @Override
    protected int layoutResource() {
        return R.layout.group_light_user_list;
    }

    @Override
    protected int sectionResource() {
        return R.layout.list_section;
    }

    @Override
    protected String getGAName() {
        return TITLE;
    }

    @Override
    public void onDestroy() {
        // Takes this activity off the preload manager's observers so that onSucess and onFailure
        // are not called after it is destroyed.
        ZHLightUserListManager mgr = PreLoaderManager.getInstance().getLightUserListManager();
        mgr.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean shouldRefreshingHeaderOnStart() {
        return false;
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        UserSection section = sectionAdapter.getGroup(groupPosition);
        ZHLightUserItem user = sectionAdapter.getChild(groupPosition, childPosition);

        // A history row holds a whole saved record, such as "Li、Wang", in its name field. It is
        // returned at once as "@Li@Wang " rather than being added to the selection.
        if (section.isHistroy) {
            Intent it = new Intent();
            String users = user.name;
            users = atUserHistroyFormatText(users);
            it.putExtra(AT_USERS, users);
            setResult(RESULT_OK, it);
            finish();
        } else {
            // Any other row toggles its selection. clickUser also updates the chip row, and the
            // refresh redraws the check icons.
            dfAdapter.clickUser(user);
            dfAdapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    protected BaseSectionListAdapter<UserSection, ZHLightUserItem> adapterToDisplay(AbsListView view) {
        // The adapter starts without sections; setValues fills it later through onLoadSucessfully.
        dfAdapter = new LetterAdapter(this, internalView, null, letterBar);

        return dfAdapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatch because the touch itself can move focus to another view.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns the raw screen touch into the parent's coordinates. For a field at screen x
            // 100 with getLeft 20, a touch at raw x 90 gives x = 10, which is left of 20 and so
            // counts as outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // A press outside the focused text field closes the soft keyboard; the touch
                // itself has already been dispatched normally.
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    public void onLetterSelected(char letter) {
        internalView.singleClick();
        ArrayList<UserSection> sections = sectionAdapter.getGroups();
        if (sections != null) {
            int i = 0;
            int index = -1;
            String ss = Character.toString(letter);
            // Linear scan where the first match wins. The history section's keyword is "@", so
            // choosing "@" on the bar jumps to the recent contacts.
            for (UserSection section : sections) {
                // The lookup goes by the character the letter bar shows for the section: the first
                // of its keyword when set, else of its title.
                if ((StringUtil.isNullOrEmpty(section.keyword) ? section.title : section.keyword)
                        .startsWith(ss)) {
                    index = i;
                    break;
                }
                i++;
            }
            if (index >= 0) {
                // Nothing scrolls when no section starts with the chosen letter.
                internalView.setSelectedGroup(index);
            }
        }
    }

    @Override
    public void loadNormal() {
        ZHLightUserListManager mgr = PreLoaderManager.getInstance().getLightUserListManager();
        // Uses the list the preload manager already holds; setValues ignores it if it is null or
        // empty.
        ArrayList<ZHLightUserItem> allUsers = mgr.getLightUserList();
        setValues(allUsers);
    }

    private UserSection getHistorySection() {
        // Stays null when there are no history records, so no recent-contacts section is shown.
        UserSection section = null;
        ArrayList<String> historyUsers = AtUserHistoryHelper.getAllHistoryRecords();
        if (historyUsers != null && historyUsers.size() > 0) {
            section = new UserSection("最近联系人", true);
            ArrayList<ZHLightUserItem> children = new ArrayList<ZHLightUserItem>();
            for (int i = 0; i < historyUsers.size(); i++) {
                ZHLightUserItem item = new ZHLightUserItem();
                // Each record becomes a stand-alone item holding only a name, which may be several
                // names joined by the separator.
                item.name = historyUsers.get(i);
                children.add(item);
            }
            section.children = children;
            // The letter bar and onLetterSelected use this keyword instead of the title's first
            // character.
            section.keyword = "@";
        }
        return section;
    }

    public void setValues(ArrayList<ZHLightUserItem> content) {
        // An empty or null list returns before sectionAdapter.clear(), so any sections already
        // shown stay on screen.
        if (null == content || content.size() == 0) {
            return;
        }

        // TreeMap keeps the sections in natural string order, so "#" (code 0x23) comes before "A".
        SortedMap<String, UserSection> sortedUsers = new TreeMap<String, UserSection>();

        for (ZHLightUserItem item : content) {
            String captal = item.letters;
            if (StringUtil.isNullOrEmpty(captal)) {
                captal = "#";// 其它字符
            } else {
                // The whole uppercased letters value becomes the key, so items with "b" and "B"
                // end up in one section titled "B".
                captal = captal.toUpperCase(Locale.getDefault());
            }
            UserSection uc;
            if (sortedUsers.containsKey(captal)) {
                uc = sortedUsers.get(captal);
            } else {
                uc = new UserSection(captal);
                sortedUsers.put(captal, uc);
            }
            if (uc.children == null) {
                uc.children = new ArrayList<ZHLightUserItem>();
            }
            uc.children.add(item);
        }

        // The sections come out in key order; the history section, if any, is then put at index 0.
        ArrayList<UserSection> arrayList = new ArrayList<UserSection>(sortedUsers.values());
        if (getHistorySection() != null) {
            arrayList.add(0, getHistorySection());
        }

        // The old sections are cleared first so that a reload replaces the list instead of adding
        // to it.
        sectionAdapter.clear();
        onLoadSucessfully(arrayList);
    }

    /**
     * 功能描述：选中联系人，加入标题栏
     */
    public void selectUser(String name) {
        // Builds a chip for the name and enables the done button, since at least one user is now
        // selected.
        TextView view = getTextView();
        view.setText(name);
        layout.addView(view);
        enableTitleButton(1009);
        layout.setVisibility(View.VISIBLE);
        horizontalScrollView.setVisibility(View.VISIBLE);
        // The scroll is posted so that it runs after layout has measured the new chip, keeping the
        // newest chip in view.
        horizontalScrollView.post(new Runnable() {

            @Override
            public void run() {
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * 功能描述：移除标题栏联系人
     */
    public void removeUser(String name) {
        // Removes only the first chip whose text equals the name exactly.
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().compareTo(name) == 0) {
                recycleTextView((TextView) v);
                break;
            }
        }
        // Callers must update selectedUsers before calling this method, because the empty check
        // decides whether the done button and the chip row are turned off.
        if (dfAdapter.selectedUsers.size() == 0) {
            disableTitleButton(1009);
            layout.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    public TextView getTextView() {
        TextView textView;
        if (recycledTextViews.size() > 0) {
            // A pooled view keeps the style and click listener it got when it was first built, so
            // only new views are set up below.
            textView = recycledTextViews.remove(0);
        } else {
            textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.sel_at_select_bg);
            textView.setTextColor(getResources().getColorStateList(R.color.sel_color_black_white));
            textView.setTextSize(17f);
            // The left padding is in raw pixels, while the right padding is converted from 20 dp.
            textView.setPadding(16, 0, DensityUtil.dip2px(20f), 0);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.gravity = Gravity.CENTER_VERTICAL;
            layoutParam.rightMargin = 15;
            layoutParam.topMargin = 2;
            layoutParam.bottomMargin = 1;
            textView.setLayoutParams(layoutParam);
            textView.setClickable(true);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String temp = ((TextView) v).getText().toString();
                    ZHLightUserItem item = null;
                    // Names are compared ignoring case and the last match wins; removeUser below
                    // still matches the chip text exactly.
                    for (int i = 0; i < dfAdapter.selectedUsers.size(); i++) {
                        if (dfAdapter.selectedUsers.get(i).name.equalsIgnoreCase(temp)) {
                            item = dfAdapter.selectedUsers.get(i);
                        }
                    }
                    if (dfAdapter.selectedUsers.contains(item)) {
                        dfAdapter.selectedUsers.remove(item);
                    }
                    // selectedUsers is already updated here, so removeUser can hide the row when
                    // this was the last chip.
                    removeUser(temp);
                    dfAdapter.notifyDataSetChanged();
                }
            });
        }
        return textView;
    }

    private void recycleTextView(TextView view) {
        layout.removeView(view);
    }

    /**
     * ["Li", "Wang", "Zhao"] becomes "Li、Wang、Zhao"; an empty or null list gives null.
     */
    private String getSelectedTextFromUsers(ArrayList<String> users) {
        String result = null;
        if (users != null && users.size() > 0) {
            StringBuilder strBuilder = null;
            for (String user : users) {
                if (strBuilder == null) {
                    strBuilder = new StringBuilder();
                    strBuilder.append(user);
                } else {
                    strBuilder.append(USER_SEPERATOR + user);
                }
            }
            result = strBuilder.toString();
        }
        return result;
    }

    private String getAtUserTextFromUsers(ArrayList<String> users) {
        String result = null;
        if (users != null && users.size() > 0) {
            StringBuilder strBuilder = null;
            for (String user : users) {
                if (strBuilder == null) {
                    strBuilder = new StringBuilder();
                }
                strBuilder.append("@" + user);
            }
            strBuilder.append(" ");
            result = strBuilder.toString();
        }
        return result;
    }

    public String atUserHistroyFormatText(String names) {
        // "Li、Wang" splits into two names and gives "@Li@Wang "; a name with no separator gives
        // "@Li ".
        String[] usersStr = names.split(USER_SEPERATOR);

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < usersStr.length; i++) {
            sb.append("@" + usersStr[i]);
        }
        sb.append(" ");
        return sb.toString();
    }

    /**
     * Keeps selection order, so the result text lists users in the order they were tapped.
     */
    public ArrayList<String> getCheckUserNames(ArrayList<ZHLightUserItem> items) {
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).name;
            strings.add(name);
        }
        return strings;
    }

    @Override
    public void onSucess(Object obj) {
        removeDialog(DIALOG_WAITING);
        // If no sections loaded by the time preloading ends, there is nothing to pick from and the
        // activity closes.
        if (sectionAdapter.getGroupCount() == 0) {
            finish();
        }
    }

    @Override
    public void onFailure(Failture f) {
        removeDialog(DIALOG_WAITING);
        if (sectionAdapter.getGroupCount() == 0) {
            finish();
        }
    }

    /**
     * A record of more than three names is shortened to the first two plus the count: "A、B、C、D"
     * shows as "A、B(4)". Three or fewer names are left unchanged.
     */
    public String adjustName(String names) {
        String[] usersStr = names.split(USER_SEPERATOR);
        StringBuffer sb = new StringBuffer();
        if (usersStr.length > 3) {
            sb.append(usersStr[0] + USER_SEPERATOR + usersStr[1] + "(" + usersStr.length + ")");

            names = sb.toString();
        }
        return names;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The superclass gets the first chance to build the dialog; this activity only handles
        // DIALOG_WAITING when super returns null.
        Dialog dialog = super.onCreateDialog(id);
        if (dialog == null) {
            switch (id) {
                case DIALOG_WAITING:
                    ProgressDialog _progDialog = DialogUtil.createProgressDialog(this);
                    _progDialog.setMessage("请稍候...");
                    _progDialog.setIndeterminate(false);
                    _progDialog.setCancelable(true);
                    _progDialog.setCanceledOnTouchOutside(false);
                    // Removing the dialog on cancel makes the next request for this id build a
                    // fresh dialog.
                    _progDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            removeDialog(DIALOG_WAITING);
                        }
                    });
                    dialog = _progDialog;
                    break;
            }
        }

        return dialog;
    }

    /**
     * Filtering list adapter that owns the current selection and sets the letter bar from the
     * groups on every refresh.
     */
    private final class LetterAdapter extends BaseSectionListFilterAdapter<UserSection, ZHLightUserItem> implements
            AbsListView.RecyclerListener {

        private final LettersSelectionBar bar;
        private final ArrayList<ZHLightUserItem> selectedUsers;

        public LetterAdapter(Context activity, ExpandableListView listview, ArrayList<UserSection> sections,
                             LettersSelectionBar bar) {
            super(activity, listview, sections);
            this.bar = bar;
            selectedUsers = new ArrayList<ZHLightUserItem>();
        }

        public void clickUser(ZHLightUserItem user) {
            if (!selectedUsers.contains(user)) {
                // A new user is refused with a toast once the list holds MAX_USERS_COUNT entries;
                // deselecting always works.
                if (selectedUsers.size() >= MAX_USERS_COUNT) {
                    Toast.makeText(LetterNavAtUserList.this, "您已达到@上限，请整理您的@列表后再进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedUsers.add(user);
                selectUser(user.name);
            } else {
                selectedUsers.remove(user);
                removeUser(user.name);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (getGroupCount() > 0) {
                // One character per group, taken from the keyword when it is set and otherwise
                // from the title, matching the lookup in onLetterSelected. With no groups the bar
                // is cleared.
                char[] chars = new char[getGroupCount()];
                for (int i = 0; i < getGroupCount(); i++) {
                    UserSection uc = getGroup(i);
                    if (!StringUtil.isNullOrEmpty(uc.keyword)) {
                        chars[i] = uc.keyword.charAt(0);
                    } else {
                        chars[i] = uc.title.charAt(0);
                    }
                }
                bar.setLetters(chars);
            } else {
                bar.setLetters(null);
            }
        }

        @Override
        protected boolean isChildMatched(ZHLightUserItem child, String keyword) {
            // An empty keyword matches every child; otherwise the name must contain it, compared
            // case-sensitively.
            return StringUtil.isNullOrEmpty(keyword) ? true : child.name.contains(keyword);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildHolder holder;
            // The ChildHolder constructor stores itself as the view's tag, so reused views
            // normally come back with their holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.at_user_item, null);
                holder = new ChildHolder(convertView);
            } else {
                Object obj = convertView.getTag();
                if (obj == null) {
                    holder = new ChildHolder(convertView);
                } else {
                    holder = ((ChildHolder) obj);
                }
            }

            ZHLightUserItem user = getChild(groupPosition, childPosition);
            // The check icon reflects whether selectedUsers contains the item, so a list refresh
            // is enough to redraw it after clickUser.
            if (selectedUsers.contains(user)) {
                holder.icon.setImageResource(R.drawable.at_user_icon_checked);
            } else {
                holder.icon.setImageResource(R.drawable.at_user_icon);
            }

            holder.tvUserName.setText(adjustName(user.name));

            // The last child in each section hides its divider.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                holder.div.setVisibility(View.INVISIBLE);
            } else {
                holder.div.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupViewHolder holder;
            if (convertView == null) {
                // The holder is stored as the tag so later calls with this view can reuse it.
                convertView = inflater.inflate(R.layout.list_section, null);
                TextView textView = (TextView) convertView.findViewById(R.id.textView);
                holder = new GroupViewHolder();
                holder.tv = textView;
                convertView.setTag(holder);
            } else {
                Object obj = convertView.getTag();
                if (obj == null) {
                    holder = new GroupViewHolder();
                    holder.tv = (TextView) convertView.findViewById(R.id.textView);
                } else {
                    holder = ((GroupViewHolder) obj);
                }
            }
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(getGroup(groupPosition).title);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void recycleView(View view) {
            // Only child rows are reset when the list recycles a view; group views are left as
            // they are.
            Object obj = view.getTag();
            if (null != obj && obj instanceof ChildHolder) {
                ((ChildHolder) obj).reset();
            }
        }

        private final class GroupViewHolder {
            TextView tv;
        }
    }

    /**
     * Caches the three views of a user row; reset puts it back to unchecked, with no name and no
     * divider.
     */
    private static final class ChildHolder {
        ImageView icon;
        TextView tvUserName;
        ImageView div;

        public ChildHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.at_user_item_icon);
            tvUserName = (TextView) convertView.findViewById(R.id.at_user_item_name);
            div = (ImageView) convertView.findViewById(R.id.iv_divider);

            reset();
            convertView.setTag(this);
        }

        void reset() {
            icon.setImageResource(R.drawable.at_user_icon);
            tvUserName.setText(null);
            div.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One list section: a title, an optional keyword for the letter bar, a history flag and the
     * users in it.
     */
    static class UserSection implements Serializable, Groupable<ZHLightUserItem> {
        private static final long serialVersionUID = 1L;

        /**
         * When set, this is shown on the letter bar and used for letter lookup in place of the
         * title; only the history section sets it.
         */
        String keyword;
        String title;
        /**
         * True only for the recent-contacts section, whose rows return a result at once when
         * tapped.
         */
        boolean isHistroy = false;
        ArrayList<ZHLightUserItem> children;
        ArrayList<Integer> mappedIndexs;

        public UserSection(String title) {
            this.title = title;
            mappedIndexs = new ArrayList<Integer>();
        }

        public UserSection(String title, boolean ishistroy) {
            this.title = title;
            mappedIndexs = new ArrayList<Integer>();
            isHistroy = ishistroy;
        }

        @Override
        public ArrayList<ZHLightUserItem> getChildren() {
            return children;
        }

        /**
         * Creates the list on first use and then appends, so both add methods work on a section
         * built without children.
         */
        @Override
        public void addChildren(ArrayList<ZHLightUserItem> children) {
            if (this.children == null) {
                this.children = new ArrayList<ZHLightUserItem>();
            }
            this.children.addAll(children);
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void addChild(ZHLightUserItem child) {
            if (children == null) {
                children = new ArrayList<ZHLightUserItem>();
            }
            children.add(child);
        }

    }

}
