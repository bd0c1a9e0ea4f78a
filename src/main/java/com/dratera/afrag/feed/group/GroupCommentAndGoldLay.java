/*
 * Group variant of the comment strip: fill defers to the parent, getComment yields null for any
 * index, and text taps go to the shared callback along with the current feed.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;

import com.dratera.afrag.feed.CommentAndGoldLay;
import com.dratera.android.util.FeedTextClickedListener;

public class GroupCommentAndGoldLay extends CommentAndGoldLay implements
		FeedTextClickedListener {

	public GroupCommentAndGoldLay(Context context) {
		super(context);
	}

	@Override
	protected Object getComment(int index) {
		return null;
	}

	@Override
	public void onTextClicked(String id, Object obj) {
		if (callback != null) {
			// 14: click on a comment's text
			callback.onClickListener(null, 14, id, obj, curFeed);
		}
		// This loop runs even when callback is null, so every comment view gets preventNextClick
		// after a text tap.
		for (int i = 0; i < comments.size(); i++) {
			comments.get(i).preventNextClick();
		}
	}

	@Override
	public void fill(Object detail, boolean showLableLarge, boolean sameMap) {
		super.fill(detail, showLableLarge, sameMap);
	}
}
