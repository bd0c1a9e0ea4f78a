/*
 * Chooses and builds the view tree for a square feed's content. getViewType maps a feed to one of
 * five layout types, getContentView builds an empty tree for a type, and getForwardView builds and
 * fills only the nested part. In every tree the feed's own content view gets the id feed_listener
 * and any nested part gets feed_listener_root, so both can be found by id. The builder keeps no
 * per-feed state, and one instance is shared through instance().
 */
package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.lib.util.DensityUtil;

public class SquareFeedBuilder {

	/**
	 * The shared instance is created lazily and is volatile, so other threads see the fully
	 * constructed object.
	 */
	private static volatile SquareFeedBuilder instance;
	private static final Object obj = new Object();

	public static SquareFeedBuilder instance() {
		if (instance == null) {
			synchronized (obj) {
				instance = new SquareFeedBuilder();
			}
		}
		return instance;
	}

	private SquareFeedBuilder() {
		super();
	}

	/**
	 * These sizes are converted from dp to pixels once, when the class is initialized.
	 */
	final static int PADDING_TOP = DensityUtil.dip2px(15);
	final static int PADDING = DensityUtil.dip2px(10);
	final static int MAX = 5;
	final static int MAX_COMMENT = 3;

	/**
	 * Layout type codes that getViewType returns and getContentView accepts.
	 */
	final static int INFO = 0;
	final static int NORMAL = 1;
	final static int NORMAL_FORWARD = 2;
	final static int MULTI_FORWARD = 3;
	final static int MULTI = 4;

	public View getContentView(Context context, SquareFeed feed) {
		View view = null;
		int type = getViewType(feed);
		view = getContentView(context, type);
		return view;
	}

	/**
	 * Checks run in this order. A deleted feed gives NORMAL. A feed or root that is info or
	 * article gives INFO. A viewType of 0 to 3 with no root stays NORMAL. With a deleted root or a
	 * root viewType of 0 to 3 the result is NORMAL_FORWARD, and any other root viewType gives
	 * MULTI_FORWARD. A feed viewType outside 0 to 3 gives MULTI. For example, viewType 2 with root
	 * viewType 7 gives MULTI_FORWARD.
	 */
	public int getViewType(SquareFeed feed) {
		int type = NORMAL;
		if (feed.isDel > 0) {
			type = NORMAL;
		} else if (feed.isInfoOtArticle()) {
			type = INFO;
		} else if (feed.root != null && feed.root.isInfoOtArticle()) {
			type = INFO;
		} else {
			switch (feed.viewType) {
			case 0:
			case 1:
			case 2:
			case 3:
				if (feed.root != null) {
					if (feed.root.isDel > 0) {
						type = NORMAL_FORWARD;
					} else {
						switch (feed.root.viewType) {
						case 0:
						case 1:
						case 2:
						case 3:
							type = NORMAL_FORWARD;
							break;
						default:
							type = MULTI_FORWARD;
							break;
						}
					}
				}

				break;

			default:// multi img
				type = MULTI;
				break;
			}
		}
		return type;
	}

	private LinearLayout.LayoutParams getLayoutParams() {
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		// The negative top margin of 5dp pulls the nested block up against the content view above
		// it.
		lparams.topMargin = -DensityUtil.dip2px(5);
		return lparams;
	}

