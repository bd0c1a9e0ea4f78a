/*
 * Shows the message-feed list of user and group conversations in an AbsListView, with pull to
 * refresh turned off, an optional search bar that filters the adapter, and a long-press menu for
 * deleting feeds. A serializable MsgFeedListener supplies the adapter, the list styling and the
 * data fetcher, so setClsAndListener must run before the view is built. The listener and the view
 * class are saved to and restored from the instance-state bundle. In onActivityCreated the feeds
 * are loaded, each takes its user's or group's top time, and the list is sorted pinned-first and
 * then newest-first before the fetcher and observers are registered. Fetcher callbacks and
 * onResume repeat that sort and refill the adapter, and onDetach unregisters the fetcher and the
 * DataResolver observers.
 */
package com.dratera.afrag.im.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenlato.app.R;
import com.dratera.afrag.IMFragPullAbsList;
import com.dratera.afrag.home.HomeMsgActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FragMsgFeed<V extends AbsListView> extends IMFragPullAbsList<Long, IMMsgFeed, V> {

    /**
     * Set by setClsAndListener or restored in onCreate, and read by onViewCreated and
     * adapterToDisplay, so it must be set before the view is created.
     */
    private MsgFeedListener<V> feedLsitener;

    /**
     * context menu item
     */
    private static final int MENU_ITEM_DELETE = 0;
    private static final int MENU_ITEM_TOP = 1;
    private static final int MENU_ITEM_UNTOP = 2;
    private static final int MENU_ITEM_CANCEL = 3;

    /**
     * Created in adapterToDisplay through the listener and stays null until then; clearing,
     * filtering, sorting results and context-menu lookups all go through it.
     */
    private BaseListFilterAdapter<IMMsgFeed> feedApater = null;

    /**
     * 长按哪一个item弹开菜单
     */
    private int curLongPressPosition;

    /**
     * Read only by feedCountObserver, which null-checks it before showing the new-message dot.
     */
    private AdapterMsgFeedList.Holder holderSquare;

    private View spareView, spareDivider;
    private ZHSearchBar searchBar;
    /**
     * Read by initHeaderView to decide whether the search bar is added, and saved in the instance
     * state.
     */
    private boolean showSquare = true;

    public FragMsgFeed() {
        super();
    }

    /**
     * Needs the adapter, so call it only after the view has been created.
     */
    public void clear() {
        feedApater.clearItems();
        feedApater.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle holding the listener key was written by onSaveInstanceState. The fetcher is not
        // saved, so it is rebuilt from the restored listener through setClsAndListener.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(INK_LSITENER)) {
            feedLsitener = (MsgFeedListener<V>) savedInstanceState.get(INK_LSITENER);
            showSquare = savedInstanceState.getBoolean(INK_SHOW_SQUARE);
            clsView = (Class<V>) savedInstanceState.getSerializable(INK_VIEW_CLASS);
            setClsAndListener(clsView, feedLsitener);
        }
    }

    private static final String INK_LSITENER = "ink_listener";
    private static final String INK_SHOW_SQUARE = "ink_show_square";
    private static final String INK_VIEW_CLASS = "ink_cls_view";

    //--------------------------------------------------
    //生命周期函数
    //--------------------------------------------------

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(INK_LSITENER, feedLsitener);
        outState.putBoolean(INK_SHOW_SQUARE, showSquare);
        outState.putSerializable(INK_VIEW_CLASS, clsView);
    }

    /**
     * Replaces the default fetcher field with the one the listener builds, then attaches this
     * fragment's change listener, because the listener's fetchers are built with none. Must run
     * before onViewCreated and onActivityCreated, which use the listener and the fetcher.
     */
    public void setClsAndListener(Class<V> cls, MsgFeedListener<V> feedListener) {
        this.clsView = cls;
        this.feedLsitener = feedListener;

        // 重新设置数据源
        fetcher = feedListener.createFetcher(handler);
        fetcher.setFetcherListener(listener);
    }

    /**
     * Always stores the flag for initHeaderView. The header views are shown or hidden at once only
     * if they already exist.
     */
    public void setShowSquare(boolean show) {
        showSquare = show;
        if (spareView != null) {
            int visible = show ? View.VISIBLE : View.GONE;
            spareView.setVisibility(visible);
            spareDivider.setVisibility(visible);
            searchBar.setVisibility(visible);
        }
    }

    /**
     * Unregisters the fetcher and the observer fields before the fragment detaches, so their
     * change callbacks stop reaching it.
     */
    @Override
    public void onDetach() {
        // delete observer
        fetcher.unRegister();
        DataResolver.instance().unregisterObserver(loadObserver);
        DataResolver.instance().unregisterObserver(avartalObserver);
        DataResolver.instance().unregisterObserver(feedCountObserver);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final AbsListView lv = pullProxy.getInternalView();

        // add long press event and context menu
        lv.setLongClickable(true);

        // Records the pressed feed's index before opening the context menu, because
        // onCreateContextMenu and onContextItemSelected look the feed up by it. List-view
        // positions are shifted down by one to index the adapter (row 3 gives item 2), and grid
        // positions are used unchanged.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (internalView instanceof GridView) {
                    curLongPressPosition = arg2;
                } else {
                    curLongPressPosition = arg2 - 1;
                }
                lv.showContextMenu();
                // Returning true consumes the long press.
                return true;
            }
        });

        lv.setOnCreateContextMenuListener(this);

        // 配置AbsListView
        feedLsitener.configAbsListView(pullProxy, internalView);

        // 去掉listView的选中效果
        lv.setSelector(R.color.transparent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each feed takes its user's or group's current top time so that pinned conversations sort
        // first. A feed whose user or group is not found keeps its own top time.
        List<IMMsgFeed> list = fetcher.fetchData(null, null);
        for (IMMsgFeed tmpFeed : list) {
            if (tmpFeed.fromGroup) {
                IMGroup group = tmpFeed.getGroup();
                if (group != null) {
                    tmpFeed.topTime = group.topTime;
                }
            } else {
                IMUser user = tmpFeed.getUser();
                if (user != null) {
                    tmpFeed.topTime = user.topTime;
                }
            }
        }
        // 先排序
        Collections.sort(list, new Comparator<IMMsgFeed>() {
            @Override
            public int compare(IMMsgFeed lhs, IMMsgFeed rhs) {
                // Larger top time comes first, then larger timestamp. Example: lhs top time 0 and
                // rhs top time 5 give minus = 5, so ret = 1 and the pinned rhs goes first. Equal
                // top times with timestamps 100 and 200 put 200 first.
                int ret = 0;
                long topTime1 = lhs.topTime;
                long topTime2 = rhs.topTime;
                long minus = (topTime2 - topTime1);
                if (minus > 0) {
                    ret = 1;
                } else if (minus < 0) {
                    ret = -1;
                }

                if (ret == 0) {
                    ret = rhs.timestamp > lhs.timestamp ? 1 : (rhs.timestamp < lhs.timestamp ? -1 : 0);
                }

                return ret;
            }
        });
        feedApater.add(list);
        // 最后初始化头视图
        initHeaderView();

        // Registered only after the first load. A change to the feed collection or to any single
        // feed delivers a fetched list to listener, which replaces the adapter contents.
        fetcher.register("msgfeeds");
        fetcher.register("msgfeed/#");
        // The same observer is registered under codes 5 and 4 on both the download and the upload
        // manager, and also on the TCP upload fail and finish paths. In each case loadObserver
        // reads the URI's last segment as a transfer token.
        ZHLoadManager.Instance().getHttpDownMgr().registerObserver(loadObserver, 5);
        ZHLoadManager.Instance().getHttpDownMgr().registerObserver(loadObserver, 4);
        ZHLoadManager.Instance().getHttpV1UploadMgr().registerObserver(loadObserver, 5);
        ZHLoadManager.Instance().getHttpV1UploadMgr().registerObserver(loadObserver, 4);
        DataResolver.instance().registerObserver("com.dratera.com", "upload/tcp/fail/#", loadObserver);
        DataResolver.instance().registerObserver("com.dratera.com", "upload/tcp/finish/#", loadObserver);
        DataResolver.instance().registerObserver("avartal/#", avartalObserver);
        DataResolver.instance().registerObserver("event/feed_count", feedCountObserver);
    }

    /**
     * Any non-null payload on the feed-count event shows the new-message dot. A null payload
     * leaves the dot unchanged.
     */
    private final DataObserver feedCountObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object t) {
            if (t != null && holderSquare != null) {
                holderSquare.ivNewMsgRemind.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void initPull() {
        // Pull to refresh is disabled, so the list changes through the fetcher, the observers and
        // onResume rather than by pulling.
        pullProxy.disablePull();
    }

    //--------------------------------------------------
    //内部函数
    //--------------------------------------------------
    private void initHeaderView() {
        // With showSquare false no search bar is created, so searchBar stays null and onPause
        // skips it.
        if (showSquare) {
            searchBar = new ZHSearchBar(getActivity());
            addHeaderView(searchBar);
            searchBar.setBGResource(R.drawable.bg_search_dark);
            searchBar.setSearchBarListener(new ZHSearchListener() {

                @Override
                public void onIntelligenceItemClicked(Object itemData) {
                }

                @Override
                public void onHistoryItemClicked(Object itemData) {
                }

                @Override
                public CharSequence getIntelligenceCharSequence(Object itemData) {
                    return null;
                }

                @Override
                public CharSequence getHistoryCharSequence(Object itemData) {
                    return null;
                }

                @Override
                public String getSearchKey() {
                    return null;
                }

                @Override
                public void goSearch(String searchKey, String keywords) {

                }

                @Override
                public void recordHistory(String searchKey, String keywords) {
                    // do nothing
                }

                // Opening history returns no list of its own. It posts a filter call with an empty
                // keyword string, so the adapter is filtered on the handler after this callback
                // returns.
                @Override
                public List<?> loadHistoryData(String searchKey) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            feedApater.filter("");
                            feedApater.notifyDataSetChanged();
                        }
                    });
                    return null;
                }

                @Override
                public void clearHistory(String searchKey) {
                }

                // Each keyword change is posted to the handler to filter the adapter with those
                // keywords. Null is returned, so the search bar gets no suggestion list.
                @Override
                public List<?> loadIntelligenceData(final String searchKey,
                                                    final String keywords) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            feedApater.filter(keywords);
                            feedApater.notifyDataSetChanged();
                        }
                    });
                    return null;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, or any other request code, goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 101 carries the chosen contact. A group id opens a group chat; otherwise
                // the user is loaded from the database and a user chat opens. A missing id reads
                // as -1, and any id of 0 or less returns without a chat and without calling super.
                case 101:
                    if (data == null) {
                        break;
                    }
                    boolean isGroup = data.getBooleanExtra("selected_is_group", false);
                    long selectedId = data.getLongExtra("selected_id", -1);
                    if (selectedId <= 0) {
                        return;
                    }
                    if (isGroup) {
                        IMUIUtils.launchGroupChatSession(getActivity(), selectedId);
                    } else {
                        UserDao dao = DatabaseHelper.getHelper().getUserDao();
                        IMUser user = dao.getUserById(selectedId);
                        IMUIUtils.launchChatSessionByUser(getActivity(), user);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onItemClick(final IMMsgFeed item) {
        // A friend id of -1 marks the entry that stands for all friend messages. It opens
        // HomeMsgActivity listing user feeds instead of a single chat.
        if (item.friendId == -1) {
            Intent intent = new Intent(getActivity(), HomeMsgActivity.class);
            intent.putExtra("fetcher_type", MsgFeedListViewListener.FETCHER_USER);
            intent.putExtra("title", "会话");
            getActivity().startActivity(intent);
        } else {
            IMUIUtils.launchChatSessionByFeed(getActivity(), item);
        }
    }

    // 创建菜单
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Rebuilt each time from the long-pressed feed. The title is the friend-message label, the
        // user's nickname or the group name, and it is left empty when the user or group is not
        // found. Only delete and cancel are added.
        menu.clear();
        IMMsgFeed feed = feedApater.getItem(curLongPressPosition);
        String menuTitle = "";
        String delMenuItemTitle = "";
        if (!feed.fromGroup) {
            if (feed.friendId == -1) {
                menuTitle = "好友消息";
            } else {
                IMUser user = feed.getUser();
                if (user != null)
                    menuTitle = user.nickname;
            }
            delMenuItemTitle = "删除";
        } else {
            IMGroup group = feed.getGroup();
            if (group != null)
                menuTitle = group.groupName;
            delMenuItemTitle = "删除";
        }
        menu.setHeaderTitle(menuTitle);
        menu.add(0, MENU_ITEM_DELETE, 0, delMenuItemTitle);
        menu.add(0, MENU_ITEM_CANCEL, 0, getString(R.string.public_cancel));
    }

    // 菜单项目的单击事件处理
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ITEM_TOP: {
                IMMsgFeed feed = feedApater.getItem(curLongPressPosition);
                feed.top();
            }
            break;
            case MENU_ITEM_UNTOP: {
                IMMsgFeed feed = feedApater.getItem(curLongPressPosition);
                feed.unTop();
            }
            break;
            case MENU_ITEM_DELETE: {
                IMMsgFeed feed = feedApater.getItem(curLongPressPosition);
                // For the friend-message entry, the friend ids of visible non-group feeds are
                // collected, leaving out one fixed id, and are deleted in one call. Nothing is
                // deleted when the query finds none. Other feeds are deleted by user or group id.
                if (feed.friendId == -1) {
                    String query =
                            String.format(Locale.US, "SELECT %s FROM %s WHERE (%s = 0) AND (%s = 0) AND (%s != %d)",
                                    "friend_id", "msg_feed",
                                    "hidden",
                                    "from_group",
                                    "friend_id",
                                    7998392938210023413L);
                    List<Long> delIds = DatabaseHelper.getHelper().getMsgFeedDao().getFeedIds(query);
                    if (delIds != null && delIds.size() > 0) {
                        IMClient.deleteRecentFeedForIds(delIds);
                    }
                } else {
                    if (!feed.fromGroup) {
                        IMClient.deleteRecentFeedForUser(feed.friendId);
                    } else {
                        IMClient.deleteRecentFeedForGroup(feed.friendId);
                    }
                }

                // The entry leaves the adapter right away, even when the query found no ids.
                feedApater.removeItem(feed);
            }
            break;
            case MENU_ITEM_CANCEL:
                break;
        }
        // Returns true for every id, so the selection always counts as handled.
        return true;
    }

    @Override
    protected BaseListAdapter<IMMsgFeed> adapterToDisplay(AbsListView lv) {
        // Called by the base class to build the list. The adapter is kept so the rest of the
        // fragment can clear, filter and look up items.
        feedApater = feedLsitener.createAdapter(getActivity(), handler, lv);
        return feedApater;
    }

    @Override
    public void onPause() {
        if (searchBar != null) {
            // Closes the search bar's soft input before the fragment pauses.
            searchBar.collapseSoftInputMethod();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新排下序
        if (feedApater != null && feedApater.getData() != null && feedApater.getData().size() > 1) {
            List<IMMsgFeed> list = new ArrayList<>(feedApater.getData());
            feedApater.clearItems();
            for (IMMsgFeed tmpFeed : list) {
                if (tmpFeed.fromGroup) {
                    IMGroup group = tmpFeed.getGroup();
                    if (group != null) {
                        tmpFeed.topTime = group.topTime;
                    }
                } else {
                    IMUser user = tmpFeed.getUser();
                    if (user != null) {
                        tmpFeed.topTime = user.topTime;
                    }
                }
            }
            // 先排序
            Collections.sort(list, new Comparator<IMMsgFeed>() {
                @Override
                public int compare(IMMsgFeed lhs, IMMsgFeed rhs) {
                    int ret = 0;
                    long topTime1 = lhs.topTime;
                    long topTime2 = rhs.topTime;
                    long minus = (topTime2 - topTime1);
                    if (minus > 0) {
                        ret = 1;
                    } else if (minus < 0) {
                        ret = -1;
                    }
                    if (ret == 0) {
                        ret = rhs.timestamp > lhs.timestamp ? 1 : (rhs.timestamp < lhs.timestamp ? -1 : 0);
                    }
                    return ret;
                }
            });
            feedApater.add(list);
        }
    }

    /**
     * Receives a fetched list after a change. The adapter is emptied, the list gets current top
     * times, is sorted in place pinned-first and then newest-first, and is added back.
     */
    private final DataFetcher.FetcherListener<List<IMMsgFeed>, IMChange> listener =
            new DataFetcher.FetcherListener<List<IMMsgFeed>, IMChange>() {
                @Override
                public void onDataChanged(Uri uri, List<IMMsgFeed> data, IMChange t) {
                    feedApater.clearItems();
                    for (IMMsgFeed tmpFeed : data) {
                        if (tmpFeed.fromGroup) {
                            IMGroup group = tmpFeed.getGroup();
                            if (group != null) {
                                tmpFeed.topTime = group.topTime;
                            }
                        } else {
                            IMUser user = tmpFeed.getUser();
                            if (user != null) {
                                tmpFeed.topTime = user.topTime;
                            }
                        }
                    }
                    // 先排序
                    Collections.sort(data, new Comparator<IMMsgFeed>() {
                        @Override
                        public int compare(IMMsgFeed lhs, IMMsgFeed rhs) {
                            int ret = 0;
                            long topTime1 = lhs.topTime;
                            long topTime2 = rhs.topTime;
                            long minus = (topTime2 - topTime1);
                            if (minus > 0) {
                                ret = 1;
                            } else if (minus < 0) {
                                ret = -1;
                            }
                            if (ret == 0) {
                                ret = rhs.timestamp > lhs.timestamp ? 1 : (rhs.timestamp < lhs.timestamp ? -1 : 0);
                            }
                            return ret;
                        }
                    });
                    feedApater.add(data);
                }
            };

    /**
     * 获取所有可见的 {@link IMMsgFeed}，按时间排序
     */
    private DataFetcher<List<IMMsgFeed>, IMChange> fetcher =
            new DataFetcher<List<IMMsgFeed>, IMChange>(handler, listener) {

                // This default reads every visible feed, but setClsAndListener replaces the field
                // with the listener's fetcher.
                @Override
                public List<IMMsgFeed> fetchData(Uri uri, IMChange arg) {
                    return DatabaseHelper.getHelper().getMsgFeedDao().getAllVisibleFeedsSortByTime();
                }
            };

    /**
     * 观察附件的状态变化
     */
    private final DataObserver loadObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object object) {
            // The last path segment must parse as a long token. It is compared with the upload and
            // download tokens of each feed message's attachment.
            long dataToken = Long.parseLong(uri.getLastPathSegment());
            boolean bDirty = false;
            if (feedApater.getData() != null) {
                for (IMMsgFeed feed : feedApater.getData()) {
                    IMAttachment attach = null;
                    if (feed.getMessage() != null)
                        attach = feed.getMessage().getAttachMent();
                    if (attach != null
                            && (dataToken == attach.uploadToken || dataToken == attach.downloadToken)) {
                        if (feed.getMessage() != null) {
                            feed.getMessage().refreshStatus();
                            bDirty = true;
                        }
                    }
                }
            }

            // Matching feeds have already refreshed their message status. The adapter is notified
            // once, and only if at least one feed matched.
            if (bDirty) {
                feedApater.notifyDataSetChanged();
            }
        }
    };

    /**
     * 观察用户头像的变化
     */
    DataObserver avartalObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object object) {
            // Any avatar change redraws all rows.
            feedApater.notifyDataSetChanged();
        }
    };

    //--------------------------------------------------
    //内部类和接口
    //--------------------------------------------------

    /**
     * 用于返回消息条目，根据不同的系统和消息个人类型
     */
    public static interface MsgFeedListener<V extends AbsListView> extends Serializable {

        /**
         * The returned adapter becomes feedApater, so it must support filtering.
         */
        public BaseListFilterAdapter<IMMsgFeed> createAdapter(Context context, Handler handler, AbsListView listView);

        /**
         * Called from onViewCreated with the pull proxy and the internal view.
         */
        public void configAbsListView(PullToRefreshProxy<Long, V> proxy, V view);

        /**
         * The fragment attaches its own change listener afterwards, so the fetcher may be built
         * without one.
         */
        public DataFetcher<List<IMMsgFeed>, IMChange> createFetcher(Handler handler);
    }
}
