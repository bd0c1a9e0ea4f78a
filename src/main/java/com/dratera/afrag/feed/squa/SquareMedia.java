/*
 * Fills a feed's text and single-media area: title, content, and one thumbnail with an overlay
 * icon chosen by viewType, or a fixed notice when the feed is deleted. Taps on the media go to the
 * callback with a code and the data for that type. The flag accessors store their value on the
 * feed object, not on the view.
 */
package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.TextMedia;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

public class SquareMedia extends TextMedia {

	@Override
	public void fill(Object afeed, boolean isForward, boolean shouldLoadImg) {
		internalFill(afeed, isForward, shouldLoadImg);
	}

	private void internalFill(Object fe, Boolean isForward,
			boolean shouldLoadImg) {
		SquareFeed feed = (SquareFeed) fe;
		curFeed = feed;
		// A deleted feed hides the title and all media and shows only the fixed notice text.
		if (feed.isDel > 0) {
			tvTitle.setVisibility(View.GONE);
			imgContainer.setVisibility(View.GONE);
			ivThumbnail.setVisibility(View.GONE);
			ivOperation.setVisibility(View.GONE);
			setContent("该分享已被原作者删除");
		} else {
			if (StringUtil.isNullOrEmpty(feed.title)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				String title = feed.title;
				tvTitle.setText(getLinkableText(title, tvTitle.getLineHeight()));
				tvTitle.setVisibility(View.VISIBLE);
			}
			if (StringUtil.isNullOrEmpty(feed.content)) {
				tvContent.setVisibility(View.GONE);
				tvOpen.setVisibility(View.GONE);
			} else {
				// When shown as a nested forward, the content is prefixed with the author's at-tag
				// string.
				if (isForward) {
					setContent(feed.user.stringWithAtTag() + feed.content);
				} else {
					setContent(feed.content);
				}

			}
			// With no viewData, or for an info or article feed, the media area stays hidden.
			if (feed.viewData == null) {
				imgContainer.setVisibility(View.GONE);
				ivThumbnail.setVisibility(View.GONE);
				ivOperation.setVisibility(View.GONE);
			} else if (feed.isInfoOtArticle()) {
				imgContainer.setVisibility(View.GONE);
				ivThumbnail.setVisibility(View.GONE);
				ivOperation.setVisibility(View.GONE);
			} else {
				switch (feed.viewType) {
				case 1:
					// The placeholder is used when there is no first image URL or when images
					// should not load now. FIT_START aligns the image to the start of the view.
					String picUrl = null;
					if (feed.viewData.images != null
							&& feed.viewData.images.size() > 0) {
						picUrl = feed.viewData.images.get(0).url;
					}
					if (StringUtil.isNullOrEmpty(picUrl) || !shouldLoadImg) {
						ImageWorkFactory.getResizeFetcher().setImageResource(
								ivThumbnail, R.drawable.info_ph_s);
					} else {
						ImageWorkFactory.getResizeFetcher().loadImage(picUrl,
								ivThumbnail, R.drawable.info_ph_s);
					}
					ivThumbnail.setScaleType(ImageView.ScaleType.FIT_START);
					imgContainer.setVisibility(View.VISIBLE);
					ivThumbnail.setVisibility(View.VISIBLE);
					ivOperation.setVisibility(View.GONE);
					break;
				case 3:
					// For type 3 the thumbnail loads with video_play as its placeholder, and
					// ivOperation shows that same drawable on top.
					ivOperation.setImageResource(R.drawable.video_play);
					if (shouldLoadImg) {
						ImageWorkFactory.getFetcher().loadImage(
								feed.viewData.thumbnail, ivThumbnail,
								R.drawable.video_play);
					} else {
						ImageWorkFactory.getFetcher().setImageResource(
								ivThumbnail, R.drawable.video_play);
					}
					ivThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imgContainer.setVisibility(View.VISIBLE);
					ivThumbnail.setVisibility(View.VISIBLE);
					ivOperation.setVisibility(View.VISIBLE);
					break;
				// Type 2 uses only fixed drawables and loads nothing from the network.
				case 2:
					ivOperation.setImageResource(R.drawable.feed_audio_icon);
					ivThumbnail.setImageResource(R.drawable.audio_placeholder);
					ivThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imgContainer.setVisibility(View.VISIBLE);
					ivThumbnail.setVisibility(View.VISIBLE);
					ivOperation.setVisibility(View.VISIBLE);
					break;
				// Any other view type hides the media area.
				default:
					imgContainer.setVisibility(View.GONE);
					ivThumbnail.setVisibility(View.GONE);
					ivOperation.setVisibility(View.GONE);
					break;
				}
			}
		}
	}

	public SquareMedia(Context context) {
		super(context);
	}

	public SquareMedia(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void picClicked(View v) {
		if (callback != null) {
			SquareFeed feed = (SquareFeed) curFeed;

			// Type 1 passes the image list with start index 0, type 2 the resource URL, and type 3
			// the resource URL plus the author's URL. Other types report nothing.
			switch (feed.viewType) {
			case 1:
				callback.onClickListener(v, 9,
						feed.viewData.images, 0, null);
				break;
			case 2:
				callback.onClickListener(v, 10,
						feed.viewData.resourceUrl, null, null);
				break;
			case 3:
				callback.onClickListener(v, 11,
						feed.viewData.resourceUrl, feed.user.url, null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The flag is stored on the feed, so it stays with the data when this view is later bound to
	 * another feed.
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
	protected void browse(View v) {
		if (callback != null) {
			callback.onClickListener(v, 6, curFeed,
					null, null);
		}
	}
}
