/*
 * Singleton factory that turns a GroupFeed's server type into a list view type and builds the
 * matching content view. getViewType maps the raw type, getContentView assembles the view tree for
 * a type, and getForwardView builds and fills a single root view for a feed. Built children carry
 * the ids feed_listener and feed_listener_root.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.feed.squa.SquareInfo;
import com.dratera.afrag.feed.squa.SquareMedia;
import com.dratera.afrag.feed.squa.SquareMultiPic;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.lib.util.DensityUtil;

public class GroupFeedBuilder {

	/**
	 * volatile lets the double-checked locking in instance() publish a fully built object to other
	 * threads; obj is the lock.
	 */
	private static volatile GroupFeedBuilder instance;
	private static final Object obj = new Object();

	/**
	 * The first null check skips locking once the instance exists. The second check, inside the
	 * lock, stops two threads that both saw null from each building an instance.
	 */
	public static GroupFeedBuilder instance() {
		if (instance == null) {
			synchronized (obj) {
				if (instance == null) {
					instance = new GroupFeedBuilder();
				}
			}
		}
		return instance;
	}

	private GroupFeedBuilder() {}

	static final int NORMAL = 1;
	static final int NORMAL_FORWARD = 2;
	static final int MULTI_FORWARD = 3;
	static final int MULTI = 4;
	static final int ACTIVITY = 5;
	static final int ATTACHMENT = 6;
	static final int INFO = 0;
	/**
	 * One above the highest type constant, so values 0 to 6 are valid for the adapter.
	 */
	static final int MAX = 7;
	static final int MAX_COMMENT = 3;
	/**
	 * Evaluated once when the class loads, converting dip to pixels with the density at that time.
	 */
	static final int PADDING_TOP = DensityUtil.dip2px(15);
	static final int PADDING = DensityUtil.dip2px(10);

	public View getContentView(Context mContext, GroupFeed feed) {
		int type = getViewType(feed);
		return getContentView(mContext, type);
	}

	public int getViewType(GroupFeed feed) {
		return getViewType(feed.type);
	}

	// maps a feed type from the server to a view type
	public int getViewType(int tmpType) {
		// Any type not listed stays NORMAL. For example, 256 gives MULTI (4), 7 gives ACTIVITY
		// (5), 5 gives ATTACHMENT (6) and 3 gives NORMAL (1). This method never returns INFO,
		// NORMAL_FORWARD or MULTI_FORWARD.
		int type = NORMAL;
		switch (tmpType) {
		case 256:
			type = MULTI;
			break;
		case 7:
			type = ACTIVITY;
			break;
		case 5:
			type = ATTACHMENT;
			break;
		}
		return type;

	}

	public View getContentView(Context mContext, int type) {
		// Composite types stack a GroupMedia, padded below, over a type-specific root with the
		// group_feed_contain background in a vertical LinearLayout. NORMAL and MULTI return the
		// single widget itself, and an unknown type returns null.
		ViewGroup v = null;
		switch (type) {
		case INFO: {
			v = new LinearLayout(mContext);
			((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
			GroupMedia tm = new GroupMedia(mContext);
			tm.setId(R.id.feed_listener);
			tm.setPadding(0, 0, 0, PADDING);
			((LinearLayout) v).addView(tm);
			SquareInfo tmRoot = new SquareInfo(mContext);
			tmRoot.setBackgroundResource(R.drawable.group_feed_contain);
			tmRoot.setId(R.id.feed_listener_root);
			tmRoot.setPadding(PADDING, PADDING, PADDING, PADDING);
			((LinearLayout) v).addView(tmRoot);
			break;
		}
		case ATTACHMENT: {
			v = new LinearLayout(mContext);
			((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
			GroupMedia tm = new GroupMedia(mContext);
			tm.setId(R.id.feed_listener);
			tm.setPadding(0, 0, 0, PADDING);
			((LinearLayout) v).addView(tm);
			Attachment tmRoot = new Attachment(mContext);
			tmRoot.setBackgroundResource(R.drawable.group_feed_contain);
			tmRoot.setId(R.id.feed_listener_root);
			// Attachment roots get left padding only, while INFO and forward roots pad all four
			// sides and ACTIVITY roots get none.
			tmRoot.setPadding(PADDING, 0, 0, 0);
			((LinearLayout) v).addView(tmRoot);
			break;
		}
		case ACTIVITY: {
			v = new LinearLayout(mContext);
			((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
			GroupMedia tm = new GroupMedia(mContext);
			tm.setId(R.id.feed_listener);
			tm.setPadding(0, 0, 0, PADDING);
			((LinearLayout) v).addView(tm);
			ActivityInfo tmRoot = new ActivityInfo(mContext);
			tmRoot.setBackgroundResource(R.drawable.group_feed_contain);
			tmRoot.setId(R.id.feed_listener_root);
			((LinearLayout) v).addView(tmRoot);
			break;
		}
		case MULTI: {
			GroupMultiPic multi = new GroupMultiPic(mContext);
			multi.setId(R.id.feed_listener);
			v = multi;
			break;
		}
		case MULTI_FORWARD: {
			v = new LinearLayout(mContext);
			((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
			GroupMedia tm = new GroupMedia(mContext);
			tm.setId(R.id.feed_listener);
			tm.setPadding(0, 0, 0, PADDING);
			((LinearLayout) v).addView(tm);
			SquareMultiPic tmRoot = new SquareMultiPic(mContext);
			tmRoot.setBackgroundResource(R.drawable.group_feed_contain);
			tmRoot.setId(R.id.feed_listener_root);
			tmRoot.setPadding(PADDING, PADDING, PADDING, PADDING);
			((LinearLayout) v).addView(tmRoot);
			break;
		}
		case NORMAL_FORWARD: {
			v = new LinearLayout(mContext);
			((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
			GroupMedia tm = new GroupMedia(mContext);
			tm.setId(R.id.feed_listener);
			tm.setPadding(0, 0, 0, PADDING);
			((LinearLayout) v).addView(tm);
			SquareMedia tmRoot = new SquareMedia(mContext);
			tmRoot.setId(R.id.feed_listener_root);
			tmRoot.setBackgroundResource(R.drawable.group_feed_contain);
			tmRoot.setPadding(PADDING, PADDING, PADDING, PADDING);
			((LinearLayout) v).addView(tmRoot);
			break;
		}
		case NORMAL: {
			GroupMedia mediaTmp = new GroupMedia(mContext);
			mediaTmp.setId(R.id.feed_listener);
			v = mediaTmp;
			break;
		}
		default:
			break;
		}
		return v;
	}

	/**
	 * Builds only the root part and fills it at once with sameMap true. INFO, the two forward
	 * types and ACTIVITY yield an ActivityInfo, and ATTACHMENT yields an Attachment. Any other
	 * type, including NORMAL and MULTI, returns null.
	 */
	public View getForwardView(Context mContext, GroupFeed mFeed) {
		int type = getViewType(mFeed);
		ViewGroup v = null;
		switch (type) {
		case INFO:
		case NORMAL_FORWARD:
		case MULTI_FORWARD:
		case ACTIVITY:
			ActivityInfo back = new ActivityInfo(mContext);
			v = back;
			back.setBackgroundResource(R.drawable.group_feed_contain);
			back.setId(R.id.feed_listener_root);
			back.fill(mFeed, false, true);
			break; 
		case ATTACHMENT:
			Attachment atta = new Attachment(mContext);
			v = atta;
			atta.setBackgroundResource(R.drawable.group_feed_contain);
			atta.setId(R.id.feed_listener_root);
			atta.setPadding(PADDING, 0, 0, 0);
			atta.fill(mFeed, false, true);
			break;
		default:
			break;
		}
		return v;
	}
}
