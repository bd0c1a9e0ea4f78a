package com.dratera.afrag.feed.squa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.feed.FeedDetailActivity;
import com.dratera.afrag.post.PostFrag;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.dto.Gold;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.ImageText;

import java.util.ArrayList;

/**
 * Detail of one square (info) feed: the poster, the feed's content, and three tabs, its comments,
 * forwards and golds. The toolbar forwards-and-comments, adds gold (not on one's own feed) and adds
 * or removes the feed from my favourites. Opened with the feed itself ("feed") or only its id
 * ("feed_id", from a link or a banner); the feed is always fetched again so the counts are fresh.
 */
public class SquareFeedDetail extends FeedDetailActivity {
	public static final String FEED = "feed";
	public static final String FEED_ID = "feed_id";

	private static final int TAB_COMMENT = 0;
	private static final int TAB_FORWARD = 1;
	private static final int TAB_GOLD = 2;
	private static final int PAGE_SIZE = 20;

	private SquareFeed feed;
	private long feedId = -1;
	private OnSquareFeedCallback feedCallback;
	private SquareAdapterComment commentAdapter;
	private SquareAdapterForward forwardAdapter;
	private SquareAdapterGold goldAdapter;
	private ImageText itCoin;
	private ImageText itFavorite;
	private boolean favoriting;
	private boolean postOpened;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapters are made during super.onCreate and need the callback.
		feed = (SquareFeed) getIntent().getSerializableExtra(FEED);
		feedId = feed != null ? feed.id : getIntent().getLongExtra(FEED_ID, -1);
		feedCallback = new OnSquareFeedCallback(this);
		super.onCreate(savedInstanceState);
		if (feedId <= 0) {
			finish();
			return;
		}
		setTitle("动态详情");

		setupTabs(tabs("评论", "转发", "加金"));

