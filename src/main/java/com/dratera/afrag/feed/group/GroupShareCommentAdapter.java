/*
 * Renders a group feed's comments as list rows and routes taps on them. The avatar opens that
 * user's profile, and other taps on the row, title or body open the row's context menu. Link taps
 * in the title or body go to the callback as code 14. ignoreClickTime ties the two paths together:
 * a link tap stamps it, and the plain click handler checks it before showing the menu.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.util.FeedCommentLinkMovementMethod;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.FeedTextClickedListener;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.view.CircleImageView;

class GroupShareCommentAdapter extends BaseListAdapter<GroupComment> implements
		View.OnClickListener, FeedTextClickedListener {

	private final OnGroupFeedCallback callback;
	private final Context context;

	// 这是一个hack
	// 点击评论条目的时候会弹出一个上下文菜单
	// 当在评论条目中点击用户的时候（例如在这个手机上查看自己发的评论），
	// 默认情况下会弹出个人信息界面和上下文菜单，这种体验很差，所以在这里用的这个hack
	// 方法在点击超链接的1s钟之内，点击按照的时候不弹出上下文菜单，在1秒钟后，才会弹出
	// 上下文菜单
	private long ignoreClickTime = -1;

	public GroupShareCommentAdapter(Context context, Handler handler,
			AbsListView lv, OnGroupFeedCallback callback) {
		super(handler, lv, null);
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_group_share_comment_avatar:
			// The tag is the commenter's uid, set in getView. A view without one does nothing.
			Long userId = (Long) v.getTag();
			if (userId == null) {
				break;
			}
			long uid = userId;
			IMUIUtils.jumpDratera(this.context, uid);
			break;
		default:
			// While ignoreClickTime holds its start value of -1, the menu always shows. After a
			// link tap at 5000 ms it stays hidden until the clock reaches 6000 ms.
			if (System.currentTimeMillis() >= this.ignoreClickTime) {
				v.showContextMenu();
			}
			break;
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		int count = 0;
		if (data != null) {
			count = data.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled view only when it carries this adapter's Holder; anything else is
		// inflated fresh.
		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			convertView = inflater.inflate(
					com.zenlato.app.R.layout.group_share_comment_item, null);
			Holder holder = new Holder();
			holder.ivAvatar = (CircleImageView) convertView
					.findViewById(com.zenlato.app.R.id.iv_group_share_comment_avatar);
			holder.tvTitle = (TextView) convertView
					.findViewById(com.zenlato.app.R.id.tv_group_share_comment_title);
			holder.tvTime = (TextView) convertView
					.findViewById(com.zenlato.app.R.id.tv_group_share_comment_time);
			holder.tvContent = (TextView) convertView
					.findViewById(com.zenlato.app.R.id.tv_group_share_comment_content);

			// Listeners and movement methods are attached once, at creation, and stay in place
			// when the row is reused.
			holder.ivAvatar.setOnClickListener(this);

			convertView.setTag(holder);

			convertView.setOnClickListener(this);
			holder.tvTitle.setOnClickListener(this);
			holder.tvTitle
					.setMovementMethod(FeedCommentLinkMovementMethod
							.getInstance());
			holder.tvContent.setOnClickListener(this);
			holder.tvContent
					.setMovementMethod(FeedCommentLinkMovementMethod
							.getInstance());
		}

		Holder holder = (Holder) convertView.getTag();
		GroupComment item = getItem(position);
		// A null item leaves whatever the reused row showed before.
		if (item != null) {
			if (shouldLoadImg(item.user.avatarUrl)) {
				ImageWorkFactory.getCircleFetcher().loadImage(
						item.user.avatarUrl, holder.ivAvatar,
						R.drawable.defaultavatar100);
			} else {
				ImageWorkFactory.getCircleFetcher().setImageResource(
						holder.ivAvatar, R.drawable.defaultavatar100);
			}

			holder.ivAvatar.setTag(item.user.uid);
			// The adapter itself is passed to fromHtml; it is the FeedTextClickedListener whose
			// onTextClicked handles link taps.
			holder.tvTitle.setText(FeedHelper.fromHtml(
					item.userWithReplyInfo(), this));
			holder.tvTime.setText(item.getTime());
			holder.tvContent.setText(FeedHelper.fromHtml(item.comment, this));
		}

		return convertView;
	}

	@Override
	protected void recycleView(View view) {
		Holder holder = (Holder) view.getTag();
		if (holder != null) {
			// Clears the avatar image. A view without a Holder is left alone.
			holder.ivAvatar.setImageBitmap(null);
		}
	}

	@Override
	public void onTextClicked(String tag, Object data) {
		// Opens the one-second window in which onClick skips the context menu.
		this.ignoreClickTime = System.currentTimeMillis() + 1000;

		if (this.callback != null) {
			// The trailing null is the handler's third argument, so a "_link" tap from a comment
			// opens the page without a feed id.
			this.callback.onClickListener(null, 14, tag, data, null);
		}
	}

	private final class Holder {
		CircleImageView ivAvatar;
		TextView tvTitle;
		TextView tvTime;
		TextView tvContent;
	}
}
