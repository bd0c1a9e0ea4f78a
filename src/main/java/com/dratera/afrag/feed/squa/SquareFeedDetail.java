/*
 * Builds the detail screen of one square feed on top of TabbedFeedDetail by filling in its hooks.
 * These set the tabs and toolbar buttons, the three list adapters behind the tabs, how the feed is
 * fetched and shown, and how each tab loads a page. The feed comes from the intent, or only its id
 * does; feedId, set before super.onCreate, is the id every server call here uses. Header and gold
 * clicks go through one OnSquareFeedCallback, which the comment and forward adapters also share. A
 * flag lets only one favourite request run at a time.
 */
package com.dratera.afrag.feed.squa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.feed.TabbedFeedDetail;
import com.dratera.afrag.post.PostFrag;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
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
public class SquareFeedDetail extends TabbedFeedDetail {
	/**
	 * Intent extra keys: FEED holds a serialized SquareFeed, and FEED_ID a long id that is read
	 * only when no feed is passed.
	 */
	public static final String FEED = "feed";
	public static final String FEED_ID = "feed_id";

	/**
	 * Null until a feed arrives by intent or through setFeed; the toolbar and click handlers check
	 * it before acting.
	 */
	private SquareFeed feed;
	private OnSquareFeedCallback feedCallback;
	private SquareAdapterComment commentAdapter;
	private SquareAdapterForward forwardAdapter;
	private SquareAdapterGold goldAdapter;
	private ImageText itCoin;
	private ImageText itFavorite;
	/**
	 * True while a favourite add or remove request is in flight; both result handlers clear it.
	 */
	private boolean favoriting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapters are made during super.onCreate and need the callback.
		feed = (SquareFeed) getIntent().getSerializableExtra(FEED);
		// Example: a passed feed with id 42 gives feedId 42; with no feed and no FEED_ID extra,
		// feedId is -1.
		feedId = feed != null ? feed.id : getIntent().getLongExtra(FEED_ID, -1);
		// The callback is created with this activity, so its type 5 and 7 branch sees
		// SquareFeedDetail as the activity's class and opens no further detail from here.
		feedCallback = new OnSquareFeedCallback(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addTabsAndToolbar() {
		setupTabs("评论", "转发", "加金");
		addToolbar("转评", R.drawable.home_feed_comment, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forwardAndComment();
			}
		});
		// Kept so showFeed can disable it on the user's own feed; the click sends type 3, which
		// opens the same coin dialog as any other type 3 click.
		itCoin = addToolbar("加金", R.drawable.sel_home_feed_gold_contrary, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feed != null) {
					feedCallback.onClickListener(v, 3, feed, null, null);
				}
			}
		});
		// Kept so the label can switch between adding and removing as the favourite state changes.
		itFavorite = addToolbar("收藏", R.drawable.feed_detail_favorate, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite();
			}
		});
	}

	@Override
	protected ArrayList<BaseListAdapter<?>> adapters(AbsListView internalView) {
		// The three adapters share the list view and handler and are passed in the same order as
		// the tab titles: comments, forwards, golds. The gold adapter gets no callback.
		commentAdapter = new SquareAdapterComment(this, handler, internalView, feedCallback);
		forwardAdapter = new SquareAdapterForward(this, handler, internalView, feedCallback);
		goldAdapter = new SquareAdapterGold(this, handler, internalView);
		return tabLists(commentAdapter, forwardAdapter, goldAdapter);
	}

	@Override
	protected boolean hasFeed() {
		return feed != null;
	}

	@Override
	protected void setFeed(Object fetched) {
		// The fetched object must be a SquareFeed; it replaces any feed that came with the intent,
		// so the counts shown are the server's.
		feed = (SquareFeed) fetched;
	}

	@Override
	protected void loadFeed() {
		ZHBlogEngineFactory.getSquareApi().getFeedInfo(feedId, fetched());
	}

	@Override
	protected void showFeed() {
		// Name, description and avatar are set only when the feed has a user; otherwise these
		// views keep what they had.
		if (feed.user != null) {
			tvUsername.setText(feed.user.name);
			tvDescript.setText(feed.user.approve_detail);
			ImageWorkFactory.getCircleFetcher().loadImage(feed.user.url, ivAvatar,
					R.drawable.defaultavatar100);
		}
		tvFrom.setText(StringUtil.isNullOrEmpty(feed.from) ? "" : "来自 " + feed.from);
		// timestamp is in seconds; 1000L makes the product a long in milliseconds, so 1500000000
		// becomes 1500000000000.
		tvTime.setText(StringUtil.convertFrom(feed.timestamp * 1000L));

		View content = SquareFeedBuilder.instance().getContentView(this, feed);
		setFeedContentView(content, feedCallback);
		listener.fill(feed, false, true);
		if (listenerRoot != null) {
			// An info or article feed shows itself in the card; a forward shows what it forwards.
			listenerRoot.fill(feed.isInfoOtArticle() ? feed : feed.root, true, true);
		}
		showCounts("评论 " + feed.commentCount, "转发 " + feed.transpondCount,
				"加金 " + feed.goldCount);
		// No gold for one's own feed.
		itCoin.setEnabled(feed.uid != PreferenceUtil.getUserID());
		// The label offers removal when the feed is already a favourite, and adding otherwise.
		itFavorite.setText(feed.isfavorites() ? "取消收藏" : "收藏");
	}

	@Override
	protected void load(BaseListAdapter<?> adapter, String maxId) {
		// Each tab pages with PAGE_SIZE rows from maxId; the request is chosen by comparing the
		// adapter's identity with the three fields.
		if (adapter == commentAdapter) {
			ZHBlogEngineFactory.getSquareApi().getFeedCommentList(0, PAGE_SIZE, maxId, feedId,
					pageTo(adapter));
		} else if (adapter == forwardAdapter) {
			ZHBlogEngineFactory.getSquareApi().getFeedForwardList(0, PAGE_SIZE, maxId, feedId,
					pageTo(adapter));
		} else if (adapter == goldAdapter) {
			// Only the gold list turns a null maxId into an empty string; the comment and forward
			// lists pass null through.
			ZHBlogEngineFactory.getSquareApi().getFeedGoldsList(0, PAGE_SIZE,
					maxId == null ? "" : maxId, feedId, pageTo(adapter));
		}
	}

	/** The composer for a comment that is also a forward, with @-mentions. */
	private void forwardAndComment() {
		if (feed == null) {
			return;
		}
		composerOpened = true;
		Intent intent = new Intent(this, PostFragActivity.class);
		// Unlike the row comment click (type 2), this composer allows @-mentions and sets
		// isForword to 1, so the comment is also a forward.
		intent.putExtra(PostFrag.isSupportAt, true);
		intent.putExtra(PostFrag.isForword, 1);
		intent.putExtra(PostFrag.Feed, feed);
		intent.putExtra(PostFrag.commentType, PostFrag.S_COMMENT);
		startActivity(intent);
	}

	private void toggleFavorite() {
		// Refuses while there is no feed or while a request is running, so rapid taps send only
		// one request.
		if (feed == null || favoriting) {
			return;
		}
		favoriting = true;
		// add is fixed from the state at tap time: a favourite gets a remove request, any other
		// feed an add request.
		final boolean add = !feed.isfavorites();
		TaskCallback<SquareFeed, Failture, Object> callback = new TaskCallback<SquareFeed, Failture, Object>() {
			@Override
			public void onSuccess(SquareFeed content) {
				favoriting = false;
				feed.setFavorites(add);
				// The feed's flag is updated even while the screen is closing; only the label and
				// the toast are skipped then.
				if (!isFinishing()) {
					itFavorite.setText(add ? "取消收藏" : "收藏");
					Toast.makeText(SquareFeedDetail.this, add ? "已收藏" : "已取消收藏",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Failture failture) {
				favoriting = false;
				// On failure the feed and the label keep their old state, so another tap retries
				// the same action.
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
	public void onClick(View v) {
		// The poster's row in the header.
		if (v.getId() == R.id.view_group_feeddetail_user_info && feed != null && feed.user != null) {
			// Type 1 with the User makes the callback open the poster's profile.
			feedCallback.onClickListener(v, 1, feed.user, null, null);
		}
	}

	@Override
	protected String getGAName() {
		return "动态详情";
	}
}
