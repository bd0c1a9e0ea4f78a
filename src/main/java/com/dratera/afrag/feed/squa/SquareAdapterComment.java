package com.dratera.afrag.feed.squa;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.user.User;
import com.dratera.android.util.FeedCommentLinkMovementMethod;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.FeedTextClickedListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.CircleImageView;

/**
 * Comments of a square (info) feed: author avatar and name (with the replied user), time and text.
 * A tap on the avatar opens the author (callback type 1); a link in the text goes to the callback
 * as type 14. The row itself is left to the list (its context menu).
 */
public class SquareAdapterComment extends BaseListAdapter<SquareComment> implements
		View.OnClickListener, FeedTextClickedListener {

	private final Context context;
	private final OnSquareFeedCallback callback;

	public SquareAdapterComment(Context context, Handler handler, AbsListView listView,
			OnSquareFeedCallback callback) {
		super(handler, listView, null);
		this.context = context;
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			convertView = inflater.inflate(R.layout.info_comment_list_item, null);
			Holder holder = new Holder();
			holder.ivAvatar = (CircleImageView) convertView.findViewById(R.id.info_interact_comment_logo);
			holder.tvName = (TextView) convertView.findViewById(R.id.info_interact_comment_user_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.info_interact_comment_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.info_interact_comment_content);
			holder.ivAvatar.setOnClickListener(this);
			holder.tvName.setMovementMethod(FeedCommentLinkMovementMethod.getInstance());
			holder.tvContent.setMovementMethod(FeedCommentLinkMovementMethod.getInstance());
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		SquareComment item = getItem(position);
		if (item != null) {
			User user = item.user;
			String avatar = user == null ? null : user.url;
			if (!StringUtil.isNullOrEmpty(avatar) && shouldLoadImg(avatar)) {
				ImageWorkFactory.getCircleFetcher().loadImage(avatar, holder.ivAvatar,
						R.drawable.defaultavatar100);
			} else {
				ImageWorkFactory.getCircleFetcher().setImageResource(holder.ivAvatar,
						R.drawable.defaultavatar100);
			}
			holder.ivAvatar.setTag(user);
			holder.tvName.setText(FeedHelper.fromHtml(item.userWithReplyInfo(), this));
			// ctime is in seconds.
			holder.tvTime.setText(StringUtil.getTimeString(item.timestamp * 1000L));
			holder.tvContent.setText(FeedHelper.fromHtml(item.text, this));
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
