/*
 * A list screen of actions, praises and comments, on group feeds, paged from the group API in
 * pages of 20. Once the activity exists it styles the list and starts a pull-down refresh.
 * loadNormal reuses loadMore with a null max id, and each result goes to the base list's
 * onLoadSucessfully or onLoadFailed. FeedMsgAdapter inflates rows and binds each one through a
 * Holder kept in the view tag. The Holder shows who acted and when, either a thumbnail or the text
 * of the target feed, and an embedded ActionTextPic that shows a praise icon or the comment text.
 * clearFeedMessage clears all entries on the server and then empties the adapter, with a loading
 * dialog shown while the request runs.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.feed.TextMedia;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupFeedAction;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

/**
 * 群组动态消息列表
 * 
 */
public class FragGroupFeedMsg extends FragBaseList<String, GroupFeedAction, ListView>
{
	private FeedMsgAdapter msgAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view.setBackgroundResource(R.color.bg_app_common);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The list draws its own 1px line dividers, with none around headers or footers.
		internalView.setHeaderDividersEnabled(false);
		internalView.setFooterDividersEnabled(false);
		internalView.setDivider(getResources().getDrawable(R.drawable.line_divider));
		internalView.setDividerHeight(1);
		pullProxy.setBackGround(R.color.bg_app_common);
		// Starts the first load through the pull-to-refresh proxy instead of calling loadNormal
		// directly.
		pullProxy.pullDownToRefresh();
	}

	@Override
	public void loadNormal()
	{
		// The first page goes through the same paging path, with a null maxId.
		loadMore(null);
	}

	@Override
	public void loadMore(String maxId)
	{
		// 20 items per page. Both callbacks hand the page or the failure straight to the base list
		// handlers.
		ZHBlogEngineFactory.getGroupApi().getFeedMsg(20, null, maxId, new TaskCallback<ZHPageData<String, GroupFeedAction>, Failture, Object>()
		{
			@Override
			public void onSuccess(ZHPageData<String, GroupFeedAction> content)
			{
				onLoadSucessfully(content);
			}

			@Override
			public void onFailure(Failture failture)
			{
				onLoadFailed(failture);
			}
		});
	}

	/**
	 * Needs an attached activity, because getActivity() is used without a check before the
	 * request. Dialog id 1 is built by the activity's onCreateDialog. Both callbacks remove it
	 * only if the fragment is still attached.
	 */
	public void clearFeedMessage()
	{
		// 1: loading dialog
		getActivity().showDialog(1);

		ZHBlogEngineFactory.getGroupApi().clearFeedMsg(new TaskCallback<Object, Failture, Object>()
		{
			@Override
			public void onSuccess(Object content)
			{
				// The fragment may have detached while the request ran. The adapter is still
				// emptied on success either way.
				if (getActivity() != null)
				{
					getActivity().removeDialog(1);
				}
				msgAdapter.clearItems();
			}

			@Override
			public void onFailure(Failture failture)
			{
				// If the fragment has detached, a failure is dropped without showing a warning.
				if (getActivity() == null)
				{
					return;
				}
				getActivity().removeDialog(1);
				DialogUtil.showWarningError(getActivity(), failture);
			}
		});
	}

	@Override
	protected BaseListAdapter<GroupFeedAction> adapterToDisplay(AbsListView view)
	{
		// Kept in a field so clearFeedMessage can empty it later.
		msgAdapter = new FeedMsgAdapter(getActivity(), handler, view);
		return msgAdapter;
	}

	static class FeedMsgAdapter extends BaseListAdapter<GroupFeedAction>
	{
		private final Context context;

		public FeedMsgAdapter(Context context, Handler dataHandler, AbsListView listView)
		{
			super(dataHandler, listView);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row gets a Holder in its tag, and a reused row reuses that Holder. Per-row
			// setup, such as adding ActionTextPic, therefore runs once per row view.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.feed_msg_item, null);
				Holder holder = new Holder(context, convertView);
				convertView.setTag(holder);
			}
			GroupFeedAction feedAction = getItem(position);

			Holder holder = (Holder) convertView.getTag();
			// Always passes true here, so remote thumbnail and avatar images are requested on
			// every bind.
			holder.fill(feedAction, true);
			return convertView;
		}

		@Override
		protected void recycleView(View view)
		{
			// Only views tagged with a Holder release their bitmaps; any other view is ignored.
			Object object = view.getTag();
			if (object instanceof Holder)
			{
				((Holder) object).recycle();
			}
		}
	}

	static class Holder implements View.OnClickListener
	{
		ImageView ivFeed;
		TextView tvFeed;
		ImageView ivAvatar;
		TextView tvName;
		TextView tvTime;
		ActionTextPic textPic;

		private final Context context;
		private ZHNewUser user;
		private GroupFeed feed;

		Holder(Context context, View convertView)
		{
			this.context = context;
			ivFeed = (ImageView) convertView.findViewById(R.id.iv_fm_feed);
			tvFeed = (TextView) convertView.findViewById(R.id.tv_fm_feed);
			ivAvatar = (ImageView) convertView.findViewById(R.id.iv_fm_avatar);
			tvName = (TextView) convertView.findViewById(R.id.tv_fm_name);
			tvTime = (TextView) convertView.findViewById(R.id.tv_fm_time);

			LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_fm_mid);
			textPic = new ActionTextPic(convertView.getContext());
			// Index 1 puts the action view right after the first child of the middle column in the
			// inflated layout.
			ll.addView(textPic, 1);

			tvName.setOnClickListener(this);
			ivAvatar.setOnClickListener(this);
			textPic.setOnClickListener(this);
			convertView.setOnClickListener(this);
			ViewGroup.LayoutParams param = ivFeed.getLayoutParams();
			// Sets the height to a third of screen width minus 50dp. For example, 1080px wide at
			// density 3 gives (1080 - 150) / 3 = 310px. The params object is changed in place and
			// takes effect at the next layout.
			param.height = (DensityUtil.getWidth() - DensityUtil.dip2px(50)) / 3;
		}

		void fill(GroupFeedAction feedAction, boolean shouldLoadImg)
		{
			// type 0: praise, otherwise comment
			if (feedAction.type == 0)
			{
				user = feedAction.praise.user;
				// ctime is in seconds and is scaled to milliseconds as a long, because any ctime
				// above about 2,147,483 would overflow an int once multiplied by 1000.
				tvTime.setText(StringUtil.convertFrom(feedAction.praise.ctime * 1000L));
			}
			else
			{
				user = feedAction.comment.user;
				tvTime.setText(StringUtil.convertFrom(feedAction.comment.ctime * 1000L));
			}

			feed = feedAction.feed;

			// feed type 0 is text only
			if (feedAction.feed.type != 0)
			{
				if (shouldLoadImg)
				{
					// Any non-text feed shows its first image, so images must not be empty: get(0)
					// throws on an empty list.
					ImageWorkFactory.getFetcher().loadImage(feedAction.feed.typeData.images.get(0).url, ivFeed, R.drawable.avatar_group, false);
				}
				else
				{
					ImageWorkFactory.getFetcher().setImageResource(ivFeed, R.drawable.avatar_group);
				}
				tvFeed.setVisibility(View.GONE);
				ivFeed.setVisibility(View.VISIBLE);
			}
			else
			{
				// Text-only feeds show their content in place of the thumbnail.
				tvFeed.setText(feed.content);
				tvFeed.setVisibility(View.VISIBLE);
				ivFeed.setVisibility(View.GONE);
			}

			if (shouldLoadImg)
			{
				// Avatars load through the circular fetcher, with the same placeholder used when
				// loading is skipped.
				ImageWorkFactory.getCircleFetcher().loadImage(user.avatarUrl, ivAvatar, R.drawable.avatar_group, false);
			}
			else
			{
				ImageWorkFactory.getCircleFetcher().setImageResource(ivAvatar, R.drawable.avatar_group);
			}

			tvName.setText(user.name);

			// Delegates the praise-or-comment part of the row to the embedded ActionTextPic.
			textPic.fill(feedAction, false, false);
		}

		@Override
		public void onClick(View v)
		{
			if (context != null)
			{
				switch (v.getId())
				{
				case R.id.tv_fm_name:
				case R.id.iv_fm_avatar:
					// A tap on the name or avatar opens the acting user's profile. Any other
					// registered view, the row or the action view, opens the feed detail with the
					// feed under the key group_feed.
					IMUIUtils.launchUserDetail(context, user.uid);
					break;
				default:
					Intent intent = new Intent(context, GroupFeedDetail.class);
					intent.putExtra("group_feed", feed);
					context.startActivity(intent);
					break;
				}
			}
		}

		void recycle()
		{
			// Frees the bitmaps only; the text views keep their values until the next fill.
			ivFeed.setImageBitmap(null);
			ivAvatar.setImageBitmap(null);
		}
	}

	/**
	 * A TextMedia that shows only a praise icon or a comment's text, with the title and overlay
	 * hidden and the thumbnail sized to its icon.
	 */
	static class ActionTextPic extends TextMedia
	{
		private final Context context;

		public ActionTextPic(Context context)
		{
			super(context);
			this.context = context;
			// The praise icon is set once here; fill only switches its visibility.
			ivThumbnail.setImageResource(R.drawable.group_feed_praise);
		}

		@Override
		protected void initView(Context context)
		{
			super.initView(context);

			RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivThumbnail.getLayoutParams();
			// Replaces TextMedia's fixed IMG_LENGTH height, so the thumbnail wraps the small
			// praise icon.
			ivParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			ivParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			tvTitle.setVisibility(View.GONE);
			ivOperation.setVisibility(View.GONE);
		}

		@Override
		public void fill(Object obj, boolean isVisible, boolean justVisual)
		{
			super.fill(obj, isVisible, justVisual);

			GroupFeedAction feedAction = (GroupFeedAction) obj;

			// Type 0 or below is treated as a praise: content is cleared, the text is hidden and
			// the icon is shown. Any other type shows the comment text, so comment must be
			// non-null.
			if (feedAction.type <= 0)
			{
				content = null;
				tvContent.setVisibility(View.GONE);
				ivThumbnail.setVisibility(View.VISIBLE);
			}
			else
			{
				this.setContent(feedAction.comment.comment);
				ivThumbnail.setVisibility(View.GONE);
			}
		}

		@Override
		protected void setFlag(int flag)
		{
		}

		@Override
		protected int getFlag()
		{
			return 0;
		}

		@Override
		protected void browse(View v)
		{
			// curFeed is set by fill, so browse must not run before the cell is bound. It opens
			// the same detail screen as a tap on the row's Holder.
			GroupFeedAction feedAction = (GroupFeedAction) curFeed;
			Intent intent = new Intent(context, GroupFeedDetail.class);
			intent.putExtra("group_feed", feedAction.feed);
			context.startActivity(intent);
		}

		@Override
		protected void picClicked(View view)
		{
		}
	}
}
