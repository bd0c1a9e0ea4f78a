/*
 * Shows a group's members as letter sections and lets the group's creator remove members and add
 * members picked in another screen. Data comes either from a local data listener (DATA_FROM_DB,
 * loaded when the activity is created and again on each "group/#" change notice) or from a server
 * listener that pages results through MemberListCallback, which regroups each page by initial
 * letter. The groupId must be set before onActivityCreated, because refreshDBData reads the group
 * there and decides whether the delete menu is offered. Add and delete both send a transaction
 * through the group module, then update the local database, the message log and the avatar cache
 * when the request succeeds.
 */
package com.dratera.afrag.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.afrag.user.FragBaseUserSectionList;
import com.dratera.afrag.user.UserHolder;
import com.dratera.android.blog.IMClient;
import com.dratera.android.dto.group3.GroupMembersByAscii;
import com.dratera.android.dto.group3.ZHSortedListUser;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.module.IMGroupModule;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.group.ZHAddGroupMemberRequestProto;
import com.dratera.improtocol.proto.group.ZHDeleteGroupMemberRequestProto;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public class GroupMemberFrag extends FragBaseUserSectionList<ZHSortedListUser>
{
    private UserSectionHeaderListener headerViewListener;

    public static final int REQ_ADD_USER = 101;

    private String hintText = null;

    private IMGroup group;
    private long groupId;
    public static final int DATA_FROM_DB = 100011;
    public static final int DATA_FROM_SERVER = 100012;

    /**
     * Fixed at construction; decides whether loadData (DB) or loadNormal/loadMore (server)
     * actually fetch anything, the other path is a no-op.
     */
    private final int dataSourceType;
    private MemberListListener dataFromServerListener;

    private UserSectionDataListener dataListener;
    private static final String DATA_LISTENER = "data_listener";
    private static final String VIEW_LISTENER = "view_listener";

    public static final int MENU_ITEM_DELETE = 0;
    public static final int MENU_ITEM_CANCEL = 1;

    /**
     * Rebuilt in onActivityCreated and handed to the adapter only when the current user created
     * the group.
     */
    ArrayList<Pair<String, Integer>> mCtxMenuList = new ArrayList<Pair<String, Integer>>();

    /**
     * -1 means no user has been long-pressed; onContextItemSelected ignores Delete in that case.
     * It is not reset after a deletion.
     */
    private long curLongPressUserid = -1;
    private final UserHolder.MenuItemHitListener mMenuListener = new UserHolder.MenuItemHitListener()
    {

        @Override
        public void onCtxMenuItemClicked(Intent aIntent)
        {
            // remember the id of the long-pressed user
            curLongPressUserid = aIntent.getLongExtra("userid", -1);
        }

    };

    /**
     * Created lazily by loadData and reused on every reload, so all data-listener results go
     * through fill.
     */
    private LoadDataCallback loadDataCallback;

    public interface MemberListListener
    {
        public String cacheKey();

        public void loadMore(String nextpage, MemberListCallback cb);

        public void loadNormal(MemberListCallback cb);
    }

    public interface UserSectionDataListener extends Serializable
    {
        public void loadData(LoadDataCallback callback);
    }

    public interface UserSectionHeaderListener extends Serializable
    {
        public View getHeaderView(Context context);
    }

    /**
     * Inner (non-static) class so the listener's result lands in this fragment's adapter through
     * fill.
     */
    public class LoadDataCallback
    {
        public void onLoadDataCallback(ArrayList<ZHSortedListUser> data)
        {
            fill(data);
        }
    }

    /**
     * A new instance is made per request; each page is flattened into sections, one getBusUserList
     * call per letter group, before being passed on.
     */
    public final class MemberListCallback
            extends TaskCallback<ZHPageData<String, GroupMembersByAscii>, Failture, Object>
    {

        @Override
        public void onSuccess(ZHPageData<String, GroupMembersByAscii> content)
        {
            ArrayList<ZHSortedListUser> users = new ArrayList<ZHSortedListUser>();
            // Every GroupMembersByAscii entry yields its own section(s), so two entries with the
            // same letter produce two separate sections rather than being merged.
            for (GroupMembersByAscii membersByLetter : content.data)
            {
                getBusUserList(users, membersByLetter.users, membersByLetter.letter);
            }

            onLoadSucessfully(users);
        }

        @Override
        public void onFailure(Failture failture)
        {
            onLoadFailed(failture);
        }
    }

    public GroupMemberFrag()
    {
        dataSourceType = DATA_FROM_DB;
    }

    public GroupMemberFrag(int dataSourceType)
    {
        super();
        this.dataSourceType = dataSourceType;
    }

    /**
     * Listeners given here take priority over ones restored from saved state, since onCreateView
     * only restores a listener that is still null.
     */
    public void configUserSectionList(int titleRightType, boolean isShowLetterBar,
            UserSectionDataListener dataListener, UserSectionHeaderListener headerViewListener)
    {
        super.configUserSectionList(titleRightType, isShowLetterBar);

        this.dataListener = dataListener;
        this.headerViewListener = headerViewListener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // After process death the listeners come back from the Bundle; this only works because
        // both interfaces extend Serializable and onSaveInstanceState stored them.
        if (savedInstanceState != null)
        {
            if (dataListener == null)
            {
                dataListener = (UserSectionDataListener) savedInstanceState.getSerializable(DATA_LISTENER);
            }

            if (headerViewListener == null)
            {
                headerViewListener = (UserSectionHeaderListener) savedInstanceState.getSerializable(VIEW_LISTENER);
            }
        }

        // Paired with unRegisterObserver in onDestroyView, so reloads on member changes only
        // happen while the view exists.
        registerObserver();

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        pullProxy.setBackGroudColor(getActivity().getResources().getColor(R.color.bg_app_common));

        // Runs after super.onCreateView so the list the header is added to already exists.
        initHeaderView();

        if (searchBar != null)
        {
            if (!StringUtil.isNullOrEmpty(hintText))
            {
                searchBar.setHint(hintText);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results with RESULT_OK and REQ_ADD_USER act; RESULT_OK with any other request code
        // is dropped here and never reaches super.
        if (resultCode == Activity.RESULT_OK)
        {
            // 选择联系人界面
            if (REQ_ADD_USER == requestCode)
            {
                addGroupMember(data);
            }

        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Server-backed lists are filled through loadNormal/loadMore instead, so nothing is
        // fetched here for DATA_FROM_SERVER.
        if (dataSourceType == DATA_FROM_DB)
        {
            loadData();
        }

        // Cleared first so a second onActivityCreated does not append Delete and Cancel twice.
        mCtxMenuList.clear();
        Pair<String, Integer> menuItem = null;
        menuItem = new Pair<String, Integer>("删除", MENU_ITEM_DELETE);
        mCtxMenuList.add(menuItem);
        menuItem = new Pair<String, Integer>("取消", MENU_ITEM_CANCEL);

        mCtxMenuList.add(menuItem);

        // Uses whatever groupId was set before this point; with no matching group row the context
        // menu is left as configured by the base class.
        refreshDBData();
    }

    @Override
    public void onDestroyView()
    {
        unRegisterObserver();
        super.onDestroyView();
    }

    public void setSearchBarHint(String hinttext)
    {
        this.hintText = hinttext;
    }

    @Override
    public void onStart()
    {
        if (searchBar != null)
        {
            // Hides the soft keyboard before the fragment becomes visible again.
            searchBar.collapseSoftInputMethod();
        }
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Only non-null listeners are stored; onCreateView then leaves a missing one null.
        if (dataListener != null)
        {
            outState.putSerializable(DATA_LISTENER, dataListener);
        }

        if (headerViewListener != null)
        {
            outState.putSerializable(VIEW_LISTENER, headerViewListener);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView()
    {
        // A null listener or a null view simply means the list has no header.
        if (headerViewListener != null)
        {
            View view = headerViewListener.getHeaderView(getActivity());
            if (view != null)
            {
                addHeaderView(view);
            }
        }
    }

    private void loadData()
    {
        // Without a data listener nothing loads and the list stays as it was.
        if (dataListener != null)
        {
            if (this.loadDataCallback == null)
            {
                this.loadDataCallback = new LoadDataCallback();
            }
            dataListener.loadData(this.loadDataCallback);
        }
    }

    @Override
    public void loadNormal()
    {
        // Each call builds a fresh MemberListCallback; with no server listener set, or for
        // DB-backed lists, the call does nothing.
        if (dataSourceType == DATA_FROM_SERVER)
        {
            if (dataFromServerListener != null)
            {
                dataFromServerListener.loadNormal(new MemberListCallback());
            }
        }
    }

    @Override
    public void loadMore(String pageInfo)
    {
        if (dataSourceType == DATA_FROM_SERVER)
        {
            if (dataFromServerListener != null)
            {
                // pageInfo is passed through unchanged; its format belongs to the server listener.
                dataFromServerListener.loadMore(pageInfo, new MemberListCallback());
            }
        }
    }

    public void setDataFromServerListener(MemberListListener dataListener)
    {
        this.dataFromServerListener = dataListener;
    }

    @Override
    protected String cacheKey()
    {
        return null;
    }

    private void fill(ArrayList<ZHSortedListUser> data)
    {
        // A null or empty result leaves the current list and refresh state untouched rather than
        // clearing it.
        if (data != null && data.size() > 0)
        {
            usersAdapter.clear();
            usersAdapter.add(data);
            sectionProxy.onRefreshFinished();
        }
    }

    @Override
    public void configAdapter()
    {
        usersAdapter.configAdapter(3, letterBar, sortedListener, mMenuListener);
    }

    /**
     * 重置数据
     */
    protected void resetInfos()
    {
        usersAdapter.clear();
    }

    public void setGroupId(long groupId)
    {
        this.groupId = groupId;
    }

    private void refreshDBData()
    {
        group = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);
        if (group != null)
        {
            // Only the creator gets the Delete/Cancel context menu; other members get none.
            if (group.isCreatedBySelf())// 如果是当初创建者
            {
                usersAdapter.setContextMenu("圈子用户操作", mCtxMenuList);
            }
            else
            {
                usersAdapter.setContextMenu(null, null);
            }
        }
    }

    /**
     * 添加圈子人员
     */
    private void addGroupMember(Intent data)
    {
        // Expects the picker screen to return an ArrayList<Long> under "selected_ids".
        final ArrayList<Long> selectedIds = (ArrayList<Long>) data.getSerializableExtra("selected_ids");
        getActivity().showDialog(1001);
        IMTransactionListener<ZHStatusProto.ZHStatus> listener = new IMTransactionListener<ZHStatusProto.ZHStatus>()
        {
            @Override
            public void transactionFinished(IMTransaction tran, ZHStatusProto.ZHStatus content)
            {
                getActivity().removeDialog(1001);
                IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest> req = (IMTranRequest<ZHAddGroupMemberRequestProto.ZHAddGroupMemberRequest>)tran.request;
                // Reads the ids back from the sent request rather than selectedIds, so the
                // database records exactly what the server accepted.
                List<Long> userIds = req.getProtoRequest().getContactIdList();
                DatabaseHelper.getHelper().getGroupDao().addGroupMembers(userIds, group);

                List<IMUser> users = DatabaseHelper.getHelper().getUserDao().getUsersInList(userIds, -1, false);
                DatabaseHelper.getHelper().getMsgDao()
                        .insertAddGroupMembersMessageWithUsers(UUID.randomUUID().toString(), users, groupId);
                // When the group avatar is the default one, the cached image is dropped and an
                // avatar change is signalled so views redraw it.
                if (group.isUsingDefaultAvatar())
                {
                    ImageWorkFactory.getCircleFetcher().getImageCache().invalidCache(group.avatarUrl);
                    DataResolver.instance().notifyChange(IMUri.getAvartal(groupId), null);
                }

                //通知圈子资料界面数据变化
                DataResolver.instance().notifyChange(IMUri.getGroupUri(groupId), null);
            }

            @Override
            public void transactionFailed(IMTransaction tran)
            {
                getActivity().removeDialog(1001);
                DialogUtil.showTransactionError(tran, null,getActivity());
            }
        };

        IMClient.getInstance().getGroupModule().addGroupMembers(getActivity(), listener, selectedIds, groupId);
    }

    // 圈子成员变化时重新加载
    public DataObserver memberChangeObserver = new DataObserver(handler)
    {
        @Override
        public void onChange(Uri uri, Object data)
        {
            loadData();
        }
    };

    // 注册监听
    private void registerObserver()
    {
        DataResolver.instance().registerObserver("group/#", memberChangeObserver);
    }

    // 注销监听
    private void unRegisterObserver()
    {
        DataResolver.instance().unregisterObserver(memberChangeObserver);
    }

    /**
     * Wraps one server letter group into section objects and appends them to busUsers. The key
     * depends only on firstNameLetter, not on each user, so all users of one call land in the same
     * section; an empty newUsers adds nothing.
     */
    private void getBusUserList(ArrayList<ZHSortedListUser> busUsers, ArrayList<ZHNewUser> newUsers,
            String firstNameLetter)
    {

        // Character 91 sorts after 'Z' (90), so within this map the catch-all key orders after the
        // uppercase letters.
        char tmpChar = 91;

        String sysAccCap = String.valueOf(tmpChar);

        String captal;

        SortedMap<String, ZHSortedListUser> maps = new TreeMap<String, ZHSortedListUser>();
        ZHSortedListUser uc;

        for (ZHNewUser item : newUsers)
        {
            captal = firstNameLetter;
            // An empty or multi-character letter falls into the catch-all group; e.g. "ab" and ""
            // both map to the catch-all key, while "b" becomes "B".
            if (StringUtil.isNullOrEmpty(captal))
            {
                captal = sysAccCap;
            }
            else if (captal.length() > 1)
            {
                captal = sysAccCap;
            }
            else
            {
                captal = captal.toUpperCase(Locale.getDefault());
            }

            if (maps.containsKey(captal))
            {
                uc = maps.get(captal);
            }
            else
            {
                // 没有单个首字母的归入"@"分组
                if (captal == sysAccCap)
                {
                    uc = new ZHSortedListUser("@");
                }
                else
                {
                    uc = new ZHSortedListUser(captal);
                }
                maps.put(captal, uc);
            }

            if (uc.children == null)
            {
                uc.children = new ArrayList<ZHNewUser>();
            }

            uc.children.add(item);

        }

        // TreeMap values come out in key order, so sections are appended sorted by their key.
        ArrayList<ZHSortedListUser> sections = new ArrayList<ZHSortedListUser>(maps.values());

        for (ZHSortedListUser BusItem : sections)
        {
            busUsers.add(BusItem);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getItemId() == MENU_ITEM_DELETE)
        {
            // Without a remembered long-press there is nothing to delete; the event is still
            // consumed.
            if (curLongPressUserid == -1)
            {
                return true;
            }
            // Long-pressing one's own entry shows dialog 1001 instead of sending a delete request.
            if (this.curLongPressUserid == AppPreference.getInstance().getUserID())
            {
                getActivity().showDialog(1001);
            } else {
                deleteUser(curLongPressUserid);
            }
        }

        // Returns true for every item, including Cancel and items from other menus, so none reach
        // other handlers.
        return true;
    }

    /**
     * 删除圈子人员
     */
    private void deleteUser(long uid)
    {
        getActivity().showDialog(1000);
        // Captured in a final local because refreshDBData replaces this.group, and the callback
        // must use the group the request was sent for.
        final IMGroup mGroup = this.group;
        IMGroupModule groupModule = IMClient.getInstance().getGroupModule();
        IMTransactionListener<ZHStatusProto.ZHStatus> listener = new IMTransactionListener<ZHStatusProto.ZHStatus>()
        {
            @Override
            public void transactionFinished(IMTransaction tran, ZHStatusProto.ZHStatus content)
            {
                getActivity().dismissDialog(1000);
                IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest> req = (IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest>)tran.request;
                // As with adding, the removed ids are taken from the sent request.
                List<Long> userIds = req.getProtoRequest().getContactIdList();
                DatabaseHelper.getHelper().getGroupDao().removeGroupMembers(userIds, mGroup);
                // Clears the list and reloads the group and its context menu; rows return only
                // when a later load refills the adapter.
                resetInfos();
                refreshDBData();
                List<IMUser> users = DatabaseHelper.getHelper().getUserDao().getUsersInList(userIds, -1, false);
                DatabaseHelper.getHelper().getMsgDao()
                        .insertRemoveGroupMembersMessageWithUsers(UUID.randomUUID().toString(), users, mGroup.groupId);

                if (mGroup.isUsingDefaultAvatar())
                {
                    ImageWorkFactory.getCircleFetcher().getImageCache().invalidCache(mGroup.avatarUrl);
                    DataResolver.instance().notifyChange(IMUri.getAvartal(mGroup.groupId), null);
                }
            }

            @Override
            public void transactionFailed(IMTransaction tran)
            {
                getActivity().dismissDialog(1000);
                DialogUtil.showTransactionError(tran, null,getActivity());
            }
        };
        // Sends a single user id; the result arrives on the listener above.
        groupModule.deleteGroupMember(getActivity(), listener, uid, mGroup.groupId);
    }
}
