/*
 * Shows a list of entries for one category, named by the SELECT_TYPE extra, and lets the user pick
 * one or several of them, then hands the picks back to the caller as the activity result. onCreate
 * reads the preselected entries and the pick limit from the intent and remembers their titles in
 * mItems. loadNormal then takes the entries from the intent, the local database or the remote
 * engine, depending on the key, and the load paths mark any entry whose title is in mItems. Going
 * back through the title button runs BackAndSave, which sets a RESULT_OK result only when the
 * picks differ from the starting set. For the school and college keys, free text in an edit box,
 * split on SPLIT, becomes the result instead.
 */
package com.dratera.afrag.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

public class SelectMultipleActivity extends BaseAbsListActivity<Long, IdTitle, ListView> {
    private static final int BACK_SAVE = 10001;
    private static final int BACK_CANCEL = 10002;

    public static final String ITEMS_FOR_SELECT = "go_item";
    public static final String SELECT_TYPE = "go_type";
    public static final String FOR_RESLUT_ITEM = "forresult";
    public static final String FOR_RESLUT_ITEM_SINGLE = "forresult_single";
    public static final String FOR_RESLUT_ITEM_SINGLE_NAME = "forresult_single_name";
    public static final String MAX_SELECT = "max_select";

    /**
     * Separator used both to join titles into the edit box and to split the box text back into
     * titles.
     */
    private static final String SPLIT = "、";

    private SelectAdapter adapter;
    private String title;
    private String getkey;
    EditText edit_school;
    private ZHSearchBar searchBar;
    /**
     * Titles of the preselected entries; stays null when the intent carries no entries or an empty
     * list, and BackAndSave reads null as "nothing was preselected".
     */
    private ArrayList<String> mItems = null;
    private ArrayList<IdTitle> mList = null;
    private int maxSelect;
    /**
     * Trimmed starting text of the edit box for school and college, kept so BackAndSave can tell
     * whether the user changed it.
     */
    private String oldSchool;

