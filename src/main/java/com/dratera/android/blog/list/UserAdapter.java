/*
 * Renders each ZHUser as a recommend_user_item row with an avatar, a bold name and the user's
 * approve text. Views are looked up once per inflated row and kept in a tagged holder. The avatar
 * is fetched through ImageWorkFactory, with placeholder type 0 shown meanwhile.
 */
package com.dratera.android.blog.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.util.PlaceHolderUtil;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

public class UserAdapter extends BaseListAdapter<ZHUser> {

	public UserAdapter(Context context, Handler handler,
			AbsListView absListView, List<ZHUser> dataList) {
		super(handler, absListView, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Lookups and the bold setting happen only when a row is first inflated. Reused rows get
		// their holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_user_item, null);
			Holder holder = new Holder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.recommend_user_icon);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.recommend_user_title);
			holder.tvTitle.getPaint().setFakeBoldText(true);
			holder.tvDesc = (TextView) convertView
					.findViewById(R.id.recommend_user_desc);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();

		ZHUser user = this.getItem(position);
		// Loads the avatar asynchronously into this row's image view, showing placeholder type 0
		// meanwhile.
		ImageWorkFactory.getFetcher().loadImage(user.profileImageUrlB,
				holder.image, PlaceHolderUtil.getPlaceHolderByType(0));
		holder.tvTitle.setText(user.name);
		holder.tvDesc.setText(user.approve);

		return convertView;
	}

	private final class Holder {
		protected ImageView image;
		protected TextView tvTitle;
		protected TextView tvDesc;
	}

	@Override
	protected void recycleView(View convertView) {

	}
}
