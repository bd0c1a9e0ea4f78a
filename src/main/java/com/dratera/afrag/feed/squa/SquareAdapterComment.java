package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.user.User;
import com.dratera.android.util.FeedHelper;

/**
 * Comments of a square (info) feed: author avatar and name (with the replied user), time and text.
 * A tap on the avatar opens the author (callback type 1); a link in the text goes to the callback
 * as type 14. The row itself is left to the list (its context menu).
 */
public class SquareAdapterComment extends SquareUserRowAdapter<SquareComment> {

	public SquareAdapterComment(Context context, Handler handler, AbsListView listView,
			OnSquareFeedCallback callback) {
		super(handler, listView, callback, R.layout.info_comment_list_item,
				R.id.info_interact_comment_logo, R.id.info_interact_comment_user_name,
				R.id.info_interact_comment_time, R.id.info_interact_comment_content);
	}

	@Override
	User user(SquareComment item) {
		return item.user;
	}

	@Override
	CharSequence name(SquareComment item) {
		return FeedHelper.fromHtml(item.userWithReplyInfo(), this);
	}

	@Override
	long time(SquareComment item) {
		return item.timestamp;
	}

	@Override
	String text(SquareComment item) {
		return item.text;
	}
}
