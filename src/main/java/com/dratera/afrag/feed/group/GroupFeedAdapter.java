/*
 * Adapts a list of GroupFeed items to list rows. Each new row is inflated from the feed item
 * layout and gets a GroupFeedHolder, a content view built by GroupFeedBuilder for its view type,
 * and a GroupCommentAndGoldLay. The holder is stored as the row's tag, and later calls only refill
 * it. View types come from GroupFeedBuilder, so ListView hands back a recycled row only for an
 * item of the same type.
 */
package com.dratera.afrag.feed.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.afrag.feed.squa.SquareFeedHolder;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.lib.list.BaseListAdapter;

public class GroupFeedAdapter extends BaseListAdapter<GroupFeed> {

	private final Context mContext;
	private boolean showGroup;

	private final OnCallBack normalCallback;
	private final OnCallBack rootCallback;

    public GroupFeedAdapter(Context context, Handler ui, AbsListView listView, boolean showGroup) {
        super(ui, listView, null);
        this.mContext = context;
		this.showGroup = showGroup;
		// The context must be an Activity, because any other Context fails this cast.
		normalCallback = new OnGroupFeedCallback((Activity) this.mContext);
		rootCallback = new OnGroupFeedCallback((Activity) this.mContext);
    }

	@Override
	public int getViewTypeCount() {
		// This gives seven recycle pools, numbered 0 to 6, and getItemViewType only returns values
		// in that range, as ListView requires.
		return GroupFeedBuilder.MAX;
	}

    @Override
	public int getItemViewType(int pos) {
		GroupFeed groupFeed = getItem(pos);
		return GroupFeedBuilder.instance().getViewType(groupFeed);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupFeed feed = getItem(position);
		GroupFeedHolder holder;
		int viewType = getItemViewType(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_feed_item, null);
			holder = new GroupFeedHolder(convertView, normalCallback, rootCallback, showGroup);
			View content = GroupFeedBuilder.instance().getContentView(mContext,viewType);
            holder.fillFeedContainfeed(content);
            GroupCommentAndGoldLay comments = new GroupCommentAndGoldLay(
                    mContext);
            comments.setId(R.id.feed_listener_comment_list);
            holder.fillComment(comments);
			convertView.setTag(holder);
		} else {
			holder = (GroupFeedHolder) convertView.getTag();
		}
		// Passes true only while the list is idle. The holder then loads the avatar from its URL,
		// and while scrolling it shows the default avatar instead.
		holder.fill(feed, isScroll() ? false : true);

		return convertView;
	}

	protected void recycleView(View view) {
		Object tag = view.getTag();
		if (tag instanceof SquareFeedHolder) {
			SquareFeedHolder holder = (SquareFeedHolder) tag;
			holder.recycle();
		}
    }
}
