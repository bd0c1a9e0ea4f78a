/*
 * Reads the post type, forward flag, @ support and the feed and comment objects from intent
 * extras, sets its title from the post type and hosts a PostFrag. Missing extras default to
 * S_COMMENT, a forward flag of 1 and no @ support. @-user picker results are passed to the
 * fragment.
 */
package com.dratera.afrag.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;

public class PostFragActivity extends FragBaseActivity {

	public static final String isForword = "isForword";
	public static final String isSupportAt = "isSupportAt";
	public static final int S_COMMENT = 1;
	public static final int S_REPLY = 2;
	public static final int G_COMMENT = 3;
	public static final int G_REPLY = 4;

	public static final String commentType = "post_type";

	public static final String Feed = "feed";
	public static final String GroupFeed = "group_feed";

	public static final String Comment = "comment";
	public static final String GroupComment = "group_comment";


	SquareFeed feed;
	GroupFeed groupFeed;

	SquareComment comment;
	GroupComment groupComment;

	int postType = 0;
	int isFor = 1;
	boolean isSupAt = false;
	String content;

	PostFrag frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		postType = getIntent().getIntExtra(commentType, S_COMMENT);
		isFor = getIntent().getIntExtra(isForword, 1);
		isSupAt = getIntent().getBooleanExtra(isSupportAt, false);
		feed = (SquareFeed) getIntent().getSerializableExtra(Feed);
		groupFeed = (GroupFeed) getIntent().getSerializableExtra(GroupFeed);
		comment = (SquareComment) getIntent().getSerializableExtra(Comment);
		groupComment = (GroupComment) getIntent().getSerializableExtra(
				GroupComment);

		setNavigation();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// A restored fragment is reused, and setArgs runs on it or on a new one before the commit,
		// so the values are in place before onCreateView.
		frag = (PostFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new PostFrag();
			fragmentTransaction.add(R.id.frag_container, frag);
		}
		frag.setArgs(content, postType, isFor, isSupAt, feed, groupFeed,
				comment, groupComment);
		fragmentTransaction.commit();
	}

	private void setNavigation() {
		// Reply types get the reply title; comment types and unknown types get the comment title.
		switch (postType) {
		case S_COMMENT:
		case G_COMMENT:
			setTitle("评论");
			break;
		case S_REPLY:
		case G_REPLY:
			setTitle("回复");
			break;
		default:
			setTitle("评论");
			break;
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	/**
	 * Handles only the @-user request with RESULT_OK while a fragment exists; every other result
	 * is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PostFrag.EVENT_ATUSER_INPUT: {
			if (resultCode == Activity.RESULT_OK && frag != null) {
				frag.setAtUser(data);
			}
			break;
		}
		default:
			break;
		}
	}

}
