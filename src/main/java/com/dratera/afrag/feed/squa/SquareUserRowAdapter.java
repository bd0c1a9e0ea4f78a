package com.dratera.afrag.feed.squa;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.user.User;
import com.dratera.android.util.FeedCommentLinkMovementMethod;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.FeedTextClickedListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.CircleImageView;

/**
 * Rows of a square (info) feed's list that show a user's avatar and name, a time and a text, each
 * list with a row layout of its own.
 * A tap on the avatar opens the user (callback type 1); a link in the name or text goes to the
 * callback as type 14. The row itself is left to the list (its context menu).
 */
abstract class SquareUserRowAdapter<T> extends BaseListAdapter<T> implements
		View.OnClickListener, FeedTextClickedListener {

	private final OnSquareFeedCallback callback;
	private final int layout;
	private final int[] ids;

	/** ids: the row's avatar, name, time and text. */
	SquareUserRowAdapter(Handler handler, AbsListView listView, OnSquareFeedCallback callback,
			int layout, int... ids) {
		super(handler, listView, null);
		this.callback = callback;
		this.layout = layout;
		this.ids = ids;
	}

	abstract User user(T item);

	/** The name line, as shown. */
	abstract CharSequence name(T item);

	/** In seconds. */
	abstract long time(T item);

	/** The text, as html. */
	abstract String text(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			convertView = inflater.inflate(layout, null);
			Holder holder = new Holder();
			holder.ivAvatar = (CircleImageView) convertView.findViewById(ids[0]);
			holder.tvName = (TextView) convertView.findViewById(ids[1]);
			holder.tvTime = (TextView) convertView.findViewById(ids[2]);
			holder.tvContent = (TextView) convertView.findViewById(ids[3]);
			holder.ivAvatar.setOnClickListener(this);
			holder.tvName.setMovementMethod(FeedCommentLinkMovementMethod.getInstance());
			holder.tvContent.setMovementMethod(FeedCommentLinkMovementMethod.getInstance());
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		T item = getItem(position);
		if (item != null) {
			User user = user(item);
			String avatar = user == null ? null : user.url;
			if (!StringUtil.isNullOrEmpty(avatar) && shouldLoadImg(avatar)) {
				ImageWorkFactory.getCircleFetcher().loadImage(avatar, holder.ivAvatar,
						R.drawable.defaultavatar100);
			} else {
				ImageWorkFactory.getCircleFetcher().setImageResource(holder.ivAvatar,
						R.drawable.defaultavatar100);
			}
			holder.ivAvatar.setTag(user);
			holder.tvName.setText(name(item));
			holder.tvTime.setText(StringUtil.getTimeString(time(item) * 1000L));
			holder.tvContent.setText(FeedHelper.fromHtml(text(item), this));
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object user = v.getTag();
		if (callback != null && user instanceof User) {
			callback.onClickListener(v, 1, user, null, null);
		}
	}

	@Override
	public void onTextClicked(String tag, Object data) {
		if (callback != null) {
			callback.onClickListener(null, 14, tag, data, null);
		}
	}

	@Override
	protected void recycleView(View view) {
		Object tag = view.getTag();
		if (tag instanceof Holder) {
			((Holder) tag).ivAvatar.setImageBitmap(null);
		}
	}

	private static final class Holder {
		CircleImageView ivAvatar;
		TextView tvName;
		TextView tvTime;
		TextView tvContent;
	}
}