    @Override
    protected String getGAName() {
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getkey = getIntent().getStringExtra(SELECT_TYPE);
        // With no MAX_SELECT extra the limit is Integer.MAX_VALUE, so multi-select is unbounded; a
        // value of 1 switches onItemClick to single-select mode.
        maxSelect = getIntent().getIntExtra(MAX_SELECT, Integer.MAX_VALUE);
        title = SelectHelp.checkTtile(getkey);
        // Unchecked cast: the extra is expected to be an ArrayList of IdTitle or absent.
        ArrayList<IdTitle> arr = (ArrayList<IdTitle>) getIntent().getSerializableExtra(ITEMS_FOR_SELECT);
        mList = arr;
        if (mList != null && mList.size() > 0) {
            mItems = new ArrayList<String>();
            for (IdTitle it : mList) {
                mItems.add(it.title);
            }
        }

        super.onCreate(savedInstanceState);
        pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_home_slide));
        pullView.getRefreshableView().setDivider(
                getResources().getDrawable(R.drawable.line_divider_txt));
        internalView.setDividerHeight(DensityUtil.dip2px(1.5F));

        View backBtn = TitleCreatorFactory.defaultCreator()
                .createArrowButton(this, "返回");
        addLeftTitleButton(backBtn, BACK_SAVE);


        setTitle(title);
        initView();

        // These keys hide the search bar; school and college also swap it for the free-text box.
        if (getkey.equalsIgnoreCase("profit") || getkey.equalsIgnoreCase("set_up")) {
            searchBar.setVisibility(View.GONE);
        }

        if (getkey.equalsIgnoreCase("school") || getkey.equalsIgnoreCase("college")) {
            searchBar.setVisibility(View.GONE);
            edit_school.setVisibility(View.VISIBLE);
            if (getkey.equalsIgnoreCase("school"))
                edit_school.setHint("手动填写您就读的大学");
            else if (getkey.equalsIgnoreCase("college"))
                edit_school.setHint("手动填写您就读的商学院");

            // Prefills the box with the preselected titles joined by SPLIT, for example entries A
            // and B give "A、B".
            edit_school.setText(getSchool(mList));
            oldSchool = edit_school.getText().toString().trim();
            edit_school.setSelection(edit_school.getText().toString().length());
        }

        if (getkey.equalsIgnoreCase("activity_people_limit") || getkey.equalsIgnoreCase("activity_type")) {
            searchBar.setVisibility(View.GONE);
        }

        // On every edit, the selection is rebuilt from the text: it is split on SPLIT, and each
        // loaded entry whose title equals a piece, ignoring case, is selected. For example, "A、B"
        // with loaded entries A, B and C selects A and B. Because select toggles, a title written
        // twice is selected and then unselected again.
        edit_school.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String[] strings = edit_school.getText().toString().split(SPLIT);
                adapter.selected.clear();
                for (int i = 0, len = strings.length; i < len; i++) {
                    for (IdTitle idTitle : adapter.getData()) {
                        if (idTitle.title.equalsIgnoreCase(strings[i])) {
                            adapter.select(idTitle);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initView() {
        edit_school = (EditText) findViewById(R.id.edit_school);

        searchBar = (ZHSearchBar) findViewById(R.id.searchbar);
        searchBar.setBGResource(R.drawable.bg_search_dark);
        // Only two callbacks act: typed text filters the adapter by keyword, and a request for
        // history clears the filter. Both post to handler so the adapter changes run through that
        // handler; the rest are empty or return null.
        searchBar.setSearchBarListener(new ZHSearchListener() {

            @Override
            public void recordHistory(String searchKey, String keyword) {
            }

            @Override
            public List<?> loadIntelligenceData(String searchKey,
                                                String keyword) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.filter(keyword);
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            @Override
            public void goSearch(String searchKey, String keyword) {
            }

            @Override
            public List<?> loadHistoryData(String searchKey) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.filter("");
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            @Override
            public void clearHistory(String searchKey) {
            }

            @Override
            public String getSearchKey() {
                return null;
            }

            @Override
            public void onIntelligenceItemClicked(Object intelligenceItem) {
            }

            @Override
            public CharSequence getHistoryCharSequence(Object resultValue) {
                return null;
            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object resultValue) {
                return null;
            }

            @Override
            public void onHistoryItemClicked(Object historyItem) {
            }
        });
    }

    @Override
    protected void onItemClick(IdTitle item) {
        collapseSoftInputMethod();
        // Single-select mode: clearing first means the tapped entry ends up as the only pick.
        if (maxSelect == 1) {// 单选
            adapter.selected.clear();
            adapter.select(item);
            // For the activity keys the tapped entry is returned at once under
            // FOR_RESLUT_ITEM_SINGLE and the screen closes.
            if (getkey.equalsIgnoreCase("activity_people_limit") || getkey.equalsIgnoreCase("activity_type")) {
                Intent intent = new Intent();
                intent.putExtra(FOR_RESLUT_ITEM_SINGLE, item);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            if (getkey.equalsIgnoreCase("school") || getkey.equalsIgnoreCase("college")) {
                // Writing the title into the box fires the text watcher, which rebuilds the
                // selection from that text.
                edit_school.setText(getSelectString(adapter.selected));
                edit_school.setSelection(edit_school.getText().toString().length());
            }
            adapter.filter("");
            adapter.notifyDataSetChanged();
        } else {// 多选
            // Multi-select: a new entry is refused with a toast once the limit is reached, but
            // tapping an already picked entry still removes it. For example, with maxSelect 3 and
            // three picks, a fourth entry is refused, while tapping a picked one unpicks it.
            if (!adapter.selected.contains(item) && adapter.selected.size() >= maxSelect) {
                Toast.makeText(this, "选择已到上限", Toast.LENGTH_SHORT).show();
            } else {
                adapter.select(item);
            }

        }
    }

    /**
     * Concatenates the titles with no separator; single-select mode passes at most one entry here.
     */
    private String getSelectString(ArrayList<IdTitle> list) {
        if (list != null && list.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (IdTitle temp : list) {
                sb.append(temp.title);
            }
            return sb.toString();
        }
        return "";
    }


    @Override
    protected int layoutResource() {
        return R.layout.select_refresh_list;
    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        // After BackAndSave the else branch below still hands BACK_SAVE to the base class; only
        // BACK_CANCEL skips it.
        if (tagId == BACK_SAVE) {
            BackAndSave();
        }
        if (tagId == BACK_CANCEL) {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        } else
            super.onTitleClicked(view, tagId);
    }

    private String getSchool(ArrayList<IdTitle> select) {
        StringBuffer sb = new StringBuffer();
        if (select != null && select.size() != 0) {
            for (IdTitle idTitle : select) {
                sb.append(idTitle.title).append(SPLIT);
            }
            // Drops the trailing separator: A and B build "A、B、", which is cut to "A、B".
            return sb.substring(0, sb.length() - SPLIT.length());
        }
        return "";
    }

    private void BackAndSave() {
        collapseSoftInputMethod();
        if (getkey.equalsIgnoreCase("school") || getkey.equalsIgnoreCase("college")) {
            String input = edit_school.getText().toString().trim();
            // Compared ignoring case; unchanged text closes the screen without setting any result.
            if (input.equalsIgnoreCase(oldSchool)) {
                finish();
            } else {
                // Each piece becomes a fresh IdTitle carrying only its title; an empty text gives an
                // empty list.
                ArrayList<IdTitle> arrayList = new ArrayList<IdTitle>();
                String[] strings = input.split(SPLIT);
                // The length check is needed because splitting an empty string yields one empty
                // piece, not zero.
                for (int i = 0, len = input.length() == 0 ? 0 : strings.length; i < len; i++) {
                    IdTitle idTitle = new IdTitle();
                    idTitle.title = strings[i];
                    arrayList.add(idTitle);
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(FOR_RESLUT_ITEM, arrayList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            return;
        }

        // Decides whether the picks match the starting set. With no preselection, only an empty
        // selection counts as unchanged. Otherwise the counts must match and every picked title
        // must be in mItems: a start of A and B matches picks B and A, but not A and C.
        boolean equal = false;
        if (mItems == null) {
            equal = adapter.selected.size() == 0;
        } else {
            if (adapter.selected.size() == mItems.size()) {// 原始列表不为空且选择数量与原始数量相同
                equal = true;
                for (IdTitle s : adapter.selected) {
                    if (!mItems.contains(s.title)) {
                        equal = false;
                        break;
                    }
                }
            }
        }

        if (equal) {
            // An unchanged selection closes the screen without setting a result.
            finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The adapter's own selection list is put into the result bundle.
            bundle.putSerializable(FOR_RESLUT_ITEM, adapter.selected);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Case-insensitive linear search for a title among the loaded entries.
     */
    public boolean isContains(String put) {
        boolean isContains = false;
        for (IdTitle It : adapter.getData()) {
            if (It.title.equalsIgnoreCase(put)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    public void loadRefreshMore() {
        // The set_up key is never fetched from the engine here.
        if(!getkey.equalsIgnoreCase("set_up")){
            ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(getkey, new SearchByClassTaskCallback());
        }
    }

    @Override
    public void loadNormal() {
        // The activity keys show the entries passed in the intent as they are. No preselection is
        // marked, and pull is turned off.
        if (getkey.equalsIgnoreCase("activity_type") || getkey.equalsIgnoreCase("activity_people_limit")) {
            onLoadSucessfully(mList);
            pullProxy.disablePull();
        } else if (getkey.equalsIgnoreCase("group_bustag")) {
            // group_bustag builds its entries from the names of the abilities stored in the local
            // database, then marks those whose names are in mItems.
            List<ZHLightBusAbility> abilities = OrmDBHelper.getHelper().getLightBusDao().getAbilities();

            ArrayList<IdTitle> content = new ArrayList<IdTitle>();
            for (int i = 0; i < abilities.size(); i++) {
                IdTitle item = new IdTitle();
                item.title = abilities.get(i).name;
                content.add(item);
            }

            if (content != null) {
                for (IdTitle it : content) {
                    if (mItems != null && mItems.contains(it.title)) {
                        adapter.select(it);
                    }
                }
            }
            onLoadSucessfully(content);
            pullProxy.disablePull();
        } else {
            ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(getkey, new SearchByClassTaskCallback());
        }
    }

    /**
     * The refresh path uses a callback that clears the current list first and does not mark
     * preselected entries.
     */
    public void loadNormal(String key,boolean aRefresh) {
        if (aRefresh) {
            ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(key, new SearchByClassRefreshTaskCallback());
        } else {
            ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(key, new SearchByClassTaskCallback());
        }
    }

    /**
     * Adapter that also holds the current picks. The customs argument is ignored and the base gets
     * null, so the data comes only from the load paths.
     */
    public static class SelectAdapter extends BaseListFilterAdapter<IdTitle> {
        final static int paddingLeftAndRight = DensityUtil.dip2px(15);
        final static int paddingTopAndBottom = DensityUtil.dip2px(15);
        private final ArrayList<IdTitle> selected = new ArrayList<IdTitle>();

        public SelectAdapter(Handler handler, AbsListView listView,
                             ArrayList<IdTitle> customs) {
            super(handler, listView, null);
        }

        /**
         * @param it
         * @return 如果记录被选中返回true，否则返回false
         */
        boolean select(IdTitle it) {
            // Toggle: the return value is true when the entry is picked after the call, and the
            // list is redrawn either way.
            if (selected.contains(it)) {
                selected.remove(it);
                notifyDataSetChanged();
                return false;
            } else {
                selected.add(it);
                notifyDataSetChanged();
                return true;
            }
        }

        @Override
        protected boolean isItemMatched(IdTitle custom, String keyword) {
            // A null or empty keyword matches every entry; otherwise the match is a case-sensitive
            // substring test on the title.
            return StringUtil.isNullOrEmpty(keyword) ? true : custom.title
                    .contains(keyword);
        }

        @Override
        protected void recycleView(View v) {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A new row is inflated only when no recycled view is given, and its holder is kept in
            // the tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_item, null);
                holder = new Holder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.select_title);
                holder.icon = (TextView) convertView
                        .findViewById(R.id.select_item_icon);
                convertView.setTag(holder);
            }

            holder = (Holder) convertView.getTag();
            IdTitle item = getItem(position);
            holder.title.setText(item.title);
            if (selected.contains(item)) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                // whether or not a row is picked.
                holder.icon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        private final class Holder {
            protected TextView icon;
            protected TextView title;
        }
    }

    @Override
    protected BaseListAdapter<IdTitle> adapterToDisplay(
            AbsListView absListView) {
        adapter = new SelectAdapter(handler, absListView, null);
        return adapter;
    }


    @Override
    protected int titleType() {
        return 1;
    }

    protected class SearchByClassTaskCallback extends
            TaskCallback<ArrayList<IdTitle>, Failture, Object> {


        public SearchByClassTaskCallback() {
        }

        @Override
        public void onSuccess(ArrayList<IdTitle> content) {
            // Marks fetched entries whose titles were preselected, so matching is by title. The
            // result is then shown, and pull is turned off after each load.
            if (content != null) {
                for (IdTitle it : content) {
                    if (mItems != null && mItems.contains(it.title)) {
                        adapter.select(it);
                    }
                }
                searchBar.collapseSoftInputMethod();
            }
            SelectMultipleActivity.this.onLoadSucessfully(content);
            pullProxy.disablePull();
        }

        @Override
        public void onFailure(Failture failture) {
            SelectMultipleActivity.this.onLoadFailed(failture);
        }


    }

    private void collapseSoftInputMethod() {
        searchBar.collapseSoftInputMethod();

    }

    protected class SearchByClassRefreshTaskCallback extends
            TaskCallback<ArrayList<IdTitle>, Failture, Object> {


        public SearchByClassRefreshTaskCallback() {


        }

        @Override
        public void onSuccess(ArrayList<IdTitle> content) {
            ClearList();
            SelectMultipleActivity.this.onLoadSucessfully(content);
            pullProxy.disablePull();
        }

        @Override
        public void onFailure(Failture failture) {
            SelectMultipleActivity.this.onLoadFailed(failture);
        }


    }

    @Override
    protected String cacheKey() {
        // The key is appended so each category gets its own cache entry.
        return getClass().getName() + getkey;
    }
}
