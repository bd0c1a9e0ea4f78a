/*
 * Shows a paged list of the visitors to one user's profile, for the user id passed under USER_KEY.
 * The base list activity drives loading: loadNormal fetches the first page with no cursor, and
 * loadMore passes the base's maxId cursor. Both hand the page, or the failure, back to
 * onLoadSucessfully or onLoadFailed. Rows are built by GuestAdapter, which caches each row's child
 * views in a Holder tag and clears the avatar when a row is recycled. Tapping a row opens that
 * visitor's user page.
 */
package com.dratera.afrag.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.dto.profile.Guest;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PlaceHolderUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.CircleImageView;

import java.util.List;

public class GuestsList extends
		BaseAbsListActivity<String, Guest, ListView> {

	public static final String USER_KEY = "user_id";
	private long uid;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// -1 is what an intent without the extra yields, so it marks a missing user id.
		this.uid = getIntent().getLongExtra(USER_KEY, -1);

		if (this.uid == -1) {
			finish();
		}
		super.onCreate(savedInstanceState);
		enableBackButton();
		setTitle("访客记录");

		this.pullProxy.setBackGround(R.color.list_bg);
		this.pullView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.feed_line_divider));
		// The divider height is given in dp and converted to pixels, so it looks alike across
		// screen densities.
		this.internalView.setDividerHeight(DensityUtil.dip2px(1.5f));

	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads when the user comes back from another screen, such as a visitor's page opened by
		// onItemClick, so the list is current.
		refreshList();
	}

	@Override
	protected void onItemClick(Guest item) {
		IMUIUtils.jumpDratera(this,item.user.uid);
	}

	@Override
	protected BaseListAdapter<Guest> adapterToDisplay(AbsListView view) {
		// Starts with null data; rows arrive later through the load callbacks.
		return new GuestAdapter(handler, view, null);
	}

	@Override
	public void loadMore(String maxId) {

		// Asks for the 20 guests that follow the cursor maxId; the String cursor type matches the
		// base's key type.
		ZHBlogEngineFactory.getDrateRaEngineAPI().getGuests(uid, 20, maxId,
				new TaskCallback<ZHPageData<String, Guest>, Failture, Object>() {

					@Override
					public void onSuccess(ZHPageData<String, Guest> content) {
						onLoadSucessfully(content);

					}

					@Override
					public void onFailure(Failture failture) {
						onLoadFailed(failture);

					}
				});

	}

	@Override
	public void loadNormal() {
		// First page: the same request as loadMore but with a null cursor, so it starts from the
		// beginning.
		ZHBlogEngineFactory.getDrateRaEngineAPI().getGuests(uid, 20, null,
				new TaskCallback<ZHPageData<String, Guest>, Failture, Object>() {

					@Override
					public void onSuccess(ZHPageData<String, Guest> content) {
						onLoadSucessfully(content);

					}

					@Override
					public void onFailure(Failture failture) {
						onLoadFailed(failture);

					}
				});

	}

	@Override
	protected String getGAName() {
		return "访客";
	}

	/**
	 * Caches a row's four child views so getView need not look them up on every bind; it is stored
	 * as the row view's tag.
	 */
	private final static class Holder {

		protected TextView tvTitle;
		protected TextView tvDesc;
		protected TextView tvTime;
		protected CircleImageView image;

		Holder(View convertView) {
			image = (CircleImageView) convertView.findViewById(R.id.recommend_user_icon);
			tvTitle = (TextView) convertView.findViewById(R.id.recommend_user_title);
			tvDesc = (TextView) convertView.findViewById(R.id.recommend_user_desc);
			tvTime = (TextView) convertView.findViewById(R.id.recommend_user_time);
			reset();
		}

		/**
		 * Clears the avatar so a recycled row doesn't show the previous guest's picture while the
		 * new one loads.
		 */
		void reset() {
			image.setImageBitmap(null);
		}

	}

	private final static class GuestAdapter extends
			BaseListAdapter<Guest> {

		public GuestAdapter(Handler handler, AbsListView listView,
				List<Guest> data) {
			super(handler, listView, data);
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			Guest guest = getItem(position);
			// Only a new row is inflated and given a Holder; a reused convertView already carries
			// one in its tag, which the cast below relies on.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.guest_item, null);
				Holder holder = new Holder(convertView);
				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();

			// Loads the avatar asynchronously into the circle view and shows placeholder type 0
			// until it arrives.
			ImageWorkFactory.getCircleFetcher().loadImage(guest.user.profileImageUrlB,
					holder.image,
					PlaceHolderUtil.getPlaceHolderByType(0));

			// The title is the visitor's name followed by a fixed phrase; the approve field fills
			// the description line.
			String temp = guest.user.name+"  看过了您的个人名片";
			holder.tvTitle.setText(temp);
			holder.tvDesc.setText(guest.user.approve);
			holder.tvTime.setText(guest.getVisitTime());

			return convertView;
		}

		@Override
		protected void recycleView(View view) {
			Holder holder = (Holder) view.getTag();
			holder.reset();
		}

	}
}
