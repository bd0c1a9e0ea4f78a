/*
 * Fills the block under a square feed that shows who added gold and up to two comments, and hides
 * the whole block when the feed has neither. Gold names and comment text pass through
 * FeedHelper.fromHtml with this object as the text click listener. A tapped name therefore arrives
 * in onTextClicked, which forwards it through the shared callback.
 */
package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.feed.CommentAndGoldLay;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.FeedTextClickedListener;

public class SquareCommentAndGoldLay extends CommentAndGoldLay implements
		FeedTextClickedListener {

	public SquareCommentAndGoldLay(Context context) {
		super(context);
	}

	@Override
	public void fill(Object feed, boolean isForward, boolean shouldLoadImg) {
		super.fill(feed, isForward, shouldLoadImg);
		SquareFeed squareFeed = (SquareFeed) feed;
		// When both counts are zero there is nothing to show, so the block collapses and no child
		// view is touched.
		if (squareFeed.goldCount == 0 && squareFeed.commentCount == 0) {
			this.setVisibility(GONE);
			return;
		} else {
			this.setVisibility(VISIBLE);
			// Left and top padding are twice the base values, while right and bottom use them
			// once.
			setBackgroundResource(R.drawable.home_feed_comment);
			setPadding(PADDING + PADDING, PADDING_TOP + PADDING_TOP, PADDING,
					PADDING);
		}
		if (squareFeed.goldCount != 0) {
			gold.tv.setText(FeedHelper.fromHtml(squareFeed.getGoldsName(),
					SquareCommentAndGoldLay.this));
			gold.setVisibility(View.VISIBLE);
		}
		if (squareFeed.commentCount > 0 && squareFeed.comments != null
				&& squareFeed.comments.size() > 0) {
			if (squareFeed.goldCount != 0) {
				div1.setVisibility(View.VISIBLE);
			}
			// at most two comments are shown inline
			for (int i = 0; i < squareFeed.comments.size() && i < 2; i++) {
				SquareComment com = squareFeed.comments.get(i);
				// A comment with a null user is skipped, so its slot keeps whatever text and
				// visibility it had before.
				if (com.user != null) {
					comments.get(i).setText(
							FeedHelper.fromHtml(com.contentWithReplyInfo(),
									SquareCommentAndGoldLay.this));
					comments.get(i).setVisibility(View.VISIBLE);
					comments.get(i).setTag(com);
				}
			}
			// The more row depends on commentCount, not on the list size, so 5 comments with 2
			// loaded shows both of them plus more.
			if (squareFeed.commentCount > 2) {
				div2.setVisibility(View.VISIBLE);
				more.setVisibility(View.VISIBLE);
			}
			if (squareFeed.commentCount <= 2) {
				more.setVisibility(View.GONE);
			} else {
				more.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected Object getComment(int index) {
		SquareFeed feed = (SquareFeed) curFeed;
		return feed.comments.get(index);
	}

	/**
	 * After forwarding with code 14, every comment view gets preventNextClick, because a tap on
	 * linked text inside a comment also lands on that comment's view.
	 */
	@Override
	public void onTextClicked(String userJsonStr, Object data) {
		if (callback != null) {
			callback.onClickListener(null, 14, userJsonStr, data,
					curFeed);
		}
		for (int i = 0; i < comments.size(); i++) {
			comments.get(i).preventNextClick();
		}
	}
}
