package com.dratera.afrag.feed.squa;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.lib.list.BaseListAdapter;

/**
 * Rows of square feeds (e.g. my favourites): the feed row of home_feed_item with the content view
 * SquareFeedBuilder makes for the feed's view type and the comment/gold block. Clicks go to the
 * given callback, or to an OnSquareFeedCallback when none is given.
 */
public class FeedAdapter extends BaseListAdapter<SquareFeed> {

	private final Context context;
	private final OnCallBack callback;

	public FeedAdapter(Context context, Handler handler, AbsListView listView, OnCallBack callback) {
		super(handler, listView, null);
		this.context = context;
		this.callback = callback != null ? callback : new OnSquareFeedCallback((Activity) context);
	}

	@Override
	public int getViewTypeCount() {
		// Every value getItemViewType returns must be below this count.
		return SquareFeedBuilder.MAX;
	}

	@Override
	public int getItemViewType(int position) {
		return SquareFeedBuilder.instance().getViewType(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareFeed feed = getItem(position);
		SquareFeedHolder holder;
		// The content view is made once per row for its view type; a recycled row of the same type
		// is only filled again.
		if (convertView == null || !(convertView.getTag() instanceof SquareFeedHolder)) {
			convertView = inflater.inflate(R.layout.home_feed_item, null);
			holder = new SquareFeedHolder(convertView, callback, callback);
			holder.fillFeedContainfeed(SquareFeedBuilder.instance().getContentView(context,
					getItemViewType(position)));
			SquareCommentAndGoldLay comments = new SquareCommentAndGoldLay(context);
			comments.setId(R.id.feed_listener_comment_list);
			holder.fillComment(comments);
			convertView.setTag(holder);
		} else {
			holder = (SquareFeedHolder) convertView.getTag();
		}
		// While the list scrolls the avatars are not fetched.
		holder.fill(feed, !isScroll());
		return convertView;
	}

	@Override
	protected void recycleView(View view) {
		Object tag = view.getTag();
		if (tag instanceof SquareFeedHolder) {
			((SquareFeedHolder) tag).recycle();
		}
	}
}
