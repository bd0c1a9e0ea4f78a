/*
 * Fills in the TabbedFeedDetail hooks for a group feed. onCreate reads the feed or its id before
 * super.onCreate, and adapters builds the comment and praise adapters that load pages through the
 * engine. Each fetched feed goes through setFeed and showFeed, which redraw the header, the tab
 * counts, the praise label and the delete button. Praising, deleting and the comment menu change
 * the shared feed object, then redraw counts or reload a list.
 */
package com.dratera.afrag.feed.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.data.BlogUri;
import com.dratera.afrag.feed.TabbedFeedDetail;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupGood;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.view.ImageText;

import java.util.ArrayList;

/**
 * Detail of one group feed: the poster, the feed's content, and two tabs, its comments and its
 * praises. The toolbar comments, praises (or takes the praise back), forwards to other groups
 * (GroupForwardListActvity) and, for the poster, deletes the feed. A tapped comment's menu replies
 * to it, copies it and, on one's own, deletes it. Opened with the feed itself ("group_feed") or only
 * its id ("group_feed_id", from a link); the feed is always fetched again so the counts are fresh.
 */
public class GroupFeedDetail extends TabbedFeedDetail {
	public static final String GROUP_FEED = "group_feed";
	public static final String GROUP_FEED_ID = "group_feed_id";
	/**
	 * These ids are matched in onContextItemSelected; the cancel item is added without one and so
	 * falls to the default branch.
	 */
	private static final int MENU_DELETE_COMMENT = 11;
	private static final int MENU_REPLY = 13;
	private static final int MENU_COPY = 16;

