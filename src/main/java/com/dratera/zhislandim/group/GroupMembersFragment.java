/*
 * Lists the members of one group, sorted by name, with pull-to-refresh turned off. The group id
 * must be set with setGroupId, or restored from saved state, before the view is created, because
 * onCreateView uses it to load the group from the database. When the current user created the
 * group, long-pressing any member other than the host opens a context menu whose delete item sends
 * a removal request. On success the local database, the group's messages and the list are updated.
 * The progress dialog owned by GroupMembersFragActivity is removed whether the request succeeds or
 * fails.
 */
package com.dratera.zhislandim.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.afrag.PullConfigFactory;
import com.dratera.afrag.user.UserHolder;
import com.dratera.android.blog.IMClient;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.module.IMGroupModule;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.group.ZHDeleteGroupMemberRequestProto;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.zhislandim.contacts.UserListAdapter;

import java.util.List;
import java.util.UUID;

public class GroupMembersFragment extends IMFragPullAbsList<Long, IMUser, ListView>
{
    /**
     * Saved and restored under the key gid, so it survives recreation.
     */
    private long mGroupId;
    /**
     * Loaded in onCreateView and read by the long-press and delete handlers.
     */
    private IMGroup mGroup;
    private UserListAdapter mAdapter;

    /**
     * The hosting activity calls this before committing the fragment.
     */
    public void setGroupId(long gid)
    {
        mGroupId = gid;
    }

    @Override
    protected void initPull()
    {
        pullProxy.disablePull();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putLong("gid", mGroupId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A saved id replaces any id set earlier through setGroupId.
        if (savedInstanceState != null)
        {
            mGroupId = savedInstanceState.getLong("gid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setPullConfiguableListener((PullConfigable) PullConfigFactory.getImConfig());
        mGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(mGroupId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final ListView lv = pullProxy.getInternalView();
        // Members can be removed only from a group the user created; otherwise no long-press
        // handler or context menu is set up.
        if (mGroup.isCreatedBySelf())
        {
            lv.setLongClickable(true);
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                        int position, long id)
                {
                    // The list position is shifted by one before it indexes the adapter, so
                    // position 1 maps to adapter item 0.
                    curLongPressPosition = position - 1;

                    // 群主本人不能被移除
                    IMUser item = mAdapter.getItem(curLongPressPosition);
                    if (item.userId != mGroup.groupHostId)
                    {
                        lv.showContextMenu();
                    }

                    // Returning true consumes the press even for the host, so no normal click
                    // follows it.
                    return true;
                }
            });
            lv.setOnCreateContextMenuListener(this);
        }

        lv.setFastScrollEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Fills the list once with the group's members, ordered by name.
        mAdapter.add(mGroup.allMembersSortByName());
    }

    /**
     * Builds a new adapter on each call and keeps it in mAdapter for the handlers.
     */
    @Override
    protected BaseListAdapter<IMUser> adapterToDisplay(AbsListView view)
    {
        mAdapter = new GroupMemberListAdapter(getActivity(), handler, view, null);
        return mAdapter;
    }

    protected void onItemClick(IMUser item)
    {
        IMUIUtils.launchUserDetail(getActivity(), item);
    }

    private class GroupMemberListAdapter extends UserListAdapter
    {
        public GroupMemberListAdapter(Context context, Handler handler,
                AbsListView listView, List<IMUser> data)
        {
            super(context, handler, listView, data);
        }

        @Override
        protected void refreshHolder(UserHolder holder, IMUser user)
        {
            super.refreshHolder(holder, user);
        }
    }

    /**
     * Adapter index of the member last long-pressed; it is set before the context menu opens and
     * read by both menu callbacks.
     */
    private int curLongPressPosition;

    private static final int MENU_ITEM_DELETE = 0;
    private static final int MENU_ITEM_CANCEL = 1;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo)
    {
        // The menu header is the member's nickname, followed by the delete and cancel items.
        menu.clear();
        IMUser user = mAdapter.getItem(curLongPressPosition);
        menu.setHeaderTitle(user.nickname);
        menu.add(0, MENU_ITEM_DELETE, 0, getString(R.string.public_delete));
        menu.add(0, MENU_ITEM_CANCEL, 0, getString(R.string.public_cancel));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case MENU_ITEM_DELETE:
            {
                // The progress dialog is shown before the request is sent; both callbacks remove
                // it.
                getActivity().showDialog(GroupMembersFragActivity.DELETE_USER_DIALOG);
                final IMUser user = mAdapter.getItem(curLongPressPosition);
                IMGroupModule groupModule = IMClient.getInstance().getGroupModule();
                groupModule.deleteGroupMember(getActivity(),
                        new IMTransactionListener<ZHStatusProto.ZHStatus>()
                        {
                            @Override
                            public void transactionFinished(IMTransaction tran,
                                    ZHStatusProto.ZHStatus content)
                            {
                                getActivity().removeDialog(GroupMembersFragActivity.DELETE_USER_DIALOG);
                                // The removed ids are read back from the request that was sent,
                                // not from the response.
                                IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest> req = (IMTranRequest<ZHDeleteGroupMemberRequestProto.ZHDeleteGroupMemberRequest>)tran.request;
                                List<Long> userIds = req.getProtoRequest().getContactIdList();
                                // 更新数据库
                                DatabaseHelper.getHelper().getGroupDao()
                                        .removeGroupMembers(userIds, mGroup);

                                // Users are loaded for the removed ids so the membership-change
                                // message can name them; that message is keyed by a fresh random
                                // UUID.
                                List<IMUser> users = DatabaseHelper.getHelper()
                                        .getUserDao().getUsersInList(userIds, -1, false);

                                DatabaseHelper.getHelper().getMsgDao()
                                        .insertRemoveGroupMembersMessageWithUsers(
                                                UUID.randomUUID().toString(),
                                                users,
                                                mGroup.groupId);

                                // 更新ui
                                mAdapter.removeItem(user);
                            }

                            @Override
                            public void transactionFailed(IMTransaction tran)
                            {
                                getActivity().removeDialog(GroupMembersFragActivity.DELETE_USER_DIALOG);
                                DialogUtil.showTransactionError(tran, null,
                                        getActivity());
                            }
                        }, user.userId, mGroup.groupId);
            }
            break;
            case MENU_ITEM_CANCEL:
            {
                // do nothing
            }
            break;
        }

        // Every menu item, cancel included, is reported as handled.
        return true;
    }

}
