/*
 * Shows the comments on one feed as a paged pull-to-refresh list, with a context menu for copying,
 * replying to or deleting a comment. A tap or long-press first records the selected comment in
 * clickedItem. onContextItemSelected and the delete dialog then act on that item. clickedPosition
 * is set back to -1 after each menu is built, so the next menu has to come from a new tap or
 * long-press. setFeed supplies the feed id used for requests and the cache key, and the feed
 * object passed to the reply screen.
 */
package com.dratera.afrag.info;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.squa.OnSquareFeedCallback;
import com.dratera.afrag.feed.squa.SquareAdapterComment;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * 资讯的评论列表
 * 
 */
public class InfoCommentList extends FragPullAbsList<String, SquareComment, ListView>
		implements View.OnCreateContextMenuListener {
	private long feedId;

	/** 删除评论对话框 */
	public final static int DIALOG_YES_NO_DELETE_COMMENT = 10;
	/** 删除评论 */
	private final static int MENU_DELETE_COMMENT = 11;
	/**
	 * Menu item ids; they only have to differ from each other so onContextItemSelected can tell
	 * the items apart.
	 */
	private final static int MENU_REPLY = 13;
	private final static int MENU_CANCEL = 15;
	/** 分享动态评论--复制 */
	private final static int MENU_COPY = 16;

	/**
	 * Comment that the open menu or delete dialog acts on; set while the menu is being built.
	 */
	private SquareComment clickedItem;

	private OnSquareFeedCallback callback;

	/**
	 * Adapter index of the tapped comment, or -1 when the menu comes from a long-press.
	 */
	private int clickedPosition = -1;

	private SquareFeed feed;
	
	@Override
	protected BaseListAdapter<SquareComment> adapterToDisplay(AbsListView listToDisplay) {
		// The callback comes from onCreate, so it has to exist before the adapter is built.
		return new SquareAdapterComment(getActivity(), handler, listToDisplay, callback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callback = new OnSquareFeedCallback(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pullProxy.setOnCreateContextMenuListener(this);
		pullProxy.setBackGround(R.color.app_background);
	}

	public void setFeed(SquareFeed feed) {
		// Keeps both the id and the whole feed; the feed object is passed to the reply screen.
		this.feedId = feed.id;
		this.feed = feed;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap stores the adapter index (past the header row) before opening the menu. A
		// long-press arrives with clickedPosition at -1 and uses the menu info instead.
		clickedPosition = position - internalView.getHeaderViewsCount();
		pullProxy.showContextMenu();// 调用上下文菜单
	}

	/**
	 * 创建上下文菜单
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Catch on ContextMenuInfo when not in touch mode,
		if (clickedPosition == -1) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// The header offset
			clickedPosition = info.position - 1;
		}

		// 如果选中了, 则弹出menu
		if (clickedPosition < 0 || clickedPosition >= absProxy.getAdapter().getCount()) {
			return;
		}

		clickedItem = absProxy.getAdapter().getItem(clickedPosition);
		clickedPosition = -1;// 重置为-1， 确保只有长按才能弹出菜单
		if (clickedItem == null) {
			return;
		}
		// 确定是否是自己的评论
		SquareComment comment = clickedItem;
		menu.setHeaderTitle("请选择需要的操作");
		// The delete item is offered only when the comment's author uid matches the logged-in user
		// id.
		if (comment.user.uid == PreferenceUtil.getUserID()) {
			menu.add(0, MENU_DELETE_COMMENT, 0, "删除评论");
		}
		menu.add(0, MENU_REPLY, 0, "回复评论");
		menu.add(0, MENU_COPY, 0, "拷贝");
		menu.add(0, MENU_CANCEL, 0, "取消");
	}

	/**
	 * 响应上下文菜单点击事件
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menu) {
		// item不能为空
		if (clickedItem == null)
			return false;

		boolean bRet = true;
		switch (menu.getItemId()) {
		case MENU_CANCEL:
			break;
		case MENU_COPY: {
			SquareComment curThemeSent = clickedItem;
			// The comment text is HTML, so it is converted and copied as plain text.
			CharSequence formateStr = FeedHelper.fromHtml(curThemeSent.text);
			String copyStr = formateStr.toString();
			ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(copyStr);
		}
			break;
		case MENU_DELETE_COMMENT: // 删除分享评论
			showDeleteComment();
			break;
		case MENU_REPLY: // 回复评论
			SquareComment sentForwardComment = clickedItem;
			// Opens the post screen in reply mode, passing the feed and the comment being replied
			// to.
			Intent intent = new Intent(getActivity(), PostFragActivity.class);
			intent.putExtra("isSupportAt", true);
			intent.putExtra("isForword", 1);
			intent.putExtra("feed", feed);
			intent.putExtra("comment", sentForwardComment);
			intent.putExtra("post_type", 2);
			getActivity().startActivity(intent);
			break;
		default:
			// Unknown ids return false, so other handlers can still handle the selection.
			bRet = false;
		}
		return bRet;
	}

	/**
	 * 显示删除评论
	 */
	public void showDeleteComment() {
		new AlertDialog.Builder(getActivity())
				.setTitle("删除评论")
				.setMessage("确认删除评论吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// clickedItem is read when the button is pressed, not when the dialog
						// opened.
						if (clickedItem == null || !(clickedItem instanceof SquareComment)) {
							return;
						}

						final SquareComment comment = clickedItem;
						// The comment is removed from the adapter first, then the delete request
						// is sent; no result callback is passed.
						absProxy.getAdapter().removeItem(clickedItem);
						GAProxy.trackEvent("删除评论", "分享正文");
						// 删除评论
						ZHBlogEngineFactory.getDrateRaEngineAPI().deleteFeedComment(comment.id);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create().show();
	}

	@Override
	public void loadNormal() {
		// The first page asks for 20 comments with a null cursor. Pull-down refresh is then turned
		// off, so the list only grows by loading more.
		ZHBlogEngineFactory.getSquareApi().getFeedCommentList(0, 20, null, feedId,
				new TaskCallback<ZHPageData<String, SquareComment>, Failture, Object>() {
					@Override
					public void onSuccess(ZHPageData<String, SquareComment> content) {
						onLoadSucessfully(content);

						pullProxy.disablePullDown();
					}

					@Override
					public void onFailure(Failture errInfo) {
						onLoadFailed(errInfo);
					}
				});
	}

	@Override
	public void loadMore(String curId) {
		// Same request as loadNormal, but it continues from the cursor the base list provides.
		ZHBlogEngineFactory.getSquareApi().getFeedCommentList(0, 20, curId, feedId,
				new TaskCallback<ZHPageData<String, SquareComment>, Failture, Object>() {
					@Override
					public void onSuccess(ZHPageData<String, SquareComment> content) {
						onLoadSucessfully(content);
					}

					@Override
					public void onFailure(Failture errInfo) {
						onLoadFailed(errInfo);
					}
				});
	}

	@Override
	protected String cacheKey() {
		// The key is the class name plus "_" and feedId, so each feed's comments are cached apart.
		StringBuilder builder = new StringBuilder();
		builder.append(getClass().getName());
		builder.append("_").append(feedId);
		return builder.toString();
	}
}
