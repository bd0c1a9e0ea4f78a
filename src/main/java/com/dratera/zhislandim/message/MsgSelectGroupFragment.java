/*
 * Shows the user's groups in a list that cannot be pulled to refresh, and returns the tapped
 * group's ID to the calling activity as a RESULT_OK extra. Rows come from the local group table
 * and can be narrowed to the IDs passed in the launching intent. groupList holds the current
 * filtered rows that the adapter displays. A data fetcher registered in onAttach and released in
 * onDetach refills the list when the stored groups change. When the first local read yields
 * nothing, loadNormal asks the server whether the group list changed, runs a group sync, and
 * reloads through onLoadInfo once the sync finishes.
 */
package com.dratera.zhislandim.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.afrag.PullConfigFactory;
import com.dratera.android.blog.IMClient;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.proto.group.ZHCheckGroupListResponseProto;
import com.dratera.improtocol.sync.SyncGroupTask;
import com.dratera.improtocol.sync.SyncTask;
import com.dratera.improtocol.sync.SyncTaskListener;
import com.dratera.improtocol.transaction.IMTranResponse;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.frag.PullConfigable;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.group.IMGroupListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群
 */
public class MsgSelectGroupFragment
        extends IMFragPullAbsList<Long, IMGroup, ListView>
        implements SyncTaskListener {

    // ----------------intent_key----------------
    // 选择的群ID
    public static final String SELECTED_GROUP_ID = "selected_group_id";
    // 是否是个人相关的群
    public static final String REQ_FROM_RELATED_TRIBE = "req_from_related_tribe";
    // 个人与人脉相关的群ID
    public static final String RELATED_GROUP_IDS = "related_group_ids";
    // ------------------------------------------

    /**
     * 是不是个人相关的群
     */
    private boolean isFromRelatedGroup = false;
    /**
     * 个人与人脉相关的群ID
     */
    private ArrayList<Long> relatedGroupIDs;
    /**
     * Created on first call to adapterToDisplay and later read back from absProxy in
     * onActivityCreated, so both paths refer to the same adapter instance.
     */
    private GroupAdapter groupAdapter;
    /**
     * Holds either the DAO's own list, when no filter applies, or a list kept here that
     * fliterGroupList clears and refills; fetchData returns this field.
     */
    private ArrayList<IMGroup> groupList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setPullConfiguableListener((PullConfigable) PullConfigFactory.getImConfig());
        Intent intent = activity.getIntent();
        // Extras are read once at attach time; when REQ_FROM_RELATED_TRIBE is absent it stays
        // false and fliterGroupList keeps every group.
        if (intent != null) {
            isFromRelatedGroup = intent
                    .getBooleanExtra(REQ_FROM_RELATED_TRIBE, false);
            relatedGroupIDs = (ArrayList<Long>) intent.getSerializableExtra(RELATED_GROUP_IDS);
        }
        // Paired with fetcherUnregister in onDetach, so change callbacks under the "groups" key
        // arrive only while the fragment is attached.
        fetcherRegister();
    }

    @Override
    public void onDetach() {
        fetcherUnregister();
        super.onDetach();
    }

    /**
     * Forwards each delivered result to onContactDataChanged, which replaces the adapter's rows.
     */
    private final DataFetcher.FetcherListener<ArrayList<IMGroup>, IMChange> listener = new DataFetcher.FetcherListener<ArrayList<IMGroup>, IMChange>() {
        @Override
        public void onDataChanged(Uri uri, ArrayList<IMGroup> data,
                                  IMChange change) {
            onContactDataChanged(uri, data);
        }
    };

    protected void onContactDataChanged(Uri uri, ArrayList<IMGroup> data) {
        // Copies data before groupList is cleared, because the delivered list may be the very
        // groupList that fetchData returns; without the copy the clear would also empty data.
        ArrayList<IMGroup> newData = new ArrayList<IMGroup>(data);
        groupList.clear();
        groupList.addAll(newData);
        groupAdapter.clearItems();
        groupAdapter.add(groupList);
    }

    protected final DataFetcher<ArrayList<IMGroup>, IMChange> fetcher = new DataFetcher<ArrayList<IMGroup>, IMChange>(
            handler, listener) {
        @Override
        public ArrayList<IMGroup> fetchData(Uri uri, IMChange extra) {
            // With no DAO, fliterGroupList is skipped and the field comes back unchanged, which
            // can still be null on the first call from onActivityCreated.
            GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
            if (groupDao != null) {
                ArrayList<IMGroup> list = groupDao.getAllGroups();
                fliterGroupList(list);
            }
            return groupList;
        }
    };

    /**
     * 只保留与个人相关的群；不是来自相关群时保留全部
     *
     * @param list 查出的全部群
     */
    private void fliterGroupList(ArrayList<IMGroup> list) {
        // Filters only when the related flag is set and at least one ID was passed. Example: IDs
        // [5, 9] and groups 5, 7, 9 give groupList [5, 9]. An ID listed twice adds its group
        // twice, since every matching pair adds one entry.
        if (isFromRelatedGroup && relatedGroupIDs != null && relatedGroupIDs.size() > 0) {
            if (groupList == null) {
                groupList = new ArrayList<IMGroup>();
            }
            groupList.clear();
            for (IMGroup group : list) {
                for (Long id : relatedGroupIDs) {
                    if (group.groupId == id) {
                        groupList.add(group);
                    }
                }
            }
        } else {
            // The field takes the caller's list object itself, so a later groupList.clear() also
            // empties that list.
            groupList = list;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the local table synchronously on the calling thread so rows can be shown before
        // any network work starts.
        groupList = fetcher.fetchData(null, null);
        // An empty or null local result starts the server check and group sync; rows arrive later
        // through onLoadInfo.
        if (groupList == null || groupList.size() == 0) {
            loadNormal();
        }
        // The cast holds because adapterToDisplay always hands the list a GroupAdapter.
        groupAdapter = (GroupAdapter) absProxy.getAdapter();
        groupAdapter.add(groupList);
        internalView.setDivider(getActivity().getResources().getDrawable(
                R.drawable.line_divider));
        internalView.setDividerHeight(getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.list_divider_height));
        pullProxy.setBackGroudColor(getResources().getColor(
                R.color.bg_app_common));
    }

    @Override
    protected void onItemClick(IMGroup item) {
        Intent intent = new Intent();
        // The caller reads this ID, as MsgSelectSingleContactFragment does with a default of -1.
        intent.putExtra(SELECTED_GROUP_ID, item.groupId);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected BaseListAdapter<IMGroup> adapterToDisplay(AbsListView view) {
        if (groupAdapter == null) {
            // Built once and reused on later calls, so every caller shares the same rows.
            groupAdapter = new GroupAdapter(handler, view, null);
        }
        return groupAdapter;
    }

    @Override
    protected void initPull() {
        // Pull-to-refresh is off; refreshes come only from loadNormal and from the fetcher's
        // change callbacks.
        pullProxy.disablePull();
    }

    protected void fetcherRegister() {
        fetcher.register("groups");
    }

    protected void fetcherUnregister() {
        fetcher.unRegister();
    }

    private class GroupAdapter extends BaseListAdapter<IMGroup> {
        public GroupAdapter(Handler handler, AbsListView listView,
                            List<IMGroup> data) {
            super(handler, listView, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMGroup group = getItem(position);

            if (convertView == null) {
                inflater.inflate(R.layout.select_groups, null);
                // Each new row is the content view of an IMGroupListHolder, stored as the view's
                // tag so that recycled rows can be refilled without being created again.
                IMGroupListHolder holder = new IMGroupListHolder(getActivity());
                convertView = holder.getContentView();
                convertView.setTag(holder);
            }
            IMGroupListHolder holder = (IMGroupListHolder) convertView.getTag();
            holder.fill(group);

            return convertView;
        }

        @Override
        protected void recycleView(View view) {
            Object obj = view.getTag();
            // Views whose tag is not an IMGroupListHolder are left untouched.
            if (obj instanceof IMGroupListHolder) {
                IMGroupListHolder holder = (IMGroupListHolder) obj;
                holder.recycleView();
            }
        }
    }

    private class SelectGroupHolder {
        ImageView ivAvatar;
        TextView tvTitle;
        ImageView tvStatus;

        public SelectGroupHolder(View view) {
            ivAvatar = (ImageView) view.findViewById(R.id.iv_select_group_avatar);
            tvTitle = (TextView) view.findViewById(R.id.tv_select_group_title);
            tvStatus = (ImageView) view.findViewById(R.id.iv_group_status);
        }

        public void fill(IMGroup group) {
            // The status icon is shown only when auth_type equals 1 and is removed from layout
            // otherwise.
            if (group.auth_type == 1) {
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
            }
            tvTitle.setText(group.groupName);
            // A remote avatar is loaded only for a non-empty URL that the adapter currently
            // allows; every other case shows the default round avatar.
            if (!StringUtil.isNullOrEmpty(group.avatarUrl)
                    && groupAdapter.shouldLoadImg(group.avatarUrl)) {
                ImageWorkFactory.getRoundFetcher().loadImage(group.avatarUrl,
                        ivAvatar, R.drawable.defaultavatar100);
            } else {
                ImageWorkFactory.getRoundFetcher().setImageResource(ivAvatar,
                        R.drawable.defaultavatar100);
            }
        }

        public void recycleView() {
            // Drops the avatar bitmap so a recycled row no longer holds the image.
            ivAvatar.setImageBitmap(null);
        }
    }

    @Override
    public void loadNormal() {
        String groupIdHashCode = "";
        // A cached time above zero means an earlier load finished, so the local groups' hash is
        // sent for the server to compare; otherwise no hash is computed and the initial value is
        // sent.
        long time = StaticWrapper.cacheMgr.getCacheTime(cacheKey());
        if (time > 0) {
            GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
            groupIdHashCode = groupDao.groupsHashCode();
        }
        IMClient.getInstance().getMessageModule()
                .checkGroupList(getActivity(), groupIdHashCode,
                        new IMTransactionListener<ZHCheckGroupListResponseProto.ZHCheckGroupListResponse>() {
                            @Override
                            public void transactionFinished(
                                    IMTransaction tran,
                                    ZHCheckGroupListResponseProto.ZHCheckGroupListResponse content) {
                                // The returned group IDs update the stored relations before the
                                // sync runs; with no content the sync still starts.
                                if (content != null) {
                                    DatabaseHelper.getHelper().getGroupDao()
                                            .updateRelation(content.getGroupIdsList());
                                }

                                // This fragment is the sync listener, so onFinished or onFailed
                                // handles the outcome.
                                SyncGroupTask syncTask = new SyncGroupTask();
                                syncTask.setSyncListener(MsgSelectGroupFragment.this);
                                syncTask.startSync();
                            }

                            @Override
                            public void transactionFailed(IMTransaction tran) {
                                // 507: 群列表未变化
                                if (tran.getStatus() == 507) {
                                    // Only this status changes state: the refresh indicator stops
                                    // and the cache time is stored, so the next loadNormal sends a
                                    // hash. Other failures change nothing.
                                    pullProxy.onRefreshFinished();
                                    KVCacheUtil.cacheTime(cacheKey());
                                }
                            }
                        });
    }

    @Override
    public void onStarted(SyncTask synctask) {
    }

    @Override
    public void onUpdate(SyncTask synctask, IMTranResponse newContent) {
    }

    @Override
    public void onFinished(SyncTask synctask) {
        // Stores the load time under this user's key before reloading the rows from the database.
        KVCacheUtil.cacheTime(cacheKey());
        onLoadInfo();
    }

    @Override
    public void onFailed(SyncTask synctask, ZHException error) {
        // A failed sync only shows a warning with the error text; the current rows stay as they
        // are.
        DialogUtil.showWarningError(getActivity(), error.desc);
    }

    /**
     * Reloads from getMyGroup rather than getAllGroups, then applies the related-group filter.
     */
    public void onLoadInfo() {
        // Emptied first because fliterGroupList either replaces groupList or clears and refills
        // it, and the fresh rows are added again below.
        groupAdapter.clearItems();
        GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
        List<IMGroup> groups = groupDao.getMyGroup();
        fliterGroupList(new ArrayList<IMGroup>(groups));
        groupAdapter.add(groupList);
    }

    @Override
    protected String cacheKey() {
        // The key includes the user ID, so each account keeps its own cache time.
        return "group_list_frag_" + AppPreference.getInstance().getUserID();
    }
}
