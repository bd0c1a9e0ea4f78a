/*
 * Renders a square-feed item into the multi-picture row inherited from TextMultiPic. fill casts
 * the given object to SquareFeed, stores it as curFeed, then sets the title, the body text and up
 * to eight thumbnails. The image, flag and browse overrides all read or write that same curFeed,
 * so fill must run before any of them.
 */
package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.TextMultiPic;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class SquareMultiPic extends TextMultiPic {

	public SquareMultiPic(Context context) {
		super(context);
	}

	public SquareMultiPic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Requires fill to have stored a SquareFeed whose viewData is set, because viewData is read
	 * here without a null check.
	 */
	@Override
	protected ArrayList<ZHPicture> getImgs() {
		SquareFeed feed = (SquareFeed) curFeed;
		return feed.viewData.images;
	}

	/**
	 * Reports the click to the callback, if one is set, with the current feed and null for the
	 * last two arguments.
	 */
	@Override
	protected void browse(View v) {
		if (callback != null) {
			callback.onClickListener(v, 6,
					curFeed, null, null);
		}
	}
	
	/**
	 * The flag is stored on the feed object, so a later fill with the same feed sees the value
	 * again.
	 */
	@Override
	protected void setFlag(int flag) {
		SquareFeed feed = (SquareFeed) curFeed;
		feed.flag = flag;
	}

	@Override
	protected int getFlag() {
		SquareFeed feed = (SquareFeed) curFeed;
		return feed.flag;
	}

	@Override
	public void fill(Object obj, boolean isForward, boolean shouldLoadImg) {
		SquareFeed feed = (SquareFeed) obj;
		curFeed = feed;
		
		if (StringUtil.isNullOrEmpty(feed.title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(getLinkableText(feed.title, tvTitle.getLineHeight()));
			tvTitle.setVisibility(View.VISIBLE);
		}
		
		// Forwarded feeds prefix the content with the user's at-tag text. In both branches, empty
		// content hides the content view and the open control.
		if (isForward) {
			if (StringUtil.isNullOrEmpty(feed.content)) {
				tvContent.setVisibility(View.GONE);
				tvOpen.setVisibility(View.GONE);
			} else {
				setContent(feed.user.stringWithAtTag() + feed.content);
				
			}
		} else {
			if (StringUtil.isNullOrEmpty(feed.content)) {
				tvContent.setVisibility(View.GONE);
				tvOpen.setVisibility(View.GONE);
			} else {
				setContent(feed.content);
			}
		}
		
		ArrayList<ZHPicture> pics = null;
		if (feed.viewData != null)
			pics = feed.viewData.images;
		
		if (pics != null && pics.size() > 0) {
			// Caps the thumbnails at eight: 11 pictures give actuallyCount 8, and 3 pictures give
			// 3. Each slot takes ids[i], so ids needs at least actuallyCount entries.
			int actuallyCount = pics.size() > 8 ? 8 : pics.size();
			imgMulti.setVisibleCount(actuallyCount);
			for (int i = 0; i < actuallyCount; i++) {
				ImageView iv = imgMulti.getVisibleAt(i);
				iv.setId(ids[i]);
				String imgUrl = feed.viewData.images.get(i).url;
				// When loading is deferred, each slot gets only the placeholder drawable.
				if (shouldLoadImg) {
					ImageWorkFactory.getFetcher().loadImage(imgUrl, iv,
							R.drawable.info_ph_s);
				} else {
					ImageWorkFactory.getFetcher().setImageResource(iv,
							R.drawable.info_ph_s);
				}
			}
		} else
			imgMulti.setVisibility(View.GONE);
	}
}
