package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.user.User;

/**
 * Forwards of a square (info) feed, each a feed of its own: forwarder avatar and name, time and the text added.
 * A tap on the avatar opens the author (callback type 1); a link in the text goes to the callback
 * as type 14. The row itself is left to the list (its context menu).
 */
public class SquareAdapterForward extends SquareUserRowAdapter<SquareFeed> {

	public SquareAdapterForward(Context context, Handler handler, AbsListView listView,
			OnSquareFeedCallback callback) {
		super(handler, listView, callback, R.layout.info_forward_list_item,
				R.id.info_interact_forward_logo, R.id.info_interact_forward_user_name,
				R.id.info_interact_forward_time, R.id.info_interact_forward_content);
	}

	@Override
	User user(SquareFeed item) {
		return item.user;
	}

	@Override
	CharSequence name(SquareFeed item) {
		return item.user == null ? "" : item.user.name;
	}

	@Override
	long time(SquareFeed item) {
		return item.timestamp;
	}

	@Override
	String text(SquareFeed item) {
		return item.content;
	}
}
