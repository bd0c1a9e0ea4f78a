/*
 * Feed item view for a GroupFeed, built on TextMedia. fill hides the title, shows or hides the
 * content text and sets up the thumbnail area according to feed.type. The flag accessors and click
 * hooks read the current feed from curFeed as a GroupFeed.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.TextMedia;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

public class GroupMedia extends TextMedia {

	@Override
	public void fill(Object obj, boolean shouldLoadPage,
			boolean shouldLoadImg)
	{
		// The base fill runs first, and the lines after it adjust the views it set up.
		super.fill(obj, shouldLoadPage,shouldLoadImg);
		tvTitle.setVisibility(View.GONE);
		GroupFeed feed = (GroupFeed) obj;
		// Empty content hides both the text and tvOpen; otherwise setContent shows it.
		if(StringUtil.isNullOrEmpty(feed.content)){
			tvContent.setVisibility(View.GONE);
			tvOpen.setVisibility(View.GONE);
		}  else {
			setContent(feed.content);
		}
		switch (feed.type) {
			case 1: // image
				// The first image is fetched only when shouldLoadImg is true; otherwise the
				// placeholder is set so a reused view drops an old picture.
				if(shouldLoadImg){
					if (feed.typeData.images.get(0) != null) {
						ImageWorkFactory.getResizeFetcher().loadImage(
								feed.typeData.images.get(0).url,
								ivThumbnail, R.drawable.info_ph_s);
					}
				}
				else {
					ImageWorkFactory.getResizeFetcher().setImageResource(
							ivThumbnail, R.drawable.info_ph_s);
				}
				// Image items show no operation icon, unlike the audio and video cases.
				ivThumbnail.setScaleType(ImageView.ScaleType.FIT_START);
				imgContainer.setVisibility(View.VISIBLE);
				ivThumbnail.setVisibility(View.VISIBLE);
				ivOperation.setVisibility(View.GONE);
				break;
			case 3: // audio
				ivOperation.setImageResource(R.drawable.feed_audio_icon);
				ivThumbnail.setImageResource(R.drawable.audio_placeholder);
				ivThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgContainer.setVisibility(View.VISIBLE);
				ivThumbnail.setVisibility(View.VISIBLE);
				ivOperation.setVisibility(View.VISIBLE);
				break;
			case 8: // video
				// Video keeps whatever thumbnail is already in ivThumbnail and only overlays the
				// play icon.
				ImageWorkFactory.getFetcher().setImageResource(ivOperation, R.drawable.video_play);
				ivThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imgContainer.setVisibility(View.VISIBLE);
				ivThumbnail.setVisibility(View.VISIBLE);
				ivOperation.setVisibility(View.VISIBLE);
				break;
			// Any other type hides the whole image area.
			default:
				imgContainer.setVisibility(View.GONE);
				ivThumbnail.setVisibility(View.GONE);
				ivOperation.setVisibility(View.GONE);
				break;
		}
	}
	
	
	public GroupMedia(Context context ) {
		super(context);
	}

	public GroupMedia(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void picClicked(View view) {
		// Only image feeds react to a picture tap; the full image list is passed with a start
		// index of 0.
		if (callback != null) {
			GroupFeed feed = (GroupFeed) curFeed;
			switch(feed.type){
				case 1:
					callback.onClickListener(view, 9, feed.typeData.images, 0, null);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * The flag is stored on the GroupFeed itself, so it stays with the data object when the view
	 * is reused.
	 */
	@Override
	protected void setFlag(int flag) {
		GroupFeed feed = (GroupFeed)curFeed;
		feed.flag = flag ;
	}
	
	@Override
	protected int getFlag() {
		GroupFeed feed = (GroupFeed)curFeed;
		return feed.flag;
	}
	
	@Override
	protected void browse(View v) {
		// Hands the whole current feed to the callback, or does nothing when no callback is set.
		if (callback != null) {
			callback.onClickListener(v,
					7, curFeed, null, null);
		}
	}
}
