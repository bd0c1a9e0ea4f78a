/*
 * Shows a list of group feed entries. Loading is handed to a GroupFeedListListener, which reports
 * back through FeedCallback; that callback adds this user's pending local posts, feeds the base
 * list, caches the pinned entry and updates the header views. Observers registered in onCreateView
 * keep the rows in step with later events: added feeds, new-comment counts, and post progress
 * identified by a token. setDataListener, setShowMsg and setShowGroup must be called before the
 * view is created, because onCreateView, the adapter and the loads read them. Only the listener,
 * user id and type go into the saved state.
 */
package com.dratera.afrag.feed.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.afrag.home.tab_im.TrendsHeadView;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.datacache.PostFeedMgr;
import com.dratera.android.dto.PostFeedInfo;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupFeeds;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.UserPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会圈动态列表
 * 
 */
public class GroupFeedListFrag extends FragBaseList<String, GroupFeed, ListView> {

    /**
     * Bundle key for the listener. GroupFeedListListener extends Serializable so that it can be
     * stored here and restored in onCreate.
     */
    private static final String INK_LISTENER = "data_listener";

    /**
     * Created only for types 10000, 10001 and 10002, so it is null for every other type;
     * onActivityResult and FeedCallback check for that.
     */
    private TrendsHeadView headerV;

    private GroupFeedListListener dataListener;

    private RelativeLayout msgContainer;

    private TextView tvMsgCount;

    /**
     * Pinned-entry block. It is built in onActivityCreated and updated after each successful load.
     */
    private GroupFeedTop top;

    /**
     * Passed to TrendsHeadView. It is also the id used to look up pending local posts through
     * getAllLoadsByGroupId.
     */
    private long userId;

    /**
     * Decides whether the trends header is built. The no-argument constructor leaves it at 0
     * unless onCreate restores it from the bundle.
     */
    private int mType;

    public GroupFeedListFrag() {

    }

    public GroupFeedListFrag(int type) {
        this.mType = type;
    }

    /**
     * Must run before the first load, because loadNormal and loadMore call the listener without a
     * null check.
     */
    public void setDataListener(GroupFeedListListener feedListener, long userId) {
        this.dataListener = feedListener;
        this.userId = userId;
    }

    /**
     * onCreateView reads this flag to decide whether to build the new-message banner, and the
     * observers and FeedCallback read it before calling refreshMsg. Set it before the view exists.
     */
    public void setShowMsg(boolean showMsg) {
        this.showMsg = showMsg;
    }

    /**
     * Read only when the adapter is created in adapterToDisplay.
     */
    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    private boolean showMsg = false;

