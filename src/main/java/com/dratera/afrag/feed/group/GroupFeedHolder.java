/*
 * Binds one GroupFeed to a feed row. The constructor looks up the action views and routes their
 * clicks to this holder. fill writes the author, profile, time, counts, praise state, nested
 * content and comment strip. Clicks are dispatched by view id: delete and resend go to the post
 * manager, the group link opens the join-group screen, and anything else goes to the parent.
 * Praise taps change the feed in place and redraw once the animation ends. Rows are reused, so
 * fill sets each toggled state both on and off on every call.
 */
package com.dratera.afrag.feed.group;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.FeedHolder;
import com.dratera.afrag.feed.IconTextView;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.datacache.PostFeedMgr;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

public class GroupFeedHolder extends FeedHolder {

	public TextView tvDelete;
	public TextView tvResend;
	public TextView tvGroup;
	public TextView tvApprove;
	public boolean showGroupLink;

	public GroupFeedHolder(View view, OnCallBack callback,
			OnCallBack textCallback, boolean showGroupLink) {
		super(view, callback, textCallback);
		this.showGroupLink = showGroupLink;
		// The row layout must contain the praise, delete and resend views, since they are
		// dereferenced right away.
		tvPraise = (IconTextView) view.findViewById(R.id.feed_tv_praise);
		tvPraise.tv.setTextColor(tvPraise.getContext().getResources().getColor(R.color.gray));
		
		tvApprove = (TextView) view.findViewById(R.id.feed_tv_approve);
		
		tvDelete = (TextView) view.findViewById(R.id.feed_tv_delete);

		tvResend = (TextView) view.findViewById(R.id.feed_tv_resend);
		
		tvGroup = (TextView) view.findViewById(R.id.feed_tv_group);
		
		tvDelete.setText("删除");
		tvResend.setText("重新发送");

		if (tvPraise != null) {
			tvPraise.setVisibility(View.VISIBLE);
			tvPraise.setOnClickListener(this);
		}

		if (tvDelete != null) {
			tvDelete.setOnClickListener(this);
		}
		
		if (tvResend != null) {
			tvResend.setOnClickListener(this);
		}

		if (tvGroup != null) {
			tvGroup.setOnClickListener(this);
		}
	}

	@Override
	public void fill(Object detail, boolean sameMap) {
		// detail must be a GroupFeed with a non-null user, since both are used without checks.
		super.fill(detail, sameMap);
		GroupFeed feed = (GroupFeed) detail;

        // The avatar is fetched only when sameMap is true and a URL exists. Otherwise the default
        // avatar is set, which also replaces any image left over from a reused row.
        if (sameMap && !StringUtil.isNullOrEmpty(feed.user.avatarUrl)) {
            ImageWorkFactory.getCircleFetcher().loadImage(feed.user.avatarUrl,
                    ivIcon, R.drawable.defaultavatar100);
        } else {
            ImageWorkFactory.getCircleFetcher().setImageResource(ivIcon,
                    R.drawable.defaultavatar100);
        }


		tvName.setText(feed.user.name);

		tvApprove.setText(feed.user.profile);

		// ctime is multiplied in long arithmetic, so a value of 3,000,000 becomes 3,000,000,000,
		// past the int limit, without overflow.
		tvTime.setText(StringUtil.convertFrom(feed.ctime * 1000L));

		tvTrancomment.setText(getText(" ", feed.commentCount));

		if (tvPraise != null) {
			tvPraise.setText(getText(" ", feed.praiseCount));
		}
		if (tvPraise != null) {
			if (feed.isPraised) {
				tvPraise.setSelected(true);
			} else {
				tvPraise.setSelected(false);
			}
		}

        // Enabled only for feeds marked isCommented, and set again on every fill because rows are
        // reused.
        if (feed.isCommented) {
            tvTrancomment.setEnabled(true);
        } else {
            tvTrancomment.setEnabled(false);
        }

		listener.fill(feed, false, sameMap);


		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				DensityUtil.sp2px(15), DensityUtil.sp2px(15));

		params1.leftMargin = params1.rightMargin = DensityUtil.dip2px(5);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				DensityUtil.sp2px(15), DensityUtil.sp2px(15));
		params3.leftMargin = DensityUtil.dip2px(5);

		// The nested root is filled for every feed type except 4.
		if (listenerRoot != null && feed.type != 4) {
			listenerRoot.fill(feed, true, sameMap);
		}
		if (listenerCommentList != null) {
			listenerCommentList.fill(feed, false, sameMap);
		}

		// 20: posting failed, offer delete and resend
		if (feed.postStatus == 20) {
			tvDelete.setVisibility(View.VISIBLE);
			tvResend.setVisibility(View.VISIBLE);
		} else {
			tvDelete.setVisibility(View.GONE);
			tvResend.setVisibility(View.GONE);
		}
		if(tvGroup != null) {
			if (showGroupLink) {
				tvGroup.setVisibility(View.VISIBLE);
				// The blue span starts at 3, just past the two-character prefix and its space, so
				// only the group name is colored.
				String groupContent = String.format("来自 %s", feed.group.name);
				SpannableStringBuilder style = new SpannableStringBuilder(groupContent);
				style.setSpan(new ForegroundColorSpan(DrateRaApplication.APP_RESOURCE.getColor(R.color.blue_txt)),3,style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvGroup.setText(style);
			} else {
				tvGroup.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void praiseClicked(View v) {
		// The local state is toggled after the parent handler runs. For example, an unpraised feed
		// with 5 praises becomes praised with 6, and a second tap returns it to 5.
		super.praiseClicked(v);
		GroupFeed feed = (GroupFeed) curFeed;
		feed.isPraised = !feed.isPraised;
		if (feed.isPraised) {
			feed.praiseCount++;
		} else {
			feed.praiseCount--;
		}
		
		tvPraise.doAnim(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// Redraws from curFeed once the animation ends, with sameMap true so the avatar
				// loads again from its URL.
				fill(curFeed, true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}});
	}

	@Override
	public void onClick(View v) {
		GroupFeed feed = (GroupFeed) curFeed;
		switch (v.getId()) {
		case R.id.feed_tv_delete:
			  PostFeedMgr.Instance().deleteByToken(feed.postToken);
			break;
		case R.id.feed_tv_resend:
			PostFeedMgr.Instance().startByToken(v.getContext(), feed.postToken);
			// Both buttons hide as soon as resending starts, and the next fill shows them again
			// only if postStatus is still 20.
			tvDelete.setVisibility(View.GONE);
			tvResend.setVisibility(View.GONE);
			break;
		case R.id.feed_tv_group:
			IMUIUtils.launchJoinGroup(v.getContext(), feed.group.id, 2);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void userClicked(View view) {
		if (callback != null) {
			GroupFeed feed = (GroupFeed) curFeed;
			// 1: click on the user
			callback.onClickListener(view, 1, feed.user,
					null, null);
		}
	}

	@Override
	protected void browse(View v) {
		GroupFeed feed = (GroupFeed) curFeed;
		// A feed with an id of zero or below produces no callback.
		if (callback != null && feed.id > 0) {
			// 7: open the feed
			callback.onClickListener(v, 7, feed,
					null, null);
		}
	}

}
