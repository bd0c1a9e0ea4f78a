/*
 * Shows the forwards of one feed as a pull-to-refresh list, fetched 20 at a time by feed id, with
 * a page token for each later page. Tapping or long-pressing a row opens a context menu.
 * onCreateContextMenu works out the row's adapter index, stores that row in clickedItem and builds
 * the menu. onContextItemSelected and the delete dialog then act on clickedItem. setFeedId should
 * be called before loading, because feedId is used in every request and in the cache key.
 */
package com.dratera.afrag.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.AlertDialogFrag;
import com.dratera.afrag.feed.squa.OnSquareFeedCallback;
import com.dratera.afrag.feed.squa.SquareAdapterForward;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class InfoForwardList extends
		FragPullAbsList<String, SquareFeed, ListView> implements
		View.OnCreateContextMenuListener {
	public static final int DIALOG_YES_NO_DELETE_COMMENT = 10;
	private static final int MENU_DELETE_COMMENT = 11;
	private static final int MENU_CANCEL = 15;
	private static final int MENU_COPY = 16;

	/**
	 * -1 means no tap has set a position, so onCreateContextMenu takes the position from the
	 * long-press menu info instead.
	 */
	private int clickedPosition = -1;
	/**
	 * Stored when the menu is built and read later by the menu handler and by the delete dialogs'
	 * confirm buttons.
	 */
	private SquareFeed clickedItem;

	/**
	 * Built once on first use and then reused. Its confirm listener reads clickedItem only when
	 * clicked, so a reused dialog deletes the row chosen most recently.
	 */
	private AlertDialogFrag dlgFragDelComment;
	private OnSquareFeedCallback callback;

	/**
	 * Stays 0 if setFeedId is never called.
	 */
	private long feedId;

	@Override
	protected BaseListAdapter<SquareFeed> adapterToDisplay(AbsListView view) {
		// callback is only assigned in onCreate, so it is null before then.
		return new SquareAdapterForward(getActivity(), handler, view, callback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callback = new OnSquareFeedCallback(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Registering here means the showContextMenu call in onItemClick reaches
		// onCreateContextMenu.
		pullProxy.setOnCreateContextMenuListener(this);
		pullProxy.setBackGround(R.color.app_background);

	}

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Turns the list position into an adapter index by skipping header rows; with one header,
		// a tap at position 3 gives index 2.
		clickedPosition = arg2 - internalView.getHeaderViewsCount();
		pullProxy.showContextMenu();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo contextMenuInfo) {
		// Long-press path: no tap set a position, so the index is the menu info position minus one
		// (position 1 gives index 0).
		if (clickedPosition == -1) {
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
			clickedPosition = menuInfo.position - 1;
		}
		// Out-of-range index: returns before adding any entries.
		if (clickedPosition < 0
				|| clickedPosition >= absProxy.getAdapter().getCount()) {
			return;
		}

		clickedItem = absProxy.getAdapter().getItem(clickedPosition);
		// Reset so that a later long-press does not reuse this tap's position.
		clickedPosition = -1;
		if (clickedItem != null) {
			menu.setHeaderTitle("请选择需要的操作");
			SquareFeed comment = clickedItem;
			// The delete entry is offered only when the row's user id equals the stored user id.
			if (comment.user.uid == PreferenceUtil.getUserID()) {
				menu.add(0, MENU_DELETE_COMMENT, 0, "删除评论");
			}
			menu.add(0, MENU_COPY, 0, "拷贝");
			menu.add(0, MENU_CANCEL, 0, "取消");
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// No row was captured when the menu was built, so there is nothing to act on.
		if (clickedItem == null) {
			return false;
		}

		boolean isHandled = false;
		switch (item.getItemId()) {

		case MENU_CANCEL:
			// Do nothing.
			isHandled = true;
			break;
		case MENU_DELETE_COMMENT:
			if (dlgFragDelComment == null) {
				dlgFragDelComment = new AlertDialogFrag.AlterBuilder()
						.setTitle("删除评论").setMessage("确认删除评论吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (clickedItem != null
										&& (clickedItem instanceof SquareFeed)) {
									SquareFeed comment = clickedItem;
									// do delete operation
									absProxy.getAdapter().removeItem(
											clickedItem);
									GAProxy.trackEvent("删除评论", "分享正文");
									ZHBlogEngineFactory.getDrateRaEngineAPI()
											.deleteFeed(comment.id, null);
								}
							}

						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}

						}).create();
			}
			dlgFragDelComment.show(getFragmentManager(), null);
			isHandled = true;
			break;
		case MENU_COPY:
			SquareFeed comment = clickedItem;
			// content holds HTML. fromHtml and toString turn it into plain text before it goes to
			// the clipboard.
			CharSequence formateStr = FeedHelper.fromHtml(comment.content);
			String text = formateStr.toString();
			ClipboardManager cm = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);
			isHandled = true;
			break;
		}

		return isHandled;
	}

	/**
	 * Builds a second delete confirmation that calls deleteFeedComment instead of deleteFeed; any
	 * other id gives null.
	 */
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_YES_NO_DELETE_COMMENT:
			dialog = new AlertDialog.Builder(getActivity())
					.setTitle("删除评论")
					.setMessage("确认删除评论吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							if (clickedItem != null
									&& (clickedItem instanceof SquareFeed)) {
								SquareFeed comment = clickedItem;
								// do delete operation
								absProxy.getAdapter().removeItem(clickedItem);
								GAProxy.trackEvent("删除评论", "分享正文");
								ZHBlogEngineFactory.getDrateRaEngineAPI()
										.deleteFeedComment(comment.id);

							}
						}

					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}

					}).create();
			break;
		}

		return dialog;

	}

	@Override
	public void loadNormal() {
		ZHBlogEngineFactory
				.getSquareApi()
				.getFeedForwardList(
						0,
						20,
						null,
						feedId,
						new TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object>() {

							@Override
							public void onSuccess(
									ZHPageData<String, SquareFeed> content) {
								onLoadSucessfully(content);
								// The first page loads with a null token. After it succeeds,
								// pull-down is turned off.
								pullProxy.disablePullDown();
							}

							@Override
							public void onFailure(Failture failture) {
								onLoadFailed(failture);
							}
						});

	}

	@Override
	public void loadMore(String token) {
		// Same request as loadNormal, but it passes the token from the previous page to get the
		// next one.
		ZHBlogEngineFactory
				.getSquareApi()
				.getFeedForwardList(
						0,
						20,
						token,
						feedId,
						new TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object>() {

							@Override
							public void onSuccess(
									ZHPageData<String, SquareFeed> content) {
								onLoadSucessfully(content);

							}

							@Override
							public void onFailure(Failture failture) {
								onLoadFailed(failture);
							}
						});
	}
	
	@Override
	protected String cacheKey() {
		// Appending feedId keeps each feed's cached list apart, for example the class name
		// followed by "_42" for feed 42.
		return getClass().getName() + "_" + feedId;
	}
}
