/*
 * Fills a nested info block, meaning its image, title and summary, from the info data of a feed or
 * of its forwarded root.
 */
package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.feed.TextImageForInfo;
import com.dratera.android.dto.info.ZHInfo;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.util.FeedHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

public class SquareInfo extends TextImageForInfo {

	private SquareFeed feed;

	public SquareInfo(Context context) {
		super(context);
	}

	public SquareInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void fill(Object feed, boolean isForward, boolean shouldLoadImg) {
		// If the feed itself is info or article, its own info is used with the caller's isForward.
		// Otherwise the root's info is used with isForward forced to true. A feed that matches
		// neither case leaves the views untouched.
		this.feed = (SquareFeed) feed;
		curFeed = this.feed;
		if (((SquareFeed) feed).isInfoOtArticle()) {
			fillInfo(this.feed.feedData.info, isForward, shouldLoadImg);
		} else if (((SquareFeed) feed).root.isInfoOtArticle()) {
			fillInfo(this.feed.root.feedData.info, true, shouldLoadImg);
		}
	}

	private void fillInfo(ZHInfo info, boolean isFroward, boolean shouldLoadImg) {
		SquareFeed tmp = feed;
		// The image and the author prefix come from the root whenever one exists, even when the
		// info came from the feed itself.
		if (tmp.root != null) {
			tmp = tmp.root;
		}
		String imgUrl = null;

		// View types 1 and 4 use the first image URL, type 3 uses the thumbnail, and any other
		// type leaves the URL null.
		switch (tmp.viewType) {
		case 1:
		case 4:
			if (tmp.viewData.images != null && !tmp.viewData.images.isEmpty()) {
				imgUrl = tmp.viewData.images.get(0).url;
			}
			break;
		case 3:
			imgUrl = tmp.viewData.thumbnail;
			break;
		default:
			break;
		}
		if (shouldLoadImg) {
			ImageWorkFactory.getFetcher().loadImage(imgUrl, iv,
					R.drawable.info_ph_s);
		} else {
			ImageWorkFactory.getFetcher().setImageResource(iv,
					R.drawable.info_ph_s);
		}
		if (!StringUtil.isNullOrEmpty(info.title)) {
			String title = info.title;
			// For a forwarded article, the title is prefixed with the root author's tagged string
			// and ": ".
			if (isFroward && tmp.isArticle()) {
				title = tmp.user.stringWithTag() + ": " + title;
			}
			tvTitle.setText(FeedHelper.fromHtml(title, this));
			tvTitle.setVisibility(View.VISIBLE);
		} else {
			tvTitle.setVisibility(View.GONE);
		}

		if (!StringUtil.isNullOrEmpty(info.summary)) {
			tvSummary.setText(FeedHelper.fromHtml(info.summary));
			tvSummary.setVisibility(View.VISIBLE);
		} else {
			tvSummary.setVisibility(View.GONE);
		}
	}
}