	private GroupFeed feed;
	private OnGroupFeedCallback feedCallback;
	private GroupShareCommentAdapter commentAdapter;
	private GroupGoodAdapter goodAdapter;
	private ImageText itPraise;
	private ImageText itDelete;
	/**
	 * True while a groupGoodAction request is outstanding; praise() returns early then, so taps
	 * during a request do nothing.
	 */
	private boolean praising;
	/**
	 * Set when the context menu is built and read when an item is picked, so it holds the comment
	 * of the last menu opened.
	 */
	private GroupComment clickedComment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapters are made during super.onCreate and need the callback.
		feed = (GroupFeed) getIntent().getSerializableExtra(GROUP_FEED);
		// A feed in the extras wins over the id extra; with neither, feedId stays -1 and
		// super.onCreate finishes the screen, because it requires feedId above zero.
		feedId = feed != null ? feed.id : getIntent().getLongExtra(GROUP_FEED_ID, -1);
		feedCallback = new OnGroupFeedCallback(this);
		// super.onCreate then adds the tabs and toolbar, shows the feed if one came with the
		// intent, fetches it again and selects the comment tab.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addTabsAndToolbar() {
		// Names follow the order given to tabLists in adapters(), since setupTabs tags tab i with
		// tabLists.get(i): 评论 is the comment adapter and 赞 the praise adapter.
		setupTabs("评论", "赞");
		addToolbar("评论", R.drawable.home_feed_comment, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feed != null) {
					// Makes onResume reload the feed and clear and reload the comment list when
					// the user returns.
					composerOpened = true;
					feedCallback.onClickListener(v, 2, feed, null, null);
				}
			}
		});
		itPraise = addToolbar("赞", R.drawable.group_feed_praise, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				praise();
			}
		});
		addToolbar("转发", R.drawable.feed_detail_forward, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feed != null) {
					startActivity(new Intent(GroupFeedDetail.this, GroupForwardListActvity.class)
							.putExtra(GroupForwardListActvity.GROUP_FEED, feed));
				}
			}
		});
		itDelete = addToolbar("删除", R.drawable.icon_delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteFeed();
			}
		});
		// Hidden until showFeed finds that the current user posted the feed.
		itDelete.setVisibility(View.GONE);
	}

	private void showCounts() {
		// For example, commentCount 3 and praiseCount 0 give the tab names "评论 3" and "赞 0"; the
		// tab being shown stays selected.
		showCounts("评论 " + feed.commentCount, "赞 " + feed.praiseCount);
	}

	@Override
	protected ArrayList<BaseListAdapter<?>> adapters(AbsListView internalView) {
		commentAdapter = new GroupShareCommentAdapter(this, handler, internalView, feedCallback);
		goodAdapter = new GroupGoodAdapter(this, handler, internalView);
		return tabLists(commentAdapter, goodAdapter);
	}

	@Override
	protected boolean hasFeed() {
		return feed != null;
	}

	@Override
	protected void setFeed(Object fetched) {
		feed = (GroupFeed) fetched;
	}

	@Override
	protected void loadFeed() {
		ZHBlogEngineFactory.getGroupApi().getFeed(feedId, fetched());
	}

	@Override
	protected void showFeed() {
		// With no user, the poster's name, description and avatar are left as they were.
		if (feed.user != null) {
			tvUsername.setText(feed.user.name);
			tvDescript.setText(feed.user.approve);
			ImageWorkFactory.getCircleFetcher().loadImage(feed.user.avatarUrl, ivAvatar,
					R.drawable.defaultavatar100);
		}
		tvFrom.setText(feed.group != null ? feed.group.name : "");
		tvTime.setText(feed.getTime());

		View content = GroupFeedBuilder.instance().getContentView(this, feed);
		setFeedContentView(content, feedCallback);
		listener.fill(feed, false, true);
		// Feeds of type 4 have no nested card.
		if (listenerRoot != null && feed.type != 4) {
			listenerRoot.fill(feed, true, true);
		}
		showCounts();
		itPraise.setText(feed.isPraised ? "取消赞" : "赞");
		// With no user on the feed, the delete button stays hidden.
		boolean mine = feed.user != null && feed.user.uid == PreferenceUtil.getUserID();
		itDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void load(BaseListAdapter<?> adapter, String maxId) {
		// The request is chosen by adapter identity; a null maxId asks for the newest page, and a
		// last id asks for the page after it.
		if (adapter == commentAdapter) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupCommentList(this, PAGE_SIZE, feedId,
					null, maxId, pageTo(adapter));
		} else if (adapter == goodAdapter) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().getGroupGoodList(PAGE_SIZE, feedId, null,
					maxId, pageTo(adapter));
		}
	}

	/** Praises the feed, or takes the praise back; the praise list is read again afterwards. */
	private void praise() {
		if (feed == null || praising) {
			return;
		}
		praising = true;
		// The direction is captured before the request, so the callback applies the change that
		// was actually sent.
		final boolean add = !feed.isPraised;
		ZHBlogEngineFactory.getDrateRaEngineAPI().groupGoodAction(add, feedId,
				new TaskCallback<ZHPageData<String, GroupGood>, Failture, Object>() {
					@Override
					public void onSuccess(ZHPageData<String, GroupGood> content) {
						praising = false;
						feed.isPraised = add;
						// The count is adjusted locally instead of refetched, and Math.max keeps
						// it from going below zero: 4 with a praise becomes 5, and 0 with a
						// take-back stays 0.
						feed.praiseCount = Math.max(0, feed.praiseCount + (add ? 1 : -1));
						// The feed object is updated even while finishing; the views are only
						// touched while the activity is alive.
						if (!isFinishing()) {
							itPraise.setText(add ? "取消赞" : "赞");
							showCounts();
							// Clearing before the refresh reloads the praise list from its first
							// page, so the user's own entry appears or disappears.
							goodAdapter.clearItems();
							refreshAdater(goodAdapter);
						}
					}

					@Override
					public void onFailure(Failture failture) {
						// Resetting the flag on failure as well keeps the button usable for
						// another try.
						praising = false;
						DialogUtil.showWarningError(GroupFeedDetail.this, failture);
					}
				});
	}

	private void deleteFeed() {
		showProgressDialog();
		ZHBlogEngineFactory.getDrateRaEngineAPI().groupDelWeibo(feedId,
				new TaskCallback<Object, Failture, Object>() {
					@Override
					public void onSuccess(Object content) {
						dismissProgressDialog();
						Toast.makeText(GroupFeedDetail.this, "已删除", Toast.LENGTH_SHORT).show();
						// Lists showing the feed drop it.
						DataResolver.instance().notifyChange(BlogUri.getGroupDeleteFeedUri(feedId),
								feedId);
						// The delete notice goes out before the screen closes, so lists that show
						// the feed can drop it.
						finish();
					}

					@Override
					public void onFailure(Failture failture) {
						dismissProgressDialog();
						DialogUtil.showWarningError(GroupFeedDetail.this, failture);
					}
				});
	}

	/** A comment row's tap (GroupShareCommentAdapter) opens the list's menu at the row's position. */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The item is looked up only when the menu comes from an adapter view with a position;
		// otherwise it is null and no menu is built.
		Object item = menuInfo instanceof AdapterView.AdapterContextMenuInfo ? internalView
				.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position) : null;
		// The menu is built only for rows of the internal list that hold a GroupComment, and only
		// once the feed is known.
		if (v != internalView || feed == null || !(item instanceof GroupComment)) {
			return;
		}
		clickedComment = (GroupComment) item;
		menu.setHeaderTitle("请选择需要的操作");
		// Delete is offered only on the user's own comment.
		if (clickedComment.user.uid == PreferenceUtil.getUserID()) {
			menu.add(0, MENU_DELETE_COMMENT, 0, "删除评论");
		}
		menu.add(0, MENU_REPLY, 0, "回复评论");
		menu.add(0, MENU_COPY, 0, "拷贝");
		menu.add("取消");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_DELETE_COMMENT:
			deleteComment(clickedComment);
			return true;
		case MENU_REPLY:
			// Replying also marks the composer as opened, so the feed and comments are read again
			// on return.
			composerOpened = true;
			feedCallback.onClickListener(null, 4, feed, clickedComment, null);
			return true;
		// The comment is converted from its HTML with FeedHelper.fromHtml, and that text is what
		// is copied.
		case MENU_COPY:
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(FeedHelper.fromHtml(
					clickedComment.comment).toString());
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/** Once the server has deleted it, the comment leaves the list and the count is read again. */
	private void deleteComment(final GroupComment comment) {
		showProgressDialog();
		ZHBlogEngineFactory.getGroupApi().deleteMyComment(comment.commentId,
				new TaskCallback<Object, Failture, Object>() {
					@Override
					public void onSuccess(Object content) {
						dismissProgressDialog();
						// The row leaves the list at once; loadFeed then brings a fresh
						// commentCount into the tab names through showFeed.
						commentAdapter.removeItem(comment);
						loadFeed();
					}

					@Override
					public void onFailure(Failture failture) {
						dismissProgressDialog();
						DialogUtil.showWarningError(GroupFeedDetail.this, failture);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The poster's row in the header.
		if (v.getId() == R.id.view_group_feeddetail_user_info && feed != null && feed.user != null) {
			// Only taps on the poster row with a known user act; other views that reach this
			// handler are ignored.
			IMUIUtils.jumpDratera(this, feed.user.uid);
		}
	}

	@Override
	protected String getGAName() {
		return "群动态详情";
	}
}
