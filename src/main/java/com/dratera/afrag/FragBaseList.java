/*
 * Keeps a pull-to-refresh list of group or square feeds in step with feed changes published
 * through DataResolver, and passes the host activity's fling events to the list. onCreateView
 * picks an observer by the item class in clsItem and registers it for the matching feed URI
 * patterns. Each observer edits the feed objects already held by the adapter, then removes a row
 * or calls notifyDataSetChanged. onDestroyView unregisters both observers, so registration follows
 * the view's lifecycle rather than the fragment's. Which switch branch runs depends on the code
 * BlogUri.getUriCode returns for the changed URI.
 */
package com.dratera.afrag;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.afrag.data.BlogUri;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.user.User;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.view.OnFlingListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FragBaseList<K, D, V extends AbsListView> extends FragPullAbsList<K, D, V> {
    /**
     * Set only in onAttach, and only when the activity implements OnFlingListener and wantToFling
     * returns true; otherwise it stays null and null is what gets passed to the pull view.
     */
    private OnFlingListener flingListener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFlingListener && wantToFling() ) {
            flingListener = (OnFlingListener) activity;
        }
    }

    /**
     * Subclasses return false to keep the host activity from receiving this list's fling events
     * even when it implements OnFlingListener.
     */
    protected boolean wantToFling() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only GroupFeed and SquareFeed lists subscribe; a list of any other item type registers
        // no observer and is never patched by data changes.
        if(clsItem.equals(GroupFeed.class)){
            // A GroupFeed list also routes the squarefeed modify and delete patterns to
            // groupObserver, not to squareObserver.
            DataResolver.instance().registerObserver("groupfeed/modify/#", groupObserver);
            DataResolver.instance().registerObserver("groupfeed/delete/#", groupObserver);
            DataResolver.instance().registerObserver("squarefeed/modify/#", groupObserver);
            DataResolver.instance().registerObserver("squarefeed/delete/#", groupObserver);
            DataResolver.instance().registerObserver("groupfeed/#/comment/add/#", groupObserver);
            DataResolver.instance().registerObserver("groupfeed/#/comment/delete/#", groupObserver);
            DataResolver.instance().registerObserver("groupfeed/#/gold/add/#", groupObserver);
        }else if(clsItem.equals(SquareFeed.class)){

            DataResolver.instance().registerObserver("squarefeed/modify/#", squareObserver);
            DataResolver.instance().registerObserver("squarefeed/delete/#", squareObserver);
            DataResolver.instance().registerObserver("squarefeed/#/comment/add/#", squareObserver);
            DataResolver.instance().registerObserver("squarefeed/#/gold/add/#", squareObserver);
        }
        // onAttach runs before onCreateView in the fragment lifecycle, so flingListener already
        // holds its final value here.
        pullView.setOnFlingListener(flingListener);
        return view;
    }

    /**
     * Edits SquareFeed rows in place by matching their long id, or the id of the reposted root
     * feed, against the id carried by the change.
     */
    private final DataObserver squareObserver = new DataObserver(handler) {

        @Override
        public void onChange(Uri uri, Object data) {

            // The unchecked cast holds because this observer is registered only when clsItem is
            // SquareFeed.class; null data means nothing is loaded yet, so there is nothing to
            // patch.
            BaseListAdapter<SquareFeed> adapter = (BaseListAdapter<SquareFeed>) absProxy
                    .getAdapter();
            if (adapter.getData() == null) {
                return;
            }
            int code = BlogUri.getUriCode(uri);
            switch (code) {
                // Delete: data is the removed feed's id. The loop runs over every row, so each
                // repost whose root is that feed gets root.isDel set to 1. If the feed itself is a
                // row it is removed with tryRemove; if not, a notify redraws the flagged reposts.
                // For example, deleting 42 with rows 42 and 50 (root 42) flags row 50's root and
                // removes row 42.
                case 3: {
                    // 删除广场分享
                    if (data instanceof Long) {
                        Long feedId = (Long) data;
                        SquareFeed feed = null;
                        // If two rows share the id, feed ends up as the last of them, and only
                        // that one is removed.
                        for (SquareFeed f : adapter.getData()) {
                            if (f.id == feedId.longValue()) {
                                feed = f;
                            }else if(f.root != null && f.root.id == feedId.longValue()){
                                f.root.isDel = 1;
                            }
                        }
                        if (feed != null) {
                            adapter.tryRemove(feed);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                // Comment added: the second path segment is the feed id, as in
                // squarefeed/42/comment/add/7 giving 42. The comment goes to the front of an
                // existing list, or starts a new list, and commentCount rises by one in both
                // cases.
                case 7: {
                    if (data instanceof SquareComment) {
                        List<String> segments = uri.getPathSegments();
                        // parseLong throws NumberFormatException if that segment is not numeric.
                        long feedId = Long.parseLong(segments.get(1));
                        SquareComment comment = (SquareComment) data;
                        for (SquareFeed f : adapter.getData()) {
                            if (f.id == feedId) {
                                if (f.comments == null) {
                                    f.comments = new ArrayList<SquareComment>();
                                    f.comments.add(comment);
                                    f.commentCount++;
                                } else {
                                    f.comments.add(0, comment);
                                    f.commentCount++;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                // Gold added: segment 1 is the feed id and segment 4 is the amount, so
                // squarefeed/42/gold/add/5 puts the user first in coins and adds 5 to goldCount of
                // feed 42.
                case 6: {
                    if (data instanceof User) {
                        List<String> segments = uri.getPathSegments();
                        long feedId = Long.parseLong(segments.get(1));
                        User user = (User) data;
                        for (SquareFeed f : adapter.getData()) {
                            if (f.id == feedId) {
                                if (f.coins == null) {
                                    f.coins = new ArrayList<User>();
                                    f.coins.add(user);
                                    f.goldCount = f.goldCount
                                            + Integer.parseInt(segments.get(4));
                                } else {
                                    f.coins.add(0, user);
                                    f.goldCount = f.goldCount
                                            + Integer.parseInt(segments.get(4));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                // Modify: copyFrom overwrites every row with the same id, and the root of every
                // repost of that feed, calling notify once for each match.
                case 5: {
                    if (data instanceof SquareFeed) {
                        SquareFeed feed = (SquareFeed) data;
                        for (SquareFeed f : adapter.getData()) {
                            if (f.id == feed.id) {
                                f.copyFrom(feed);
                                adapter.notifyDataSetChanged();
                            } else if (f.root != null
                                    && f.root.id == feed.id) {
                                f.root.copyFrom(feed);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Edits GroupFeed rows in place; only the delete and modify branches change row fields.
     */
    private final DataObserver groupObserver = new DataObserver(handler) {

        @Override
        public void onChange(Uri uri, Object data) {
            // The cast holds because this observer is registered only when clsItem is
            // GroupFeed.class.
            BaseListAdapter<GroupFeed> adapter = (BaseListAdapter<GroupFeed>) absProxy
                    .getAdapter();
            if (adapter.getData() == null) {
                return;
            }

            int code = BlogUri.getUriCode(uri);
            switch (code) {
                // Delete: only a row with exactly this id is removed; reposts are not flagged, and
                // nothing is refreshed when no row matches.
                case 13: {
                    // 删除圈子分享
                    if (data instanceof Long) {
                        Long feedId = (Long) data;
                        GroupFeed feed = null;
                        for (GroupFeed f : adapter.getData()) {
                            if (f.id == feedId.longValue()) {
                                feed = f;
                            }
                        }
                        if (feed != null) {
                            adapter.tryRemove(feed);
                        }
                    }
                }
                break;
                case 15: {
                    if (data instanceof GroupFeed) {
                        GroupFeed feed = (GroupFeed) data;
                        for (GroupFeed f : adapter.getData()) {
                            // Stops at the first match, so at most one row with that id is
                            // updated.
                            if (f.id == feed.id) {
                                f.copyFrom(feed);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
                case 16: {
                    if (data instanceof GroupComment) {
                        long feedId = Long.parseLong(uri.getPathSegments().get(1));
                        GroupComment comment = (GroupComment) data;
                        for (GroupFeed f : adapter.getData()) {
                            if (f.id == feedId) {

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                case 18: {
                    if (data instanceof Long) {
                        long commentId = (Long) data;
                        long feedId = Long.parseLong(uri.getPathSegments().get(1));
                        for (GroupFeed f : adapter.getData()) {
                            if (f.id == feedId) {

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                case 17: {
                    if (data instanceof User) {
                        long feedId = Long.parseLong(uri.getPathSegments().get(1));
                        User user = (User) data;
                        for (GroupFeed f : adapter.getData()) {
                            if (f.id == feedId) {

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Both observers are unregistered whichever one was registered, so a recreated view starts
        // from a fresh registration in onCreateView.
        DataResolver.instance().unregisterObserver(groupObserver);
        DataResolver.instance().unregisterObserver(squareObserver);
        super.onDestroyView();
    }
}
