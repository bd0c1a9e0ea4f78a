/*
 * Gives FragMsgFeed a ListView setup, an adapter from an AdapterCreator, and one of several
 * database feed fetchers, chosen by the type passed to the constructor. Every fetcher is built
 * without a change listener, which the fragment attaches. The object is written into the
 * fragment's saved state, so its type and creator are restored with it.
 */
package com.dratera.afrag.im.msg;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.pulltorefresh.PullToRefreshProxy;

import java.io.Serializable;
import java.util.List;

public class MsgFeedListViewListener implements FragMsgFeed.MsgFeedListener<ListView> {

    private static final long serialVersionUID = 1L;

    /**
     * Fetcher types. FragMsgFeed also sends FETCHER_USER when it opens the friend-message screen,
     * and any other value behaves like FETCHER_ALL.
     */
    public final static int FETCHER_ALL = 0;
    public final static int FETCHER_USER = 1;
    public final static int FETCHER_SYS = 2;
    public final static int FETCHER_GROUP = 3;

    private final int type;

    /**
     * Adapter creation is delegated to this field. Because the field is not transient, it is
     * serialized with this object into the fragment state.
     */
    AdapterCreator mAdapterCreator;

    public MsgFeedListViewListener(int type, AdapterCreator listener) {
        this.type = type;
        mAdapterCreator = listener;
    }

    @Override
    public BaseListFilterAdapter<IMMsgFeed> createAdapter(Context context, Handler handler, AbsListView listView) {
        return mAdapterCreator.getAdapter(context, handler, listView);
    }

    @Override
    public void configAbsListView(PullToRefreshProxy<Long, ListView> proxy, ListView listView) {
        // Resources come from the application context. Sets a dark divider and its height on the
        // list, and a common background on the pull proxy.
        listView.setDivider(StaticWrapper.APP_CONTEXT.getResources().getDrawable(R.drawable.line_divider_dark_bg));
        listView.setDividerHeight(StaticWrapper.APP_CONTEXT.getResources().getDimensionPixelOffset(R.dimen.list_divider_height));
        proxy.setBackGroudColor(StaticWrapper.APP_CONTEXT.getResources().getColor(R.color.bg_app_common));
    }

    @Override
    public DataFetcher<List<IMMsgFeed>, IMChange> createFetcher(Handler handler) {
        DataFetcher<List<IMMsgFeed>, IMChange> fetcher;
        // Each branch passes a null listener, which setClsAndListener fills in after creation.
        switch (type) {
            case FETCHER_ALL:
                fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(handler, null) {
                    @Override
                    public List<IMMsgFeed> fetchData(Uri arg0, IMChange arg1) {
                        return DatabaseHelper.getHelper().getMsgFeedDao().getNormalVisibleFeedsSortByTime();
                    }
                };
                break;
            // The group type uses the class below, which joins group and user feeds.
            case FETCHER_GROUP:
                fetcher = new MsgFeedFetcherList(handler, null);
                break;
            case FETCHER_SYS:
                fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(handler, null) {
                    @Override
                    public List<IMMsgFeed> fetchData(Uri arg0, IMChange arg1) {
                        return DatabaseHelper.getHelper().getMsgFeedDao().getSystemVisibleFeedsSortByTime();
                    }
                };
                break;
            case FETCHER_USER:
                fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(handler, null) {
                    @Override
                    public List<IMMsgFeed> fetchData(Uri arg0, IMChange arg1) {
                        return DatabaseHelper.getHelper().getMsgFeedDao().getUserFeeds();
                    }
                };
                break;
            // Unknown types fall back to the same query as FETCHER_ALL.
            default:
                fetcher = new DataFetcher<List<IMMsgFeed>, IMChange>(handler, null) {
                    @Override
                    public List<IMMsgFeed> fetchData(Uri arg0, IMChange arg1) {
                        return DatabaseHelper.getHelper().getMsgFeedDao().getNormalVisibleFeedsSortByTime();
                    }
                };
                break;
        }
        return fetcher;
    }

    /**
     * 群组及用户消息Fetcher
     */
    static class MsgFeedFetcherList extends
            DataFetcher<List<IMMsgFeed>, IMChange> implements
            Serializable {

        private static final long serialVersionUID = 1L;

        public MsgFeedFetcherList(Handler handler,
                                  FetcherListener<List<IMMsgFeed>, IMChange> listener) {
            super(handler, listener);
        }

        /**
         * Group feeds come first, with time-sorted user feeds appended to the group list. A null
         * or empty user list leaves the group list unchanged. The group list must be non-null and
         * mutable because it is added to.
         */
        @Override
        public List<IMMsgFeed> fetchData(Uri arg0, IMChange arg1) {
            List<IMMsgFeed> feeds = DatabaseHelper.getHelper().getMsgFeedDao().getGroupFeeds();
            List<IMMsgFeed> userFeeds = DatabaseHelper.getHelper().getMsgFeedDao().getUserFeedsSortByTime();
            if (userFeeds != null && userFeeds.size() > 0) {
                feeds.addAll(userFeeds);
            }
            return feeds;
        }

    }
}
