/*
 * Shows one channel's feed as a pull-to-refresh list whose rows are either albums (type 2) or info
 * items (other types), fetched 20 at a time from the content API by channel id and cursor.
 * ChannelDetailAdapter binds each row and dims titles already marked read. Tapping a row marks it
 * read and opens the picture viewer or the info detail. After every successful page, infos is
 * rebuilt from the adapter's data so the detail screen receives all loaded info items. The host
 * activity must implement OnInfoListener, which gets category-label taps and first-page success.
 */
package com.dratera.afrag.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.list.base.ProxyUtil;
import com.dratera.android.datacache.InfoReadMgr;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.Tag;
import com.dratera.android.dto.ZHRes;
import com.dratera.android.dto.info.ZHInfo;
import com.dratera.android.dto.info.ZHRecommendPerson;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.media.image.PictureNewsActivity;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InfoListFragment extends FragBaseList<String, ZHRes, ListView>
		implements View.OnClickListener {
	/**
	 * Holds only the info objects of type 1 rows, in adapter order; resetInfos rebuilds it after
	 * each page, and it is passed to toDetail.
	 */
	private final ArrayList<ZHInfo> infos = new ArrayList<ZHInfo>();
	public ChannelDetailAdapter adapter;
	/**
	 * Channel id sent with every list request and appended to the cache key; assign it before
	 * onActivityCreated, which registers cacheKey() with KVCacheUtil.
	 */
	public int chid;

	private OnInfoListener infoListener;

	/**
	 * Callbacks the host activity must provide: category-label taps from list rows, and a notice
	 * with the channel id after a successful first-page load.
	 */
	public interface OnInfoListener {
		void onTagClicked(View v, Tag tag);

		void onLoadSuccess(int channelId);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Hosts that do not implement OnInfoListener are rejected at attach time, so later uses of
		// infoListener in onClick and loadNormal need no null check.
		if (activity instanceof OnInfoListener) {
			infoListener = (OnInfoListener) activity;
		} else {
			throw new UnsupportedOperationException(
					"must implements OnInfoClickListener");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ProxyUtil.configStyle2List(pullProxy);
		KVCacheUtil.addCacheKey(cacheKey());
		pullProxy.getInternalView().setVerticalScrollBarEnabled(false);
		pullProxy.getInternalView().setFastScrollEnabled(false);
	}

	@Override
	public void onItemClick(ZHRes t) {
		// Type 2 rows carry an album and open the picture viewer with its id and timestamp; type 1
		// rows carry an info and open its detail with the loaded infos list; any other type only
		// redraws.
		switch (t.type) {
		case 2:
			InfoReadMgr.readInfo(t.album.albumId);
			Intent intent = new Intent();
			intent.setClass(getActivity(), PictureNewsActivity.class);
			intent.putExtra("album_id", t.album.albumId);
			intent.putExtra("gallery_timestamp",
					t.album.timeStamp);
			startActivity(intent);
			break;

		case 1:
			InfoReadMgr.readInfo(t.info.id);
			t.info.toDetail(getActivity(), infos);
			break;
		}
		// Redraws the rows so the item just marked read can show in gray, if the adapter has read
		// status enabled.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_item_forward_type:
			Object tag = v.getTag();
			// Only category labels bound to an info row carry a Tag, set in getView; album rows
			// and recycled rows have none, so the tap is ignored.
			if (tag != null && tag instanceof Tag) {
				Tag forwardTag = (Tag) tag;
				infoListener.onTagClicked(v, forwardTag);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * For example, chid 3 gives the cacheKey() value followed by "header".
	 */
	protected String headerCacheKey() {
		return cacheKey() + "header";
	}

	/**
	 * This gives one cache entry per channel. For example, chid 3 gives
	 * "com.dratera.afrag.info.InfoListFragment3".
	 */
	@Override
	protected String cacheKey() {
		return getClass().getName() + chid;
	}

	/**
	 * Binds album and info rows into one shared row layout, choosing default images by channel and
	 * coloring titles by read state.
	 */
	public static class ChannelDetailAdapter extends
			BaseListAdapter<ZHRes> {

		/**
		 * 分类标签水平内边距
		 */
		private static final int PADDING_HOR = DensityUtil.dip2px(3);
		/**
		 * 分类标签垂直内边距
		 */
		private static final int PADDING_VER = DensityUtil.dip2px(2);

		/**
		 * 是否更新文章的可读状态，默认需要更新
		 */
		private boolean shouldUpdateReadStatus = true;

		private final Context mContext;
		private final View.OnClickListener clickListener;

		/**
		 * The click listener is attached to every category label; the fragment passes itself.
		 */
		public ChannelDetailAdapter(Context context, Handler handler,
				AbsListView listView, View.OnClickListener clickListener) {
			super(handler, listView, null);
			this.mContext = context;
			this.clickListener = clickListener;
		}

		public void setShouldUpdateReadStatus(boolean shouldUpdateStatus) {
			this.shouldUpdateReadStatus = shouldUpdateStatus;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Folds types into the two view-type slots: type 2 maps to 0 and every other type to
			// 1, keeping values below getViewTypeCount().
			ZHRes res = getItem(position);
			int type;
			switch (res.type) {
			case 2:
				type = 0;
				break;
			default:
				type = 1;
			}
			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Children are looked up once per inflated view; the Holder stored as its tag lets
			// reused views skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.info_item_new, null);
				Holder holder = new Holder();
				holder.top = convertView.findViewById(R.id.info_item_top);
				holder.ivCover = (ImageView) convertView
						.findViewById(R.id.info_item_cover);
				holder.tvTag = (TextView) convertView
						.findViewById(R.id.info_item_type);
				holder.tvTag.getPaint().setFakeBoldText(true);
				holder.ivUser = (CircleImageView) convertView
						.findViewById(R.id.info_item_user_icon);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.info_item_title);
				holder.tvRecommend = (TextView) convertView
						.findViewById(R.id.info_item_re);
				holder.tvRecommend.getPaint().setFakeBoldText(true);
				holder.tvText = (TextView) convertView
						.findViewById(R.id.info_item_text);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.info_item_time);
				holder.tvCategory = (TextView) convertView
						.findViewById(R.id.info_item_forward_type);
				holder.tvCategory.setOnClickListener(clickListener);
				convertView.setTag(holder);
			}
			final Holder holder = (Holder) convertView.getTag();
			final ZHRes item = getItem(position);
			holder.position = position;
			String url = null;
			int coverResDefault = 0;
			int iconResId = 0;

			if (item.type == 2) {
				url = item.album.coverUrl;
			} else {
				url = item.info.pic;
			}
			// Default images are looked up by name from the channel id: channel 7 asks for
			// drawables named plh_info_7 and info_cat_7, and getIdentifier returns 0 for a name
			// that does not exist.
			if (item.info != null && item.info.channel != null) {
				String resIdName = "plh_info_" + item.info.channel.id;
				coverResDefault = DrateRaApplication.APP_RESOURCE.getIdentifier(
						resIdName, "drawable",
						DrateRaApplication.APP_CONTEXT.getPackageName());
				String iconString = "info_cat_" + item.info.channel.id;
				iconResId = DrateRaApplication.APP_RESOURCE.getIdentifier(
						iconString, "drawable",
						DrateRaApplication.APP_CONTEXT.getPackageName());
			} else if (item.album != null) {
				coverResDefault = R.drawable.plh_info_10003;
				iconResId = R.drawable.info_cat_10003;
			}

			// A cover drawable that was not found, or an item with neither info channel nor album,
			// falls back to plh_info_2 and info_cat_2, replacing the icon id too even if it was
			// found.
			if (coverResDefault == 0) {
				coverResDefault = R.drawable.plh_info_2;
				iconResId = R.drawable.info_cat_2;
			}
			loadImg(url, holder.ivCover, coverResDefault);

			final Tag categoryTag = item.info == null ? null : item.info.channel;
			// Album rows always show a fixed label; info rows show their channel text and store
			// the channel Tag on the label for onClick; otherwise the label is hidden.
			if (item.album != null) {
				holder.tvCategory.setVisibility(View.VISIBLE);
				holder.tvCategory.setPadding(PADDING_HOR, PADDING_VER,
						PADDING_HOR, PADDING_VER);
				holder.tvCategory.setText("影像");
				holder.tvCategory.setCompoundDrawablesWithIntrinsicBounds(
						iconResId, 0, 0, 0);
			} else if (categoryTag != null
					&& !StringUtil.isNullOrEmpty(categoryTag.text)) {
				holder.tvCategory.setVisibility(View.VISIBLE);
				holder.tvCategory.setPadding(PADDING_HOR, PADDING_VER,
						PADDING_HOR, PADDING_VER);
				holder.tvCategory.setText(categoryTag.text);
				holder.tvCategory.setCompoundDrawablesWithIntrinsicBounds(
						iconResId, 0, 0, 0);
				holder.tvCategory.setTag(categoryTag);
			} else {
				holder.tvCategory.setVisibility(View.GONE);
			}

			Tag tag = item.info == null ? null : item.info.tag;

			// Three known tag texts pick their own background; any other non-empty text gets the
			// default one.
			if (tag != null && !StringUtil.isNullOrEmpty(tag.text)) {
				holder.tvTag.setVisibility(View.VISIBLE);
				if ("独家".equals(tag.text)) {
					holder.tvTag.setBackgroundResource(R.drawable.info_tag_dujia);
				} else if ("每周精选".equals(tag.text)) {
					holder.tvTag
							.setBackgroundResource(R.drawable.info_tag_jingxuan);
				} else if ("原创".equals(tag.text)) {
					holder.tvTag
							.setBackgroundResource(R.drawable.info_tag_yuanchuang);
				} else {
					holder.tvTag
							.setBackgroundResource(R.drawable.info_tag_default);
				}
				// Padding is applied after the background because setting a background resource
				// can replace a view's padding with the drawable's; these values are raw pixels,
				// unlike the dp-converted category padding.
				holder.tvTag.setPadding(31, 0, 15, 6);
				holder.tvTag.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				holder.tvTag.setText(tag.text);
			} else {
				holder.tvTag.setVisibility(View.GONE);
			}
			switch (item.type) {
			case 2:
				holder.top.setVisibility(View.GONE);
				holder.tvTitle.setText(item.album.albumTitle);
				// With read status turned off, titles stay black even for items already read.
				if (shouldUpdateReadStatus
						&& InfoReadMgr.hasRead(item.album.albumId)) {
					holder.tvTitle.setTextColor(Color.GRAY);
					holder.tvRecommend.setTextColor(Color.GRAY);
				} else {
					holder.tvTitle.setTextColor(Color.BLACK);
					holder.tvRecommend.setTextColor(Color.BLACK);
				}
				holder.tvText.setText(item.album.albumDesc);
				// The timestamp is scaled by 1000 in long arithmetic, so a value such as 3,000,000
				// gives 3,000,000,000 without int overflow.
				holder.tvTime.setText(StringUtil.convertFrom(item.album.timeStamp * 1000L));
				break;
			default:
				holder.top.setVisibility(View.VISIBLE);
				holder.tvText.setMaxLines(2);
				holder.tvTitle.setText(item.info.title);
				if (shouldUpdateReadStatus
						&& InfoReadMgr.hasRead(item.info.id)) {
					holder.tvTitle.setTextColor(Color.GRAY);
					holder.tvRecommend.setTextColor(Color.GRAY);
				} else {
					holder.tvTitle.setTextColor(Color.BLACK);
					holder.tvRecommend.setTextColor(Color.BLACK);
				}
				holder.tvTime.setText(StringUtil.convertFrom(item.info.timestamp * 1000L));
				// Only the first recommender is shown, with avatar, statement and name; with none,
				// the top section is hidden.
				if (item.info.recommends != null
						&& item.info.recommends.size() > 0) {
					ZHRecommendPerson rec = item.info.recommends.get(0);
					ImageWorkFactory.getCircleFetcher().loadImage(rec.profileUrl,
							holder.ivUser, R.drawable.info_ph_s);

					holder.tvText.setText(rec.approvestatement);
					holder.tvRecommend.setText(rec.name);
				} else {
					holder.top.setVisibility(View.GONE);
				}
				break;
			}
			// A fresh listener per bind captures the current item, so a reused row never jumps to
			// the previous item's user; it acts only for type 1 rows whose first recommender has a
			// positive uid.
			holder.ivUser.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.type == 1
							&& item.info != null
							&& item.info.recommends.size() > 0
							&& item.info.recommends.get(0).uid > 0) {
						IMUIUtils.jumpDratera(mContext, item.info.recommends.get(0).uid);
					}
				}
			});
			return convertView;
		}

		private final class Holder {
			protected View top;
			protected ImageView ivCover;
			protected CircleImageView ivUser;
			protected TextView tvTitle;
			protected TextView tvRecommend;
			protected TextView tvText;
			protected TextView tvCategory;
			protected TextView tvTime;
			protected TextView tvTag;
			/**
			 * Recorded on each bind, used only to label the recycle log message.
			 */
			protected int position;
		}

		@Override
		protected void recycleView(View v) {
			Holder holder = (Holder) v.getTag();
			if (holder != null) {
				MLog.d("info", "recycle view " + holder.position);
				holder.ivCover.setImageBitmap(null);
				holder.ivUser.setImageBitmap(null);
				holder.tvTag.setVisibility(View.GONE);
				holder.tvCategory.setVisibility(View.GONE);
				holder.tvCategory.setTag(null);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		pullView.requestLayout();
	}

	@Override
	public void loadNormal() {
		// First page: null cursor and page size 20. The listener hears of success before the data
		// is applied, and a failure also shows a network warning dialog.
		ZHBlogEngineFactory.getContentApi().getInfoList(chid, null, 20,
				new TaskCallback<ZHPageData<String, ZHRes>, Failture, Object>() {
					@Override
					public void onSuccess(ZHPageData<String, ZHRes> t) {
						infoListener.onLoadSuccess(chid);
						onLoadSucessfully(t);
						// Runs after onLoadSucessfully, so infos is rebuilt from whatever data
						// that call leaves in the adapter.
						resetInfos();
					}

					@Override
					public void onFailure(Failture failture) {
						onLoadFailed(failture);
						DialogUtil.showWarningError(getActivity(), "网络连接失败,请检查你的网络连接");
					}
				});
	}

	@Override
	public void loadMore(String nextId) {
		// Next page after nextId; unlike loadNormal, success does not notify the listener and
		// failure shows no dialog.
		ZHBlogEngineFactory.getContentApi().getInfoList(chid, nextId, 20,
				new TaskCallback<ZHPageData<String, ZHRes>, Failture, Object>() {
					@Override
					public void onSuccess(ZHPageData<String, ZHRes> t) {
						onLoadSucessfully(t);
						resetInfos();
					}

					@Override
					public void onFailure(Failture failture) {
						onLoadFailed(failture);
					}
				});
	}

	/**
	 * Starts from an empty list and keeps only type 1 rows; a null adapter list leaves infos
	 * empty.
	 */
	protected void resetInfos() {
		infos.clear();
		List<ZHRes> list = adapter.getData();
		if (list != null) {
			for (ZHRes res : list) {
				if (res.type == 1) {
					infos.add(res.info);
				}
			}
		}
	}

	@Override
	protected BaseListAdapter<ZHRes> adapterToDisplay(AbsListView listView) {
		// Created once and reused across calls; the fragment itself is the click listener for
		// category labels.
		if (adapter == null) {
			adapter = new ChannelDetailAdapter(getActivity(), handler,
					listView, this);
		}
		return adapter;
	}
}
