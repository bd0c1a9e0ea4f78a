/*
 * Binds a group feed to the multi-picture row inherited from TextMultiPic. fill lets the parent
 * bind first, then hides the title, shows or hides the text, and draws up to eight thumbnails. The
 * overrides read and write the GroupFeed held in curFeed, so they assume fill was last given a
 * GroupFeed.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.TextMultiPic;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.ZHImPicData;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class GroupMultiPic extends TextMultiPic {

	public GroupMultiPic(Context context) {
		super(context);
	}

	public GroupMultiPic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void fill(Object obj, boolean isForward, boolean bLoadImg) {
		super.fill(obj, isForward, bLoadImg);

		this.tvTitle.setVisibility(View.GONE);

		GroupFeed feed = (GroupFeed) obj;

		if (StringUtil.isNullOrEmpty(feed.content)) {
			this.tvContent.setVisibility(View.GONE);
		} else {
			this.setContent(feed.content);
		}

		ArrayList<ZHImPicData> list = feed.typeData.images;
		if (list != null && list.size() > 0) {
			// Caps the thumbnails at eight: 11 images draw 8, and 3 images draw 3.
			int drawCount = 8 >= list.size() ? list.size() : 8;
			this.imgMulti.setVisibleCount(drawCount);
			for (int i = 0; i < drawCount; i++) {
				ImageView imgView = this.imgMulti.getVisibleAt(i);
				imgView.setId(ids[i]);
				String url = feed.typeData.images.get(i).url;

				// Without bLoadImg each slot gets only the placeholder, so no url is fetched.
				if (bLoadImg) {
					ImageWorkFactory.getFetcher().loadImage(url, imgView,
							R.drawable.info_ph_s);
				} else {
					ImageWorkFactory.getFetcher().setImageResource(imgView,
							R.drawable.info_ph_s);
				}
			}
		} else {
			// A null or empty image list hides the whole grid.
			this.imgMulti.setVisibility(View.GONE);
		}
	}

	@Override
	protected ArrayList<ZHPicture> getImgs() {
		GroupFeed feed = (GroupFeed) this.curFeed;
		return feed.typeData.getPicArray();
	}

	@Override
	protected void browse(View clickedImg) {
		// Forwards code 7, which OnGroupFeedCallback handles by opening the detail screen for a
		// feed with a positive id.
		if (callback != null) {
			callback.onClickListener(clickedImg, 7, curFeed, null, null);
		}
	}

	@Override
	protected void setFlag(int flag) {
		GroupFeed feed = (GroupFeed) this.curFeed;
		feed.flag = flag;
	}

	@Override
	protected int getFlag() {
		GroupFeed feed = (GroupFeed) this.curFeed;
		return feed.flag;
	}
}
