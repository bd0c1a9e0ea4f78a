/*
 * Binds each Gold entry to a list row that shows the giver's circular avatar, name, formatted time
 * and a gold text. When the base adapter recycles a row, the avatar bitmap is cleared. Each row
 * keeps its child views in a Holder stored as the row's tag. The avatar's tag holds the user id,
 * which its click listener reads to open that user's detail page.
 */
package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.Gold;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.CircleImageView;

public class SquareAdapterGold extends BaseListAdapter<Gold> {
	
	private final Context context;

	public SquareAdapterGold(Context context, Handler handler,
			AbsListView mListView) {
		super(handler, mListView, null);
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder vh = null;
		// A convertView whose tag is not a Holder is inflated again instead of reused, so the cast
		// below always finds a Holder.
		if (view == null || !(view.getTag() instanceof Holder)) {
			view = inflater.inflate(R.layout.info_golds_list_item, null);
			vh = new Holder();
			vh.image = (CircleImageView) view
					.findViewById(R.id.info_interact_golds_logo);
			vh.tvUserName = (TextView) view
					.findViewById(R.id.info_interact_golds_user_name);
			vh.tvTime = (TextView) view
					.findViewById(R.id.info_interact_golds_time);
			vh.tvContent = (TextView) view
					.findViewById(R.id.info_interact_golds_content);
			view.setTag(vh);
		}

		vh = (Holder) view.getTag();

		Gold gold = getItem(position);
		// When the base adapter says images should not load now, the default avatar is set
		// directly and no URL is fetched.
		if (shouldLoadImg(gold.user.url)) {
			ImageWorkFactory.getCircleFetcher().loadImage(gold.user.url,
					vh.image, R.drawable.defaultavatar100);
		} else {
			ImageWorkFactory.getCircleFetcher().setImageResource(vh.image,
					R.drawable.defaultavatar100);
		}
		// The uid is put on the view so the listener can read it back from the tag, and the cast
		// in onClick expects a boxed Long there.
		vh.image.setTag(gold.user.uid);
		vh.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long uid = (Long) v.getTag();
               IMUIUtils.launchUserDetail(context, uid);
			}
		});
		// The long literal makes the product long, so a ctime of 90 is passed as 90000 without int
		// overflow.
		vh.tvTime.setText(StringUtil.getTimeString(gold.ctime * 1000l));
		vh.tvUserName.setText(gold.user.name);
		vh.tvContent.setText("加金:" + gold.data);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dratera.lib.list.BaseListAdapter#recycleView(android.view.View)
	 */
	@Override
	protected void recycleView(View view) {
		Holder vh = (Holder) view.getTag();
		if (vh != null) {
			vh.image.setImageBitmap(null);
		}
	}

	private final class Holder {
		protected CircleImageView image;
		protected TextView tvUserName;
		protected TextView tvTime;
		protected TextView tvContent;
	}

}
