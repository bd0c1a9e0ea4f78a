/*
 * Shows the signed-in user's groups from the local database in a pull-to-refresh list with a
 * search header, and keeps that list current. A pull calls loadNormal, which asks the server to
 * check the group list, updates the stored relations and rebuilds the list through onLoadInfo. It
 * then runs a SyncGroupTask whose listener callbacks end the refresh and record the cache time.
 * Two DataResolver observers are registered in onCreateView and removed in onDestroyView: one
 * patches single rows when a group changes and the other redraws the list when an avatar changes.
 * An entry with groupId -1 stands in for an empty list and is drawn as a create-group button
 * instead of a group row.
 */
package com.dratera.zhislandim.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.afrag.group.FragAddGroup;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.proto.group.ZHCheckGroupListResponseProto;
import com.dratera.improtocol.sync.SyncGroupTask;
import com.dratera.improtocol.sync.SyncTask;
import com.dratera.improtocol.sync.SyncTaskListener;
import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.List;

/**
 * Lists IMGroup items and also serves as the sync listener for its own SyncGroupTask.
 */
public class GroupListFrag extends IMFragPullAbsList<Long, IMGroup, ListView>
        implements SyncTaskListener
{
    /**
     * Created once in adapterToDisplay and shared by the observers, the search callbacks and
     * onLoadInfo.
     */
    private GroupAdapter adapter;

    /**
     * Runs on the fragment handler for URIs matching group/#; the last path segment must parse as
     * a long group id, or parseLong throws.
     */
    private final DataObserver groupDataObserver = new DataObserver(
            handler)
    {
        public void onChange(android.net.Uri uri, Object data)
        {
            if (data instanceof IMChange)
            {
                IMChange change = (IMChange) data;
                List<IMGroup> list = adapter.getData();
                long groupId = Long.parseLong(uri.getLastPathSegment());
                IMGroup exsitedGroup = null;
                // Counts the rows before the match; the value is only used when a matching group
                // was found.
                int index = 0;
                if (list != null)
                {
                    for (IMGroup g : list)
                    {
                        if (g.groupId == groupId)
                        {
                            exsitedGroup = g;
                            break;
                        }
                        index++;
                    }
                }
                // Type 1 removes the matching row if there is one; every other type re-reads the
                // group from the database.
                if (change != null && change.type == 1)
                {
                    if (exsitedGroup != null)
                    {
                        adapter.removeItem(exsitedGroup);
                    }
                }
                else
                {
                    IMGroup group = DatabaseHelper.getHelper().getGroupDao()
                        .getGroupById(groupId);
                    // A group missing from the database is ignored, so a non-removal change for an
                    // unknown id leaves the list as it is.
                    if (group != null)
                    {
                        if (exsitedGroup == null)
                        {
                            adapter.add(group);
                        }
                        else
                        {
                            // Replacing at the same index keeps the row's position, so an update
                            // to the third group leaves it third.
                            list.remove(index);
                            list.add(index, group);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    /**
     * Observers are registered before the base view is built and unregistered in onDestroyView, so
     * each registration lasts as long as the view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        registerObserver();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        internalView.setDivider(getActivity().getResources().getDrawable(
                R.drawable.line_divider_dark_bg));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(
                R.dimen.list_divider_height));
        pullProxy.setBackGroudColor(getResources().getColor(
                R.color.bg_app_common));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The search bar is added as a list header and drives filtering through its listener; most
        // listener methods do nothing or return null.
        final ZHSearchBar searchBar = new ZHSearchBar(getActivity());
        addHeaderView(searchBar);
        searchBar.setBGResource(R.drawable.bg_search_dark);
        searchBar.setSearchBarListener(new ZHSearchListener()
        {

            @Override
            public String getSearchKey()
            {
                return null;
            }

            @Override
            public void recordHistory(String searchKey, String result)
            {

            }

            @Override
            public void onIntelligenceItemClicked(Object resultItem)
            {

            }

            @Override
            public void onHistoryItemClicked(Object resultItem)
            {

            }

            // Filtering is posted to the handler and null is returned, so the bar gets no
            // suggestion list; only the group list is narrowed by the keyword.
            @Override
            public List<?> loadIntelligenceData(String searchKey,
                    final String keyword)
            {
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        adapter.filter(keyword);
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            // Loading history is used as a reset: filtering on an empty string matches every item,
            // because isItemMatched accepts empty keywords.
            @Override
            public List<?> loadHistoryData(String paramString)
            {
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        adapter.filter("");
                        adapter.notifyDataSetChanged();
                    }
                });
                return null;
            }

            @Override
            public void goSearch(String searchKey, String key)
            {

            }

            @Override
            public CharSequence getIntelligenceCharSequence(Object resultValue)
            {
                return null;
            }

            @Override
            public CharSequence getHistoryCharSequence(Object resultValue)
            {
                return null;
            }

            @Override
            public void clearHistory(String searchKey)
            {

            }
        });

        // Any touch on the list hides the keyboard; returning false lets the list still handle
        // scrolling and clicks.
        internalView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                searchBar.collapseSoftInputMethod();
                return false;
            }
        });
        // Shows the stored groups right away, before any refresh has run.
        onLoadInfo();
    }

    @Override
    public void onDestroyView()
    {
        unregisterObserver();
        super.onDestroyView();
    }

    /**
     * The placeholder row (groupId -1) ignores item clicks; it has its own create button.
     */
    protected void onItemClick(IMGroup item)
    {
        if (item != null && item.groupId != -1)
        {
            ZHNewGroup newGroup = new ZHNewGroup(item);
            IMUIUtils.launchJoinGroup(getActivity(), newGroup, 2);
        }
    }

    private void registerObserver()
    {
        DataResolver.instance().registerObserver("group/#", groupDataObserver);
        DataResolver.instance().registerObserver("avartal/#", avartalObserver);
    }

    private void unregisterObserver()
    {
        DataResolver.instance().unregisterObserver(groupDataObserver);
        DataResolver.instance().unregisterObserver(avartalObserver);
    }

    /**
     * Ends the pull indicator at once, then checks the group list with the server; the list is
     * reloaded from the database when the check returns.
     */
    @Override
    public void loadNormal()
    {
        pullProxy.onRefreshFinished();

        // With no cache time recorded for this user, an empty hash is sent; once a time has been
        // recorded, the hash of the stored groups is sent instead.
        String groupsHashCode = "";
        if (StaticWrapper.cacheMgr.getCacheTime(cacheKey()) > 0)
        {
            groupsHashCode = DatabaseHelper.getHelper().getGroupDao()
                    .groupsHashCode();
        }
        IMClient.getInstance().getMessageModule().checkGroupList(getActivity(),
                groupsHashCode, new IMTransactionListener<ZHCheckGroupListResponseProto.ZHCheckGroupListResponse>()
                {
                    @Override
                    public void transactionFinished(IMTransaction tran,
                            ZHCheckGroupListResponseProto.ZHCheckGroupListResponse content)
                    {
                        // A null response skips the relation update, but the list still reloads
                        // and the sync still runs.
                        if (content != null)
                        {
                            DatabaseHelper.getHelper().getGroupDao()
                                    .updateRelation(content.getGroupIdsList());
                        }
                        onLoadInfo();
                        // The sync task is created lazily and reused across refreshes, with this
                        // fragment as its listener.
                        if (syncGroupTask == null)
                        {
                            syncGroupTask = new SyncGroupTask();
                            syncGroupTask.setSyncListener(GroupListFrag.this);
                        }
                        syncGroupTask.startSync();
                    }

                    // Failures with any status other than 507 leave the list as it is and show
                    // nothing.
                    @Override
                    public void transactionFailed(IMTransaction tran)
                    {
                        // 状态507：记录缓存时间并重新加载本地数据
                        if (tran.getStatus() == 507)
                        {
                            pullProxy.onRefreshFinished();
                            KVCacheUtil.cacheTime(cacheKey());
                            onLoadInfo();
                        }
                    }
                });

    }

    /**
     * Rebuilds the adapter from the database: it clears the adapter, then adds the user's groups,
     * or a single placeholder when there are none.
     */
    public void onLoadInfo()
    {
        adapter.clearItems();
        List<IMGroup> groups = DatabaseHelper.getHelper().getGroupDao()
                .getMyGroup();
        if (groups != null && groups.isEmpty())
        {
            // 没有群组时加入一个占位条目，用于显示创建群组的入口
            IMGroup group = new IMGroup();
            group.groupId = -1;
            groups.add(group);
        }
        adapter.add(groups);
    }

    /**
     * Returns the same adapter instance on every call.
     */
    @Override
    protected BaseListAdapter<IMGroup> adapterToDisplay(AbsListView view)
    {
        if (adapter == null)
        {
            adapter = new GroupAdapter(handler, getActivity(), view);
        }
        return adapter;
    }

    /**
     * The key includes the user id, so cache times are kept separately for each account.
     */
    @Override
    protected String cacheKey()
    {
        return "group_list_frag_" + AppPreference.getInstance().getUserID();
    }

    /**
     * Filterable adapter with two row types: real groups drawn by IMGroupListHolder, and the
     * placeholder drawn from the blank layout.
     */
    private final class GroupAdapter extends BaseListFilterAdapter<IMGroup>
    {
        private final Context context;

        private static final int TYPE_USER = 1;

        private static final int TYPE_NO = 0;

        public GroupAdapter(Handler handler, Context context,
                AbsListView listView)
        {
            super(handler, listView, null);
            this.context = context;
        }

        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        /**
         * Placeholder rows get TYPE_NO; every other row gets TYPE_USER.
         */
        public int getItemViewType(int pos)
        {
            IMGroup imGroup = getItem(pos);
            return imGroup.groupId == -1 ? TYPE_NO : TYPE_USER;
        }

        /**
         * An empty or null keyword matches every item; otherwise the group name must contain the
         * keyword, and a group without a name never matches.
         */
        @Override
        protected boolean isItemMatched(IMGroup item, String keyword)
        {
            return StringUtil.isNullOrEmpty(keyword)
                    || (item.groupName != null ? item.groupName
                            .contains(keyword) : false);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            int viewType = getItemViewType(position);
            switch (viewType)
            {
                case TYPE_USER:
                {
                    IMGroup group = getItem(position);
                    // The holder is stored as the view tag, so recycled rows reuse it.
                    if (convertView == null)
                    {
                        IMGroupListHolder holder = new IMGroupListHolder(
                                GroupListFrag.this.getActivity());
                        convertView = holder.getContentView();
                        convertView.setTag(holder);
                    }
                    IMGroupListHolder holder = (IMGroupListHolder) convertView
                            .getTag();
                    holder.fill(group);
                    break;
                }
                case TYPE_NO:
                {
                    // The blank layout and its button listener are built only for new views; a
                    // recycled placeholder view keeps the listener it already has.
                    if (convertView == null)
                    {
                        convertView = inflater.inflate(R.layout.blank_goup_list,
                                null);
                        Button btnCreateGroup = (Button) convertView
                                .findViewById(R.id.btn);
                        // Opens FragAddGroup inside CommonFragActivity with a back button.
                        View.OnClickListener cl = new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                CommonFragActivity.CommonFragParams param = new CommonFragActivity.CommonFragParams();
                                param.enableBack = true;
                                param.title = "添加群组";
                                param.clsFrag = FragAddGroup.class;
                                Intent intent = CommonFragActivity
                                        .createIntent(context, param);
                                getActivity().startActivity(intent);
                            }
                        };
                        btnCreateGroup.setOnClickListener(cl);
                    }
                    break;
                }
            }
            return convertView;
        }

        /**
         * Clears the logo bitmap of recycled group rows; placeholder views carry no holder tag, so
         * they are skipped.
         */
        @Override
        protected void recycleView(View view)
        {
            IMGroupListHolder holder = (IMGroupListHolder) view.getTag();
            if (holder != null)
            {
                holder.logo.setImageBitmap(null);
            }
        }

        /**
         * Drops the placeholder whenever the list holds anything other than exactly one item, then
         * notifies. Example: the placeholder plus a newly added group gives size 2, so the
         * placeholder is removed and one row remains; a lone placeholder (size 1) stays. Only the
         * first placeholder found is removed.
         */
        @Override
        public void notifyDataSetChanged()
        {
            List<IMGroup> imgroups = getData();
            if (imgroups.size() != 1)
            {
                int size = imgroups.size();
                for (int i = 0; i < size; i++)
                {
                    if (imgroups.get(i).groupId == -1)
                    {
                        getData().remove(i);
                        break;
                    }
                }
            }
            super.notifyDataSetChanged();
        }

    }

    /**
     * Redraws the whole list when any URI under avartal/# changes, which also re-runs the
     * placeholder pruning in notifyDataSetChanged.
     */
    DataObserver avartalObserver = new DataObserver(handler)
    {

        @Override
        public void onChange(Uri uri, Object arg1)
        {
            adapter.notifyDataSetChanged();
        }
    };

    private SyncGroupTask syncGroupTask;

    @Override
    public void onStarted(SyncTask synctask)
    {

    }

    @Override
    public void onUpdate(SyncTask synctask, IMTranResponse newContent)
    {
    }

    /**
     * Records the sync time under cacheKey, so the next refresh sends a group hash.
     */
    @Override
    public void onFinished(SyncTask synctask)
    {
        pullProxy.onRefreshFinished();
        KVCacheUtil.cacheTime(cacheKey());
    }

    /**
     * Ends the pull indicator and shows the error's description.
     */
    @Override
    public void onFailed(SyncTask synctask, ZHException error)
    {
        pullProxy.onRefreshFinished();
        DialogUtil.showWarningError(getActivity(), error.desc);
    }

}
