/*
 * Builds the screens that list a group's members, grouped into sections by name initial, join date
 * or business field, and opens them through CommonFragActivity. The constructors store the group
 * id, context and list type in static fields, and the static invoke methods read that state, so a
 * helper must be created before any screen is opened, and each new helper replaces it for every
 * caller. Each screen gets a fragment creator holding one of three serializable loader listeners;
 * when the fragment asks for data, the chosen loader reads the group from the local database and
 * turns its members into sections. The join-date order can first be refreshed from the server,
 * which rewrites members' join times and saves the group back to the database.
 */
package com.dratera.afrag.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.CommonFragActivity.CommonFragParams;
import com.dratera.android.blog.view.iconview.IconAvatarRow;
import com.dratera.android.dto.group3.GroupMemberByTime;
import com.dratera.android.dto.group3.ZHSortedListUser;
import com.dratera.android.dto.group3.ZHSortedListUserByJoinTime;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.store.ZHGroupMemsStoreProto.ZHGroupMember;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class GroupMemberHelper {
    public static final int GROUP_MEMBER_NORMAL = 100000;
    public static final int GROUP_MEMBER_SIMPLE = 100001;

    /**
     * Shared by every static method and by the nested listener classes; the header rows, the share
     * dialog and the save error message are all built with this context.
     */
    private static Context context;
    private static long groupId;
    private static TitleRun titleRunnable;
    private static LoadSortedMemDataListener letterSortedMemListener;
    private static LoadSortedMemDataListener timeSortedMemListener;
    private static LoadSortedMemDataListener tradeSortedMemListener;

    private static final int TAG_SHARE_VCARD = 138;

    private static final int SORT_ITEM_PADDING = DensityUtil.dip2px(10);

    /**
     * Static, so the type passed to the most recent constructor decides the header layout of every
     * member list built afterwards.
     */
    private static int mType = GROUP_MEMBER_NORMAL;

    public GroupMemberHelper(long groupId, Context context, int type) {
        mType = type;
        InitData(groupId, context);
    }

    public GroupMemberHelper(long groupId, Context context) {
        mType = GROUP_MEMBER_NORMAL;
        InitData(groupId, context);
    }

    /**
     * Replaces all shared state in one go. The listeners are anonymous classes created in a static
     * method, so they hold no outer instance and can be serialized along with the fragment
     * creators that carry them.
     */
    private static void InitData(long groupId, Context context) {
        GroupMemberHelper.groupId = groupId;
        GroupMemberHelper.context = context;

        titleRunnable = new TitleRun(groupId);
        letterSortedMemListener = new LoadSortedMemDataListener() {
            private static final long serialVersionUID = 7253871092014966016L;

            @Override
            public ArrayList<ZHSortedListUser> onLoadSortedData(long groupId) {
                return loadLetterSortedData(groupId);
            }
        };
        timeSortedMemListener = new LoadSortedMemDataListener() {
            private static final long serialVersionUID = 1980269749729703737L;

            @Override
            public ArrayList<ZHSortedListUser> onLoadSortedData(long groupId) {
                return loadJoinTimeSortedData(groupId);
            }
        };

        tradeSortedMemListener = new LoadSortedMemDataListener() {
            private static final long serialVersionUID = -4963253846075640698L;

            @Override
            public ArrayList<ZHSortedListUser> onLoadSortedData(long groupId) {
                return loadTradeSortedData(groupId);
            }
        };
    }

    /**
     * The chosen destination comes back to the activity's onActivityResult under the request code
     * passed here.
     */
    private static void launchForwardList(Activity activity) {
        Intent intent = new Intent(activity, SelectForwardDestFragActivity.class);
        activity.startActivityForResult(intent, 154);
    }

    /**
     * Shows the share action sheet; the groupId parameter is not read here.
     */
    private static void showShareDialog(final Context ctx, long groupId) {
        ActionDialog shareDialog = (ActionDialog) DialogUtil
                .createShareActionSheet(ctx, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // BUTTON_POSITIVE only closes the sheet, and item 0 closes it and opens
                        // the forward destination picker. Every other index is looked up in the
                        // menu labels stored on the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                            case 0:
                                dialog.dismiss();
                                launchForwardList((Activity) ctx);
                                break;
                            default:
                                // The range check keeps an index outside the stored label list
                                // from reaching get; such a click leaves the dialog open.
                                ArrayList<String> menus = (ArrayList<String>) ((ActionDialog) dialog).userInfo;
                                if (which > 0 && which < menus.size()) {
                                    String curMenu = menus.get(which);
                                    if (curMenu.equals(ctx.getString(R.string.share_to_weixin))) {
                                    } else if (curMenu.equals(ctx.getString(R.string.share_to_weixin_group))) {
                                    }
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }

                });
        shareDialog.show();
    }

    /**
     * Returns null when the group is missing or has no member list. Otherwise it returns one
     * section per key in the TreeMap's string order, so "A" through "Z" come before the catch-all
     * "[" key.
     */
    private static ArrayList<ZHSortedListUser> loadLetterSortedData(long groupId) {
        IMGroup mGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);
        ArrayList<ZHSortedListUser> sections = null;
        if (mGroup != null) {
            List<IMUser> users = mGroup.allMembersSortByName();
            if (users != null) {
                // '[' sorts right after 'Z', so members without a single-letter key end up last
                char tmpChar = '[';
                String sysAccCap = String.valueOf(tmpChar);
                SortedMap<String, ZHSortedListUser> maps = new TreeMap<String, ZHSortedListUser>();
                for (IMUser item : users) {
                    String captal = item.namePress;

                    // Only a one-character namePress becomes its own key, upper-cased in the
                    // default locale: "b" joins "B". A null, empty or longer value falls into the
                    // catch-all key.
                    if (!StringUtil.isNullOrEmpty(captal)
                            && captal.length() <= 1) {
                        captal = captal.toUpperCase(Locale.getDefault());
                    } else {
                        captal = sysAccCap;
                    }

                    ZHSortedListUser uc;
                    if (maps.containsKey(captal)) {
                        uc = maps.get(captal);
                    } else {
                        // Identity comparison on purpose: only a key taken from sysAccCap in the
                        // branch above gets the "@" section title, while its map key stays "[" so
                        // the section keeps its place at the end.
                        if (captal == sysAccCap) {
                            uc = new ZHSortedListUser("@");
                        } else {
                            uc = new ZHSortedListUser(captal);
                        }
                        maps.put(captal, uc);
                    }

                    if (uc.children == null) {
                        uc.children = new ArrayList<ZHNewUser>();
                    }
                    uc.children.add(new ZHNewUser(item));
                }
                // Within a section, members keep the order in which allMembersSortByName returned
                // them, because each is appended in that order.
                sections = new ArrayList<ZHSortedListUser>(maps.values());
            }
        }
        return sections;
    }

    /**
     * Sorts newest first: for join times 100 and 200, compare(100, 200) returns
     * 200.compareTo(100), which is positive, so the 200 section comes first.
     */
    private static final Comparator<ZHSortedListUserByJoinTime> GroupByTimeComparator = new Comparator<ZHSortedListUserByJoinTime>() {

        @Override
        public int compare(ZHSortedListUserByJoinTime arg0, ZHSortedListUserByJoinTime arg1) {
            Long id0 = arg0.joinTime;
            Long id1 = arg1.joinTime;
            return id1.compareTo(id0);
        }
    };

    /**
     * Returns null when the group is not in the database; otherwise one section per distinct
     * formatted join date, newest first.
     */
    private static ArrayList<ZHSortedListUser> loadJoinTimeSortedData(long groupId) {
        IMGroup mGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);
        ArrayList<ZHSortedListUser> sections = null;
        if (mGroup == null) {
            sections = null;
        } else {
            UserDao dao = DatabaseHelper.getHelper().getUserDao();

            HashMap<String, ZHSortedListUserByJoinTime> maps = new HashMap<String, ZHSortedListUserByJoinTime>();
            List<ZHGroupMember> members = mGroup.getMembers();
            for (ZHGroupMember zhGroupMember : members) {
                // Members with no join time (zero or negative) share the section keyed by the
                // empty string, while members whose times format to the same text share one
                // section.
                String strJoinTime = "";
                long joinedTime = zhGroupMember.getJoinedTime();

                if (joinedTime > 0) {
                    strJoinTime = StringUtil.getSimpleDataTimeText(joinedTime);
                }

                ZHSortedListUserByJoinTime uc;
                if (maps.containsKey(strJoinTime)) {
                    uc = maps.get(strJoinTime);
                } else {
                    uc = new ZHSortedListUserByJoinTime(strJoinTime);
                    maps.put(strJoinTime, uc);
                }

                if (uc.children == null) {
                    uc.children = new ArrayList<ZHNewUser>();
                }
                IMUser user = dao.getUserById(zhGroupMember.getUserId());
                // Overwritten by each member added, so the section sorts by the join time of the
                // last member put into it, not the earliest or latest one.
                uc.joinTime = joinedTime;
                uc.children.add(new ZHNewUser(user));
            }

            ArrayList<ZHSortedListUserByJoinTime> sectionsTime = new ArrayList<ZHSortedListUserByJoinTime>(
                    maps.values());

            // HashMap values come out in no fixed order, so this sort is the only thing that
            // decides section order.
            Collections.sort(sectionsTime, GroupByTimeComparator);

            sections = new ArrayList<ZHSortedListUser>();
            for (ZHSortedListUserByJoinTime item : sectionsTime) {
                sections.add(item);
            }
        }

        return sections;
    }

    /**
     * Groups members by the first business field from their user record; members with no user
     * record or an empty field are collected into one separate section.
     */
    private static ArrayList<ZHSortedListUser> loadTradeSortedData(long groupId) {
        IMGroup mGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);
        UserDao dao = DatabaseHelper.getHelper().getUserDao();

        ArrayList<ZHSortedListUser> sections = null;
        if (mGroup == null) {
            sections = null;
        } else {

            HashMap<String, ZHSortedListUser> maps = new HashMap<String, ZHSortedListUser>();
            List<ZHGroupMember> members = mGroup.getMembers();
            // Created lazily, so no placeholder section appears when every member has a business
            // field.
            ZHSortedListUser noTrade = null;
            for (ZHGroupMember zhGroupMember : members) {

                IMUser user = dao.getUserById(zhGroupMember.getUserId());
                String strTrade = "";
                if (user != null) {
                    strTrade = user.getFirstSupplyBusiness();
                }

                if (strTrade == "") {
                    if (noTrade == null) {
                        noTrade = new ZHSortedListUser("未填写");
                    }

                    if (noTrade.children == null) {
                        noTrade.children = new ArrayList<ZHNewUser>();
                    }
                    noTrade.children.add(new ZHNewUser(user));
                    continue;
                }
                ZHSortedListUser uc;
                if (maps.containsKey(strTrade)) {
                    uc = maps.get(strTrade);
                } else {
                    uc = new ZHSortedListUser(strTrade);
                    maps.put(strTrade, uc);
                }

                if (uc.children == null) {
                    uc.children = new ArrayList<ZHNewUser>();
                }
                uc.children.add(new ZHNewUser(user));

            }
            // The placeholder section is added to the map only after the loop, keyed by its own
            // title.
            if (noTrade != null) {
                maps.put("未填写", noTrade);
            }
            // Built from HashMap values, so the trade sections, the placeholder included, come out
            // in no defined order.
            sections = new ArrayList<ZHSortedListUser>(maps.values());
        }

        return sections;
    }

    /**
     * Reads the group with the static groupId and titles the screen with its name and member
     * count: a group named "Design" with 12 members shows "Design(12)".
     */
    private static void initCommonFragParams(CommonFragParams paramMembers) {
        IMGroup imGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);

        List<ZHGroupMember> list = imGroup.getMembers();

        // The count is taken from the group's stored member list at the moment the screen opens.
        String title = imGroup.groupName + "(" + list.size() + ")";
        paramMembers.enableBack = true;
        paramMembers.title = title;

        paramMembers.runnable = titleRunnable;
        // The button tag matches the one TitleRun.execute checks, so tapping this title button
        // opens the share sheet.
        paramMembers.addTitleBtn(TAG_SHARE_VCARD, false, null, R.drawable.home_title_more);

    }

    /**
     * Opens the name-initial list, the only one of the three invoke methods that shows the letter
     * bar. No header listener is passed.
     */
    public static void invokeSortedLetter() {
        CommonFragParams param = new CommonFragParams();
        initCommonFragParams(param);
        param.fragCreator = new MembersFragCreator(groupId, true, letterSortedMemListener, null);
        CommonFragActivity.invoke(context, param);
    }

    /**
     * Opens the join-date list without the letter bar; it shows whatever join times the database
     * holds when the fragment loads its data.
     */
    public static void invokeSortedJoinTime() {
        CommonFragParams param = new CommonFragParams();
        initCommonFragParams(param);
        param.fragCreator = new MembersFragCreator(groupId, false, timeSortedMemListener, null);
        CommonFragActivity.invoke(context, param);
    }

    /**
     * Opens the business-field list without the letter bar.
     */
    public static void invokeSortedTrade() {
        CommonFragParams param = new CommonFragParams();
        initCommonFragParams(param);
        param.fragCreator = new MembersFragCreator(groupId, false, tradeSortedMemListener, null);
        CommonFragActivity.invoke(context, param);
    }

    /**
     * These getters return the listeners stored by the latest InitData call, not ones tied to this
     * instance.
     */
    public LoadSortedMemDataListener getDefLetterSortedListener() {
        return letterSortedMemListener;
    }

    public LoadSortedMemDataListener getDefJoinTimeSortedListener() {
        return timeSortedMemListener;
    }

    public LoadSortedMemDataListener getDefTradeSortedListener() {
        return tradeSortedMemListener;
    }

    /**
     * Each call returns a new header listener; all of them build rows from the static context and
     * mType.
     */
    public MemberHeaderViewListener getHeaderViewListener() {
        return new MemberHeaderViewListener();
    }

    /**
     * Asks the server for members' join times and, on success, writes them into the stored group.
     * Only members present both locally and in the reply are passed to updateMembersEx.
     */
    public static void loadMemberByTimeFromServer(final long gid) {
        ZHBlogEngineFactory.getGroupApi().getGroupMemberByTime(gid,
                new TaskCallback<ArrayList<GroupMemberByTime>, Failture, Object>() {

                    @Override
                    public void onFailure(Failture failture) {
                        failture.getContent();
                    }

                    @Override
                    public void onSuccess(ArrayList<GroupMemberByTime> content) {
                        if (content != null) {
                            IMGroup mGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(gid);

                            List<ZHGroupMember> members = mGroup.getMembers();
                            List<ZHGroupMember> newMembers = new ArrayList<ZHGroupMember>();
                            // Each server entry is matched against every local member by user id,
                            // so the work grows with the product of the two list sizes.
                            for (GroupMemberByTime zhGroupMemberByTime : content) {
                                for (ZHGroupMember zMember : members) {
                                    if (zMember.getUserId() == zhGroupMemberByTime.userId) {
                                        // server join time is in seconds, stored as milliseconds
                                        ZHGroupMember newMemberItem = zMember.toBuilder()
                                                .setJoinedTime(zhGroupMemberByTime.joinTime * 1000L).build();
                                        newMembers.add(newMemberItem);
                                    }
                                }
                            }

                            // The group is saved only after all updated copies have been applied;
                            // a SQL failure during the save shows an error dialog instead of
                            // throwing.
                            mGroup.updateMembersEx(newMembers);
                            saveIMGroup(mGroup);
                            timeSortedMemListener.onLoadSortedData(gid);
                        }
                    }
                });
    }

    /**
     * Uses the static context for the warning, so it depends on InitData having run.
     */
    private static void saveIMGroup(IMGroup group) {
        try {
            DatabaseHelper.getHelper().getGroupDao().insertOrUpdate(group);
        } catch (SQLException e) {
            DialogUtil.showWarningError(context, context.getString(R.string.sd_service_exception));
        }
    }

    /**
     * Serializable so it can travel inside the serializable fragment creator and data listener.
     */
    interface LoadSortedMemDataListener extends Serializable {
        public ArrayList<ZHSortedListUser> onLoadSortedData(long groupId);
    }

    /**
     * Bridges a loader to the fragment's data interface, holding the group id the loader is called
     * with.
     */
    public static class MemberDataListener implements GroupMemberFrag.UserSectionDataListener,
            Serializable {

        private static final long serialVersionUID = 5180632301534611509L;
        /**
         * The loader and group id are per instance and are written when the object is serialized.
         */
        private LoadSortedMemDataListener loadListener;
        private long groupId;

        public MemberDataListener(long groupId,
                                  LoadSortedMemDataListener loadListener) {
            this.groupId = groupId;
            this.loadListener = loadListener;
        }

        /**
         * Runs the loader on the calling thread and hands the sections to the callback.
         */
        @Override
        public void loadData(GroupMemberFrag.LoadDataCallback callback) {
            ArrayList<ZHSortedListUser> sections = loadListener.onLoadSortedData(groupId);
            // A null or empty result never reaches the callback, so the fragment receives no
            // update at all in that case.
            if (sections != null && sections.size() > 0) {
                callback.onLoadDataCallback(sections);
            }
        }

    }

    /**
     * Builds the rows above the member list and routes their clicks to the join-date or trade
     * screens through the static helpers.
     */
    static class MemberHeaderViewListener implements
            GroupMemberFrag.UserSectionHeaderListener, OnClickListener {

        private static final int RES_ID_SORT_BY_TIME = 1;
        private static final int RES_ID_SORT_BY_TRADE = 2;
        private static final long serialVersionUID = -6364946553132282052L;

        @Override
        public void onClick(View v) {

            // Row ids come from getTradeRow and getTimeRow; id 1 fetches join times from the
            // server and then opens the join-date list, and id 2 opens the trade list.
            switch (v.getId()) {

                case RES_ID_SORT_BY_TIME:
                    loadMemberByTimeFromServer(groupId);
                    GroupMemberHelper.invokeSortedJoinTime();
                    break;
                case RES_ID_SORT_BY_TRADE:
                    GroupMemberHelper.invokeSortedTrade();
                    break;
                default:
                    break;
            }
        }

        /**
         * For GROUP_MEMBER_NORMAL the header stacks the row from getTradeRow, the divider, then
         * the row from getTimeRow; GROUP_MEMBER_SIMPLE shows only the divider, and any other value
         * yields an empty layout.
         */
        private View getHeaderViewFromType(int type) {
            LinearLayout llHeader = new LinearLayout(context);
            llHeader.setOrientation(LinearLayout.VERTICAL);
            android.view.ViewGroup.LayoutParams llParam = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            llHeader.setLayoutParams(llParam);

            View view = getListRow();

            // Reads the static mType rather than the type argument, which in this class is always
            // the same value.
            switch (mType) {
                case GROUP_MEMBER_NORMAL:
                    IconAvatarRow rowByTime = getTimeRow();
                    IconAvatarRow rowByTrade = getTradeRow();
                    llHeader.addView(rowByTrade);
                    llHeader.addView(view);
                    llHeader.addView(rowByTime);
                    break;
                case GROUP_MEMBER_SIMPLE:
                    llHeader.addView(view);
                    break;
                default:
                    break;
            }

            return llHeader;
        }

        /**
         * A full-width divider 1.5 dp tall, converted to pixels by DensityUtil.
         */
        private View getListRow() {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.line_divider_all);
            android.view.ViewGroup.LayoutParams param = new LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(1.5f));
            view.setLayoutParams(param);
            return view;
        }

        /**
         * Gives this row id RES_ID_SORT_BY_TIME, so a click on it is handled as the join-date case
         * in onClick.
         */
        private IconAvatarRow getTradeRow() {
            IconAvatarRow rowByTime = new IconAvatarRow(context);
            rowByTime.setId(RES_ID_SORT_BY_TIME);
            rowByTime.setPadding(SORT_ITEM_PADDING, SORT_ITEM_PADDING,
                    SORT_ITEM_PADDING * 3, SORT_ITEM_PADDING);
            rowByTime.getTextView().setTextColor(Color.parseColor("#434343"));
            rowByTime.setBackgroundResource(R.drawable.sel_bg_list_item);
            rowByTime.setText("按最新加入时间查看");
            ImageWorkFactory.getCircleFetcher().setImageResource(
                    rowByTime.getImageView(), R.drawable.sorted_user_by_time);
            rowByTime.setOnClickListener(this);
            return rowByTime;
        }

        /**
         * Gives this row id RES_ID_SORT_BY_TRADE, so a click on it opens the trade list.
         */
        private IconAvatarRow getTimeRow() {
            IconAvatarRow rowByTrade = new IconAvatarRow(context);
            rowByTrade.setId(RES_ID_SORT_BY_TRADE);
            rowByTrade.setPadding(SORT_ITEM_PADDING, SORT_ITEM_PADDING,
                    SORT_ITEM_PADDING * 3, SORT_ITEM_PADDING);
            rowByTrade.getTextView().setTextColor(Color.parseColor("#434343"));
            rowByTrade.setBackgroundResource(R.drawable.sel_bg_list_item);
            rowByTrade.setText("按行业查看");
            ImageWorkFactory.getCircleFetcher().setImageResource(
                    rowByTrade.getImageView(), R.drawable.sorted_user_by_trade);
            rowByTrade.setOnClickListener(this);
            return rowByTrade;
        }

        /**
         * The passed context is not used; the views are created with the static context.
         */
        @Override
        public View getHeaderView(Context context) {
            return getHeaderViewFromType(mType);
        }

    }

    /**
     * Serializable recipe that CommonFragActivity runs to build the member fragment, carrying the
     * group id, letter-bar flag, loader and header listener.
     */
    static class MembersFragCreator implements CommonFragActivity.FragCreator {

        private static final long serialVersionUID = 1L;
        private final long groupId;
        private boolean isShowLetterBar = true;
        /**
         * The loader and header listener are per instance and serialized along with groupId and
         * isShowLetterBar. The invoke* methods here pass a null header listener.
         */
        private LoadSortedMemDataListener sortedListener;
        private MemberHeaderViewListener viewListener;

        public MembersFragCreator(long groupId, boolean isShowLetterBar,
                                  LoadSortedMemDataListener sortedListener,
                                  MemberHeaderViewListener viewListener) {
            super();
            this.groupId = groupId;
            this.isShowLetterBar = isShowLetterBar;
            this.sortedListener = sortedListener;
            this.viewListener = viewListener;
        }

        @Override
        public Fragment createFrag(Context context) {
            MemberDataListener dataListener = new MemberDataListener(groupId, sortedListener);
            GroupMemberFrag frag = new GroupMemberFrag();
            frag.setGroupId(groupId);
            frag.configUserSectionList(3, isShowLetterBar, dataListener, viewListener);
            return frag;
        }

    }

    /**
     * Handles title button taps for the member screens, keeping its own copy of the group id.
     */
    static class TitleRun extends CommonFragActivity.TitleRunnable {

        private static final long serialVersionUID = 1L;
        private final long groupId;

        public TitleRun(long groupId) {
            this.groupId = groupId;
        }

        /**
         * Only the share tag is handled; any other tag is ignored.
         */
        @Override
        protected void execute(Context context, int tagId) {
            switch (tagId) {
                case TAG_SHARE_VCARD:
                    showShareDialog(context, groupId);
                    break;

                default:
                    break;
            }
        }
    }

}