		addToolbar("转评", R.drawable.home_feed_comment, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forwardAndComment();
			}
		});
		itCoin = addToolbar("加金", R.drawable.sel_home_feed_gold_contrary, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feed != null) {
					feedCallback.onClickListener(v, 3, feed, null, null);
				}
			}
		});
		itFavorite = addToolbar("收藏", R.drawable.pro_collect, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite();
			}
		});

		if (feed != null) {
			showFeed();
		}
		loadFeed();
		selectTab(TAB_COMMENT);
	}

	private ArrayList<ZHTabInfo> tabs(String comments, String forwards, String golds) {
		ArrayList<ZHTabInfo> tabs = new ArrayList<ZHTabInfo>();
		tabs.add(tab(comments, TAB_COMMENT, commentAdapter));
		tabs.add(tab(forwards, TAB_FORWARD, forwardAdapter));
		tabs.add(tab(golds, TAB_GOLD, goldAdapter));
		return tabs;
	}

	/** The tabs are made again with the counts in their names; the tab shown stays. */
	private void showCounts() {
		setupTabs(tabs("评论 " + feed.commentCount, "转发 " + feed.transpondCount,
				"加金 " + feed.goldCount));
		selectTab(curAdapter == forwardAdapter ? TAB_FORWARD
				: curAdapter == goldAdapter ? TAB_GOLD : TAB_COMMENT);
	}

	private static ZHTabInfo tab(String name, int id, BaseListAdapter<?> adapter) {
		ZHTabInfo info = new ZHTabInfo(name, id);
		info.tag = adapter;
		return info;
	}

	@Override
	protected ArrayList<BaseListAdapter<?>> adapters(AbsListView internalView) {
		commentAdapter = new SquareAdapterComment(this, handler, internalView, feedCallback);
		forwardAdapter = new SquareAdapterForward(this, handler, internalView, feedCallback);
		goldAdapter = new SquareAdapterGold(this, handler, internalView);
		ArrayList<BaseListAdapter<?>> list = new ArrayList<BaseListAdapter<?>>();
		list.add(commentAdapter);
		list.add(forwardAdapter);
		list.add(goldAdapter);
		return list;
	}

	private void loadFeed() {
		ZHBlogEngineFactory.getSquareApi().getFeedInfo(feedId,
				new TaskCallback<SquareFeed, Failture, Object>() {
					@Override
					public void onSuccess(SquareFeed content) {
						if (content != null && !isFinishing()) {
							feed = content;
							showFeed();
						}
					}

					@Override
					public void onFailure(Failture failture) {
						if (feed == null && !isFinishing()) {
							DialogUtil.showWarningError(SquareFeedDetail.this, failture);
						}
					}
				});
	}

	private void showFeed() {
		if (feed.user != null) {
			tvUsername.setText(feed.user.name);
			tvDescript.setText(feed.user.approve_detail);
			ImageWorkFactory.getCircleFetcher().loadImage(feed.user.url, ivAvatar,
					R.drawable.defaultavatar100);
		}
		tvFrom.setText(StringUtil.isNullOrEmpty(feed.from) ? "" : "来自 " + feed.from);
		tvTime.setText(StringUtil.convertFrom(feed.timestamp * 1000L));

		View content = SquareFeedBuilder.instance().getContentView(this, feed);
		setFeedContentView(content, feedCallback);
		listener.fill(feed, false, true);
		if (listenerRoot != null) {
			// An info or article feed shows itself in the card; a forward shows what it forwards.
			listenerRoot.fill(feed.isInfoOtArticle() ? feed : feed.root, true, true);
		}
		showCounts();
		// No gold for one's own feed.
		itCoin.setEnabled(feed.uid != PreferenceUtil.getUserID());
		itFavorite.setText(feed.isfavorites() ? "取消收藏" : "收藏");
	}

	@Override
	protected void loadNormal(BaseListAdapter<?> adapter) {
		load(adapter, null);
	}

	@Override
	protected void loadMore(String last_id, BaseListAdapter<?> adapter) {
		load(adapter, last_id);
	}

	/** One page of the tab's list; maxId null asks for the newest page. */
	private void load(final BaseListAdapter<?> adapter, String maxId) {
		if (adapter == commentAdapter) {
			ZHBlogEngineFactory.getSquareApi().getFeedCommentList(0, PAGE_SIZE, maxId, feedId,
					new TaskCallback<ZHPageData<String, SquareComment>, Failture, Object>() {
						@Override
						public void onSuccess(ZHPageData<String, SquareComment> content) {
							onLoadSuccessfully(adapter, content);
						}

						@Override
						public void onFailure(Failture failture) {
							onLoadFailed(adapter, failture);
						}
					});
		} else if (adapter == forwardAdapter) {
			ZHBlogEngineFactory.getSquareApi().getFeedForwardList(0, PAGE_SIZE, maxId, feedId,
					new TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object>() {
						@Override
						public void onSuccess(ZHPageData<String, SquareFeed> content) {
							onLoadSuccessfully(adapter, content);
						}

						@Override
						public void onFailure(Failture failture) {
							onLoadFailed(adapter, failture);
						}
					});
		} else if (adapter == goldAdapter) {
			ZHBlogEngineFactory.getSquareApi().getFeedGoldsList(0, PAGE_SIZE,
					maxId == null ? "" : maxId, feedId,
					new TaskCallback<ZHPageData<String, Gold>, Failture, Object>() {
						@Override
						public void onSuccess(ZHPageData<String, Gold> content) {
							onLoadSuccessfully(adapter, content);
						}

						@Override
						public void onFailure(Failture failture) {
							onLoadFailed(adapter, failture);
						}
					});
		}
	}

	/** The composer for a comment that is also a forward, with @-mentions. */
	private void forwardAndComment() {
		if (feed == null) {
			return;
		}
		postOpened = true;
		Intent intent = new Intent(this, PostFragActivity.class);
		intent.putExtra(PostFrag.isSupportAt, true);
		intent.putExtra(PostFrag.isForword, 1);
		intent.putExtra(PostFrag.Feed, feed);
		intent.putExtra(PostFrag.commentType, PostFrag.S_COMMENT);
		startActivity(intent);
	}

	private void toggleFavorite() {
		if (feed == null || favoriting) {
			return;
		}
		favoriting = true;
		final boolean add = !feed.isfavorites();
		TaskCallback<SquareFeed, Failture, Object> callback = new TaskCallback<SquareFeed, Failture, Object>() {
			@Override
			public void onSuccess(SquareFeed content) {
				favoriting = false;
				feed.setFavorites(add);
				if (!isFinishing()) {
					itFavorite.setText(add ? "取消收藏" : "收藏");
					Toast.makeText(SquareFeedDetail.this, add ? "已收藏" : "已取消收藏",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Failture failture) {
				favoriting = false;
				DialogUtil.showWarningError(SquareFeedDetail.this, failture);
			}
		};
		if (add) {
			ZHBlogEngineFactory.getSquareApi().favoratFeed(feedId, callback);
		} else {
			ZHBlogEngineFactory.getSquareApi().removeFeedFromFavorite(feedId, callback);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the composer: the feed and its comments are read again.
		if (postOpened) {
			postOpened = false;
			loadFeed();
			// The comment tab is opened first, so its list is always loaded by now.
			commentAdapter.clearItems();
			refreshAdater(commentAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		// The poster's row in the header.
		if (v.getId() == R.id.view_group_feeddetail_user_info && feed != null && feed.user != null) {
			feedCallback.onClickListener(v, 1, feed.user, null, null);
		}
	}

	@Override
	protected String getGAName() {
		return "动态详情";
	}
}