    private boolean showGroup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the three values written in onSaveInstanceState. The showMsg and showGroup
        // flags are not among them.
        if (savedInstanceState != null) {
            dataListener = (GroupFeedListListener) savedInstanceState.getSerializable(INK_LISTENER);
            userId = savedInstanceState.getLong("user_id");
            mType = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(INK_LISTENER, dataListener);
        outState.putLong("user_id", userId);
        outState.putInt("type", mType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        DataResolver.instance().registerObserver("groupfeed/add/#", groupFeedAddObserver);
        DataResolver.instance().registerObserver("event/comment_count", msgObserver);

        // One observer serves all four post-feed event types. observer.onChange tells them apart
        // with isThisType.
        PostFeedMgr.Instance().registerObserver(observer, 1);
        PostFeedMgr.Instance().registerObserver(observer, 5);
        PostFeedMgr.Instance().registerObserver(observer, 6);
        PostFeedMgr.Instance().registerObserver(observer, 4);

        view.setBackgroundResource(R.color.bg_app_common);

        // These three types get the trends header. The empty-state text is moved down 75dp so it
        // sits below that header.
        if (mType == 10000 || mType == 10002 || mType == 10001) {
            headerV = new TrendsHeadView(getActivity(), mType, userId);
            addHeaderView(headerV);

            setEmptyTextBottom(DensityUtil.dip2px(75));
        }

        // The banner is added as a header but starts hidden. refreshMsg shows it only while the
        // stored new-comment count is positive.
        if (showMsg) {
            msgContainer = new RelativeLayout(getActivity());

            tvMsgCount = new TextView(getActivity());
            tvMsgCount.setTextColor(Color.WHITE);

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.topMargin = DensityUtil.dip2px(10);
            param.bottomMargin = DensityUtil.dip2px(5);
            msgContainer.addView(tvMsgCount, param);
            tvMsgCount.setBackgroundResource(R.drawable.bg_shape_white_transparent);
            tvMsgCount.setTextSize(18);
            int pad = DensityUtil.dip2px(10);
            tvMsgCount.setPadding(pad, pad, pad, pad);

            addHeaderView(msgContainer);
            msgContainer.setVisibility(View.GONE);

            tvMsgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the tapped text and resets the stored count to zero, so the banner
                    // stays hidden on the next refreshMsg. It then opens the message list.
                    v.setVisibility(View.GONE);
                    UserPreference.getInstance().setCommentCount(0);
                    Intent intent = new Intent(GroupFeedListFrag.this.getActivity(), GroupFeedMsgListActivity.class);
                    GroupFeedListFrag.this.getActivity().startActivity(intent);

                }
            });
        }

        return view;
    }

    /**
     * Inserts a GroupFeed pushed for an added feed. Changes of any other type are ignored.
     */
    public DataObserver groupFeedAddObserver = new DataObserver(handler) {

        @Override
        public void onChange(Uri uri, Object change) {
            if (change instanceof GroupFeed) {
                GroupFeed feed = (GroupFeed) change;
                absProxy.getAdapter().insert(feed);
            }
        }

    };

    /**
     * Guarded by showMsg because refreshMsg uses tvMsgCount and msgContainer, which exist only
     * when the banner was built.
     */
    private final DataObserver msgObserver = new DataObserver(handler) {

        @Override
        public void onChange(Uri uri, Object change) {
            if (showMsg) {
                refreshMsg();
            }
        }

    };

    /**
     * The last path segment of the URI is parsed as the post token; a segment that is not numeric
     * throws NumberFormatException. The token then picks the pending PostFeedInfo, and the event
     * type picks the branch.
     */
    private final DataObserver observer = new DataObserver(handler) {

        @Override
        public void onChange(Uri uri, Object change) {
            long token = Long.parseLong(uri.getLastPathSegment());
            PostFeedInfo postFeed = PostFeedMgr.Instance().getLoadInfo(token);

            // New pending post: a GroupFeed is built from the stored load info and inserted.
            // Nothing happens when no info exists for the token.
            if (PostFeedMgr.Instance().isThisType(uri, 1)) {
                if (postFeed != null) {
                    GroupFeed activity = postFeed.generateInfo();

                    absProxy.getAdapter().insert(activity);
                    absProxy.getAdapter().notifyDataSetChanged();
                }
            } else if (PostFeedMgr.Instance().isThisType(uri, 4)) {
                // Finished post: finds the first row whose post token or id matches and swaps in
                // the server copy. If nothing matches, index ends equal to the size (for example 3
                // of 3) and no row is replaced.
                if (change instanceof GroupFeed) {
                    GroupFeed event = (GroupFeed) change;
                    int index = 0;
                    for (GroupFeed data : absProxy.getAdapter().getData()) {
                        if (data.postToken == token || data.id == event.id)
                            break;
                        index++;
                    }
                    if (index < absProxy.getAdapter().getData().size()) {
                        absProxy.getAdapter().replaceItem(index, event);
                    }
                    absProxy.getAdapter().notifyDataSetChanged();
                }
            } else if (PostFeedMgr.Instance().isThisType(uri, 5)) {
                List<GroupFeed> datas = absProxy.getAdapter().getData();
                if (datas != null) {
                    for (GroupFeed activity : datas) {
                        if (activity.postToken == token) {
                            activity.postStatus = 20;
                            break;
                        }
                    }
                    absProxy.getAdapter().notifyDataSetChanged();
                }
            } else if (PostFeedMgr.Instance().isThisType(uri, 6)) {
                List<GroupFeed> datas = absProxy.getAdapter().getData();
                if (datas != null) {
                    // The match is only remembered inside the loop and removed after it, so the
                    // list is never changed while the for-each runs, which would throw
                    // ConcurrentModificationException.
                    GroupFeed delAct = null;
                    for (GroupFeed activity : datas) {
                        if (activity.postToken == token) {
                            delAct = activity;
                            break;
                        }
                    }
                    if (delAct != null) {
                        datas.remove(delAct);
                        absProxy.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Shows the stored new-comment count as banner text and reveals the container. A count of zero
     * or less hides it again.
     */
    private void refreshMsg() {
        long count = UserPreference.getInstance().getNewCommentCount();
        if (count > 0) {
            tvMsgCount.setText(String.format("%d条新消息", count));
            msgContainer.setVisibility(View.VISIBLE);
        } else {
            msgContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        internalView.setHeaderDividersEnabled(true);
        internalView.setFooterDividersEnabled(true);
        // A transparent 10dp divider leaves a gap between entries instead of drawing a line.
        internalView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        internalView.setDividerHeight(DensityUtil.dip2px(10));

        pullProxy.setBackGround(R.color.bg_app_common);
        // Starts the first load as soon as the activity exists. The result arrives later in
        // FeedCallback.
        pullProxy.pullDownToRefresh();

        // The runnable refreshes the whole list after a pin is cancelled, so the list matches the
        // server again.
        top = new GroupFeedTop(getActivity(), handler, new Runnable() {

            @Override
            public void run() {
                pullProxy.pullDownToRefresh();
            }
        });
        addHeaderView(top.root);

        // The cast expects the pinned block's layout params to be LinearLayout params once the
        // block is added as a header. This adds a 10dp gap above it.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) top.root.getLayoutParams();
        param.topMargin = DensityUtil.dip2px(10);

        // Passing null hides the block until a load returns a recommended entry.
        top.update(null);
    }

    @Override
    public void onDestroyView() {
        DataResolver.instance().unregisterObserver(groupFeedAddObserver);
        DataResolver.instance().unregisterObserver(observer);
        DataResolver.instance().unregisterObserver(msgObserver);
        super.onDestroyView();
    }

    @Override
    public void loadNormal() {
        // A non-paging callback, so the pending local posts are added at the top of the first
        // page.
        dataListener.loadNormal(new FeedCallback(false));
    }

    @Override
    public void loadMore(String maxid) {
        // The max-id paging cursor is handed on unchanged. Pending posts are not added to later
        // pages.
        dataListener.loadMore(maxid, new FeedCallback(true));
    }

    @Override
    protected BaseListAdapter<GroupFeed> adapterToDisplay(AbsListView view) {
        return new GroupFeedAdapter(getActivity(), handler, view, showGroup);
    }

    /**
     * Cache slot for the pinned recommended entry. FeedCallback writes it or clears it after each
     * successful load.
     */
    protected String headerCacheKey() {
        return "groupfeedlist_header";
    }

    @Override
    protected String cacheKey() {
        // Without a listener there is no cache key and null is returned.
        return dataListener == null ? null : dataListener.cacheKey();
    }

    /**
     * The pinned block at the top of the list. A tap opens the feed detail, but if the local group
     * record says the user created the group, a tap opens a context menu to view or cancel the pin
     * instead.
     */
    static class GroupFeedTop implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

        private static final int VIEW_TOP = 1;

        private static final int CANCEL_TOP = 2;

        GroupFeedTopHolder holder;

        View root;

        Activity context;

        Handler handler;

        /**
         * Posted on the handler after a pin is cancelled successfully. The list fragment passes a
         * pull-to-refresh.
         */
        Runnable deleteRunnable;

        public GroupFeedTop(Activity context, Handler handler, Runnable deleRunnable) {
            this.context = context;
            this.handler = handler;
            this.deleteRunnable = deleRunnable;
            root = LayoutInflater.from(context).inflate(R.layout.group_feed_top, null);
        }

        /**
         * Does nothing when the context or the feed is null. Otherwise it opens GroupFeedDetail
         * with the feed in the "group_feed" extra.
         */
        private void goGroupFeed(GroupFeed groupFeed) {
            if (context == null || groupFeed == null) {
                return;
            }
            Intent intent = new Intent(context, GroupFeedDetail.class);
            intent.putExtra("group_feed", groupFeed);
            context.startActivity(intent);
        }

        /**
         * Shows the block only when the feed and its group are both non-null; any other input
         * hides it. Each call builds a new holder and clears the old content first, so repeated
         * updates do not stack views.
         */
        public void update(GroupFeed groupFeed) {
            if (groupFeed != null && groupFeed.group != null) {
                GroupDao groupDao = DatabaseHelper.getHelper().getGroupDao();
                // The local group record is looked up once per update and captured by the
                // callback. A group missing from the database counts as not owned, so a tap just
                // opens the detail.
                final IMGroup group = groupDao.getGroupById(groupFeed.group.id);
                OnCallBack callback = new OnCallBack() {

                    @Override
                    public void onClickListener(View view, int type, Object bean, Object obj, Object obj2) {
                        if (group != null && group.isCreatedBySelf()) {
                            // The listener is attached just before showContextMenu so that the
                            // menu is built by onCreateContextMenu.
                            holder.block.setOnCreateContextMenuListener(GroupFeedTop.this);
                            holder.block.showContextMenu();
                        } else {
                            GroupFeed groupfeed = holder.getGroupFeed();
                            goGroupFeed(groupfeed);
                        }
                    }
                };
                holder = new GroupFeedTopHolder(root, callback, callback);

                root.setVisibility(View.VISIBLE);
                holder.feed_contain.removeAllViews();
                holder.recycle();
                View contentView = GroupFeedBuilder.instance().getContentView(context, groupFeed);
                holder.fillFeedContainfeed(contentView);
                holder.fill(groupFeed, true);
                holder.setTag("置顶");
            } else {
                root.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("请选择操作");
            // The plain "cancel" item has no id, so it gets the default id 0 and falls through to
            // the default branch as a no-op.
            menu.add(0, VIEW_TOP, 0, "查看置顶").setOnMenuItemClickListener(this);
            menu.add(0, CANCEL_TOP, 0, "取消置顶").setOnMenuItemClickListener(this);
            menu.add("取消");
        }

        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            switch (item.getItemId()) {
                case VIEW_TOP:
                    GroupFeed groupfeed = holder.getGroupFeed();
                    goGroupFeed(groupfeed);
                    break;
                case CANCEL_TOP:
                    groupfeed = holder.getGroupFeed();
                    // Asks the server to unpin, using the feed id and its group id. On success the
                    // block is hidden and the refresh runnable is posted; on failure a warning
                    // dialog is shown.
                    ZHBlogEngineFactory.getDrateRaEngineAPI().cancelTopFeed(groupfeed.id, groupfeed.group.id,
                            new TaskCallback<Object, Failture, Object>() {
                                @Override
                                public void onSuccess(Object content) {
                                    Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                                    root.setVisibility(View.GONE);
                                    handler.post(deleteRunnable);
                                }

                                @Override
                                public void onFailure(Failture failture) {
                                    DialogUtil.showWarningError(context, failture);
                                }
                            });
                    break;
                default:
                    break;
            }
            // Returning false lets the normal menu handling continue after this listener.
            return false;
        }

    }

    /**
     * Receives the result of one load. isLoadMore decides whether the pending local posts are
     * added to it.
     */
    public class FeedCallback extends TaskCallback<GroupFeeds, Failture, Object> {

        boolean isLoadMore = false;

        FeedCallback(boolean isloadMore) {
            isLoadMore = isloadMore;
        }

        @Override
        public void onSuccess(GroupFeeds content) {
            if (!isLoadMore) {
                // First page only. Each pending post is put at index 0, so they end up in reverse
                // DAO order above the server entries: pending [A, B] followed by server [S] gives
                // B, A, S.
                List<PostFeedInfo> feeds = OrmDBHelper.getHelper().getPostFeedDao().getAllLoadsByGroupId(userId);
                if (feeds != null && feeds.size() > 0) {
                    // If the server sent no content, an empty container is made so the pending
                    // posts still show.
                    if(content == null) {
                        content = new GroupFeeds();
                        content.data = new ArrayList<>();
                    }
                    for (PostFeedInfo info : feeds) {
                        content.data.add(0, info.generateInfo());
                    }
                    onLoadSucessfully(content);
                }
            }

            // The content, possibly null, reaches the base list here. Everything after the null
            // check is skipped for a null result.
            onLoadSucessfully(content);
            if (content == null) {
                return;
            }

            // The pinned entry is cached under headerCacheKey, or the cached copy is dropped when
            // none came back.
            if (content.recommend != null) {
                KVCacheUtil.cacheData(headerCacheKey(), content.recommend, -1, -1);
            } else {
                KVCacheUtil.removeCache(headerCacheKey());
            }
            top.update(content.recommend);
            // 有置顶，则隐藏空页面view
            if(content.recommend != null) {
                pullView.hideEmptyView();
            }
            if (showMsg) {
                refreshMsg();
            }

            // Updates the header background only for the trends types, when the header exists and
            // an image URL was returned.
            if ((mType == 10000 || mType == 10002 || mType == 10001)
                    && (headerV != null) && content.userImgUrl != null) {
                headerV.updateBG(content.userImgUrl, true);
            }
        }

        @Override
        public void onFailure(Failture failture) {
            // On a failed first load, the pending local posts are still shown alone. page_is_last
            // is set so no paging follows, and the base list then gets the failure as well.
            if (!isLoadMore) {
                List<PostFeedInfo> feeds = OrmDBHelper.getHelper().getPostFeedDao().getAllLoadsByGroupId(userId);
                if (feeds != null) {
                    GroupFeeds content = new GroupFeeds();
                    content.data = new ArrayList<GroupFeed>();
                    content.page_is_last = true;

                    for (PostFeedInfo info : feeds) {
                        content.data.add(0, info.generateInfo());
                    }

                    onLoadSucessfully(content);
                }
            }

            if (showMsg) {
                refreshMsg();
            }
            onLoadFailed(failture);
        }

    }

    /**
     * Implementations must be serializable, because the fragment stores the listener in its
     * saved-state bundle.
     */
    public interface GroupFeedListListener extends Serializable {

        void loadNormal(FeedCallback callback);

        void loadMore(String maxId, FeedCallback callback);

        String cacheKey();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the trends header first, when there is one.
        if (headerV != null) {
            headerV.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
