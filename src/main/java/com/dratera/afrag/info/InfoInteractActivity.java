/*
 * Shows one SquareFeed in three tabs: forwards, comments and added coins, each tab labelled with
 * its count. A toolbar offers comment, add coin, favorite and unfavorite. The feed comes from
 * saved state or the intent; without one the activity finishes. Favorite requests change the
 * feed's flag only on success. The favorite state is saved across recreation and returned as the
 * result in finish.
 */
package com.dratera.afrag.info;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseTabPageActivity;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.blog.view.AddCoinDialog;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.tabpage.TabBarOnCreateListener;
import com.dratera.lib.tabpage.TabBarView;
import com.dratera.lib.tabpage.ZHTabInfo;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.ImageText;

import java.util.ArrayList;

public class InfoInteractActivity extends FragBaseTabPageActivity implements
		View.OnClickListener {

	/**
	 * Result extra key; its value is 1 when the feed is favorited and 0 when it is not.
	 */
	public static final String FEED_ISFAVORITE = "FEED_ISFAVORITE";

	public static final String FEED = "feed";
	public static final String TITLE = "title";

	protected SquareFeed feed;

	/**
	 * Tab ids. DIALOG_OPERATION_WAITING has the same value as ADD_COIN, but it is only used as a
	 * dialog id.
	 */
	private static final int FORWARD = 101;
	private static final int COMMENT = 102;
	private static final int ADD_COIN = 103;
	private static final int DIALOG_OPERATION_WAITING = 103;

	private ImageText itComment;
	private ImageText itAddcoin;
	private ImageText itFavortie;
	private ImageText itCancelFav;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state wins over the intent because favorite toggles change feed, and
		// onSaveInstanceState stores that changed copy.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(FEED)) {
			feed = (SquareFeed) savedInstanceState.getSerializable(FEED);
		} else {
			feed = (SquareFeed) getIntent().getSerializableExtra(FEED);
		}

		String title = getIntent().getStringExtra(TITLE);
		if (StringUtil.isNullOrEmpty(title)) {
			title = "正和岛资讯";
		}

		// feed is read before super.onCreate, so it is already set if the base class builds tabs
		// there; createTabPage and the tab creator both dereference feed.
		super.onCreate(savedInstanceState);

		// With no feed, finish runs and its null check skips setting a result.
		if (feed == null) {
			finish();
		} else {
			initView();
			enableCloseButton();
			setTitle(title);
		}
	}

	@Override
	public void finish() {
		if (feed != null) {// 做一个判断,有可能没有获取到FEED就退出了
			Intent intent = new Intent();
			intent.putExtra(FEED_ISFAVORITE, feed.isfavorites() ? 1 : 0);
			this.setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(FEED, feed);
	}

	@Override
	protected Fragment createTabPage(ZHTabInfo tabInfo) {
		FragPullAbsList frag = null;
		// A tab id not listed here returns null.
		switch (tabInfo.tabId) {
		case FORWARD:
			frag = new InfoForwardList();
			((InfoForwardList) frag).setFeedId(feed.id);
			break;
		case COMMENT:
			frag = new InfoCommentList();
			((InfoCommentList) frag).setFeed(feed);
			break;
		case ADD_COIN:
			frag = new InfoCoinList();
			((InfoCoinList) frag).setFeedId(feed.id);
		}
		return frag;
	}

	private void initView() {

		itComment = (ImageText) findViewById(R.id.info_inact_toolbar_comment);
		itAddcoin = (ImageText) findViewById(R.id.info_inact_toolbar_addcoin);
		itFavortie = (ImageText) findViewById(R.id.info_inact_toolbar_favorite);
		itCancelFav = (ImageText) findViewById(R.id.info_inact_toolbar_cancel);

		itAddcoin.setOnClickListener(this);
		itComment.setOnClickListener(this);
		itFavortie.setOnClickListener(this);
		itCancelFav.setOnClickListener(this);

		// Shows the button that matches the feed's current favorite flag.
		updateFavorite();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_inact_toolbar_comment:
			GAProxy.trackEvent("评论", getGAName());
			Intent intent = new Intent(this, PostFragActivity.class);
			intent.putExtra("isSupportAt", true);
			intent.putExtra("isForword", 1);
			intent.putExtra("feed", feed);
			intent.putExtra("post_type", 1);
			startActivity(intent);
			break;
		case R.id.info_inact_toolbar_addcoin:
			GAProxy.trackEvent("加金", getGAName());
			AddCoinDialog dlg = new AddCoinDialog(this, R.style.AddCoinDialog);
			dlg.setOnClickListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only which == 0 sends the request, using the dialog's chosen coin count.
					// onFinish closes the dialog whether the request succeeds or fails.
					if (which == 0) {
						final AddCoinDialog addCoinDlg = (AddCoinDialog) dialog;
						ZHBlogEngineFactory
								.getSquareApi()
								.coinFeedOnly(
										0,
										addCoinDlg.coinCount(),
										feed.id,
										new TaskCallback<Object, Failture, Object>() {

											@Override
											public void onSuccess(Object content) {
												Toast.makeText(
														InfoInteractActivity.this,
														"加金成功", Toast.LENGTH_SHORT)
														.show();
											}

											@Override
											public void onFailure(
													Failture failture) {
												Throwable throwable = failture
														.getException();
												// A ZHException shows its own description; any other
												// failure shows a generic network message.
												if (throwable instanceof ZHException) {
													ZHException zh = (ZHException) throwable;
													Toast.makeText(
															InfoInteractActivity.this,
															zh.desc,
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(
															InfoInteractActivity.this,
															"网络连接出错，请检查你的网络连接",
															Toast.LENGTH_SHORT)
															.show();
												}
											}

											@Override
											public void onFinish() {
												addCoinDlg.dismiss();
											}

										});
					}
				}
			});
			dlg.show();
			break;
		case R.id.info_inact_toolbar_favorite:
			// 在这里收藏
			GAProxy.trackEvent("收藏", getGAName());
			// The waiting dialog stays up for the request and is removed in both callbacks. The
			// feed's flag and the buttons change only in onSuccess.
			showDialog(DIALOG_OPERATION_WAITING);
			ZHBlogEngineFactory.getSquareApi().favoratFeed(feed.id,
					new TaskCallback<SquareFeed, Failture, Object>() {
						@Override
						public void onSuccess(SquareFeed content) {
							removeDialog(DIALOG_OPERATION_WAITING);
							feed.setFavorites(true);
							Toast.makeText(InfoInteractActivity.this, "添加收藏成功",
									Toast.LENGTH_SHORT).show();
							updateFavorite();
						}

						@Override
						public void onFailure(Failture failture) {
							removeDialog(DIALOG_OPERATION_WAITING);
							Throwable throwable = failture
									.getException();
							if (throwable instanceof ZHException) {
								ZHException zh = (ZHException) throwable;
								Toast.makeText(InfoInteractActivity.this,
										zh.desc, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(InfoInteractActivity.this,
										"网络连接出错，请检查你的网络连接",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			break;
		case R.id.info_inact_toolbar_cancel:
			GAProxy.trackEvent("取消收藏", getGAName());
			showDialog(DIALOG_OPERATION_WAITING);
			// Mirrors the favorite branch, but clears the flag on success.
			ZHBlogEngineFactory.getSquareApi().removeFeedFromFavorite(feed.id,
					new TaskCallback<SquareFeed, Failture, Object>() {

						@Override
						public void onSuccess(SquareFeed content) {
							removeDialog(DIALOG_OPERATION_WAITING);
							feed.setFavorites(false);
							Toast.makeText(InfoInteractActivity.this, "取消收藏成功",
									Toast.LENGTH_SHORT).show();
							updateFavorite();
						}

						@Override
						public void onFailure(Failture failture) {
							removeDialog(DIALOG_OPERATION_WAITING);
							Throwable throwable = failture
									.getException();
							if (throwable instanceof ZHException) {
								ZHException zh = (ZHException) throwable;
								Toast.makeText(InfoInteractActivity.this,
										zh.desc, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(InfoInteractActivity.this,
										"网络连接出错，请检查你的网络连接",
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFinish() {
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps exactly one of the two favorite buttons visible.
	 */
	private void updateFavorite() {
		if (feed.isfavorites()) {
			itFavortie.setVisibility(View.GONE);
			itCancelFav.setVisibility(View.VISIBLE);
		} else {
			itCancelFav.setVisibility(View.GONE);
			itFavortie.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_OPERATION_WAITING:
			ProgressDialog dlg = DialogUtil.createProgressDialog(this);
			dlg.setMessage("请稍候...");
			dlg.setIndeterminate(false);
			// Cancelling by back removes the dialog and asks the activity proxy to cancel this
			// activity's tasks.
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					removeDialog(DIALOG_OPERATION_WAITING);
					StaticWrapper.getBaseActivityProxy().cancelTask(
							InfoInteractActivity.this);
				}
			});
			dialog = dlg;
			break;
		default:
			// Other dialog ids go to the base class.
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	protected ArrayList<ZHTabInfo> tabToAdded() {
		// The order added here is the order of the tabs: forward, comment, add coin.
		ArrayList<ZHTabInfo> list = new ArrayList<ZHTabInfo>();

		ZHTabInfo forward = new ZHTabInfo("转发", FORWARD);
		list.add(forward);

		ZHTabInfo comment = new ZHTabInfo("评论", COMMENT);
		list.add(comment);

		ZHTabInfo addCoin = new ZHTabInfo("加金", ADD_COIN);
		list.add(addCoin);

		return list;
	}

	@Override
	protected int layoutResId() {
		return R.layout.info_interact_tabpage;
	}

	@Override
	public int titleType() {
		return 1;
	}

	@Override
	protected TabBarOnCreateListener getCreateTabListener() {
		return new FollowTabCreater(this);
	}

	/**
	 * Builds plain TextView tabs whose label is the tab name with the feed's count for that tab
	 * appended.
	 */
	private class FollowTabCreater implements TabBarOnCreateListener {
		private final Context context;

		private FollowTabCreater(Context context) {
			this.context = context;
		}

		@Override
		public View createTabView(TabBarView tab, ZHTabInfo tabInfo, int atIndex) {
			String tabName = tabInfo.name;
			switch (tabInfo.tabId) {
			case FORWARD:
				tabName += formatNum(feed.transpondCount);
				break;
			case COMMENT:
				tabName += formatNum(feed.commentCount);
				break;
			case ADD_COIN:
				tabName += formatNum(feed.goldCount);
				break;
			}

			TextView txt = new TextView(context);
			txt.setPadding(10, 0, 10, 0);
			txt.setTextSize(15f);
			txt.setText(tabName);

			return txt;
		}

		private String formatNum(int num) {
			// A count of 5 gives "(5)"; 0 or a negative count gives "(0)".
			if (num > 0) {
				return "(" + num + ")";
			} else {
				return "(0)";
			}
		}

		@Override
		public void selectTabView(View v, ZHTabInfo tabInfo) {
			TextView txt = (TextView) v;
			// The selected tab uses the highlight color; unselectTabView sets it back to gray.
			txt.setTextColor(getResources().getColor(R.color.tab_highlight));
		}

		@Override
		public void unSelectTabView(View v) {
			TextView txt = (TextView) v;
			txt.setTextColor(Color.GRAY);
		}

	}
}