	/**
	 * A type outside the five codes matches no case and returns null.
	 */
	public View getContentView(Context context, int type) {
		View view = null;
		switch (type) {
		case MULTI:
			SquareMultiPic pics = new SquareMultiPic(context);
			pics.setId(R.id.feed_listener);
			view = pics;
			break;
		case NORMAL:
			SquareMedia tm = new SquareMedia(context);
			tm.setId(R.id.feed_listener);
			view = tm;
			break;
		case NORMAL_FORWARD:
			// Forward layouts stack the feed's own SquareMedia, padded at the bottom, above a
			// nested root view that has a background and padding on all sides.
			LinearLayout forwardLay = new LinearLayout(context);
			forwardLay.setOrientation(LinearLayout.VERTICAL);
			tm = new SquareMedia(context);
			tm.setId(R.id.feed_listener);
			tm.setPadding(0, 0, 0, PADDING);
			forwardLay.addView(tm);

			SquareMedia tmRoot = new SquareMedia(context);
			tmRoot.setId(R.id.feed_listener_root);
			tmRoot.setBackgroundResource(R.drawable.home_feed_contain);
			tmRoot.setPadding(PADDING, PADDING_TOP, PADDING, PADDING);
			forwardLay.addView(tmRoot, getLayoutParams());
			view = forwardLay;
			break;
		case MULTI_FORWARD:
			 forwardLay = new LinearLayout(context);
			forwardLay.setOrientation(LinearLayout.VERTICAL);
			tm = new SquareMedia(context);
			tm.setId(R.id.feed_listener);
			tm.setPadding(0, 0, 0, PADDING);
			forwardLay.addView(tm);

			SquareMultiPic tmRootMultiPic = new SquareMultiPic(context);
			tmRootMultiPic.setId(R.id.feed_listener_root);
			tmRootMultiPic.setBackgroundResource(R.drawable.home_feed_contain);
			tmRootMultiPic.setPadding(PADDING, PADDING_TOP, PADDING, PADDING);
			forwardLay.addView(tmRootMultiPic, getLayoutParams());
			view = forwardLay;
			break;
		// INFO uses the same forward shape with a SquareInfo as the nested part, even when the
		// info belongs to the feed itself and not to its root.
		case INFO:
			 forwardLay = new LinearLayout(context);
			forwardLay.setOrientation(LinearLayout.VERTICAL);
			tmRoot = new SquareMedia(context);
			tmRoot.setId(R.id.feed_listener);
			tmRoot.setPadding(0, 0, 0, PADDING);
			forwardLay.addView(tmRoot);
			SquareInfo lay = new SquareInfo(context);
			lay.setBackgroundResource(R.drawable.home_feed_contain);
			lay.setId(R.id.feed_listener_root);
			lay.setPadding(PADDING, PADDING_TOP, PADDING, PADDING);
			forwardLay.addView(lay, getLayoutParams());
			view = forwardLay;
			break;
		}
		return view;
	}

	/**
	 * Only INFO, NORMAL_FORWARD and MULTI_FORWARD get a filled nested view, and NORMAL and MULTI
	 * return null. INFO fills with the feed itself because SquareInfo.fill chooses between feed
	 * and root on its own. The two forward types fill with feed.root.
	 */
	public View getForwardView(Context context, SquareFeed feed) {
		View view = null;
		int type = getViewType(feed);
		switch (type) {
		case INFO:
			SquareInfo info = new SquareInfo(context);
			info.setBackgroundResource(R.drawable.group_feed_contain);
			info.setId(R.id.feed_listener_root);
			info.setPadding(PADDING, PADDING_TOP, PADDING, PADDING);
			info.fill(feed, false, true);
			view = info;
			break;
		case NORMAL_FORWARD:
			SquareMedia media = new SquareMedia(context);
			view = media;
			media.setId(R.id.feed_listener_root);
			media.setBackgroundResource(R.drawable.group_feed_contain);
			media.setPadding(PADDING, PADDING_TOP, PADDING, PADDING);
			media.fill(feed.root, false, true);
			break;
		case MULTI_FORWARD:
			SquareMultiPic pic = new SquareMultiPic(context);
			view = pic;
			pic.setId(R.id.feed_listener_root);
			pic.setBackgroundResource(R.drawable.group_feed_contain);
			pic.setPadding(PADDING, PADDING_TOP, PADDING, PADDING);
			pic.fill(feed.root, false, true);
			break;
		}
		return view;
	}
}
