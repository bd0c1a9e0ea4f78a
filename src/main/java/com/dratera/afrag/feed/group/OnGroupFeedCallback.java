/*
 * Turns integer click codes from group feed views into actions. It launches the post, detail,
 * topic, browser or file screens, shows a coin dialog, or sends coin and praise requests whose
 * callbacks report success or the error with a toast. Each case casts arg0, arg1 and arg2 to the
 * types its caller sends. Any code not matched here goes to FeedCallback.
 */
package com.dratera.afrag.feed.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.data.BlogUri;
import com.dratera.afrag.feed.FeedCallback;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.blog.FileBrowse;
import com.dratera.android.blog.TopicDeatilListActivity;
import com.dratera.android.blog.view.AddCoinDialog;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupGood;
import com.dratera.android.dto.square.ZHSubFeed;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.FileIntentUtil;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class OnGroupFeedCallback extends FeedCallback {
	public OnGroupFeedCallback(Activity activity) {
		super(activity);
	}

	public void onClickListener(View v, int type, Object arg0, Object arg1,
			Object arg2) {
		switch (type) {
		// Starts a new comment on a feed, with post_type 3 and @ support turned off.
		case 2: {
			GroupFeed groupFeed = (GroupFeed) arg0;
			Intent intent = new Intent(this.activity, PostFragActivity.class);
			intent.putExtra("isSupportAt", false);
			intent.putExtra("isForword", 0);
			intent.putExtra("group_feed", groupFeed);
			intent.putExtra("post_type", 3);
			this.activity.startActivity(intent);
			break;
		}
		case 3: {
			final GroupFeed feed = (GroupFeed) arg0;
			AddCoinDialog dlg = new AddCoinDialog(this.activity,
					R.style.AddCoinDialog);
			dlg.setOnClickListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only which == 0 sends coins; other values do nothing here.
					if (which == 0) {
						final AddCoinDialog addCoinDlg = (AddCoinDialog) dialog;
						TaskCallback<Object, Failture, Object> callback = new TaskCallback<Object, Failture, Object>() {
							@Override
							public void onSuccess(Object content) {
								Toast.makeText(OnGroupFeedCallback.this.activity,
										"加金成功", Toast.LENGTH_SHORT).show();
								// Announces the change under a URI built from the feed id and the
								// coin amount, along with the current user, for whatever listens
								// on that URI.
								DataResolver.instance().notifyChange(
										BlogUri.getGroupGoldAdd(feed.id,
												addCoinDlg.coinCount()),
										PreferenceUtil.getUser());
							}

							@Override
							public void onFailure(Failture failture) {
								Throwable error = failture.getException();
								// A ZHException carries a message to show. Any other error gets
								// the generic network message.
								if (error instanceof ZHException) {
									ZHException zhError = (ZHException) error;
									Toast.makeText(OnGroupFeedCallback.this.activity,
											zhError.desc, Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(OnGroupFeedCallback.this.activity,
											"网络连接出错，请检查你的网络连接",
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFinish() {
								// Closes the dialog once the request finishes.
								addCoinDlg.dismiss();
							}
						};
						ZHBlogEngineFactory.getGroupApi().coinFeed(
								addCoinDlg.coinCount(), feed.id, callback);
					}
				}
			});
			dlg.show();
			break;
		}
		// Replies to a given comment. It is the same as code 2, but with post_type 4 and the
		// comment attached.
		case 4:
			GroupFeed groupFeed0 = (GroupFeed) arg0;
			GroupComment groupComment = (GroupComment) arg1;
			Intent replyGroupFeedIntent = new Intent(this.activity,
					PostFragActivity.class);
			replyGroupFeedIntent.putExtra("isSupportAt", false);
			replyGroupFeedIntent.putExtra("isForword", 0);
			replyGroupFeedIntent.putExtra("group_feed", groupFeed0);
			replyGroupFeedIntent.putExtra("post_type", 4);
			replyGroupFeedIntent.putExtra("group_comment", groupComment);
			this.activity.startActivity(replyGroupFeedIntent);
			break;
		case 5:
			// Skipped when already inside GroupFeedDetail, so the detail screen does not open on
			// top of itself.
			if (this.activity.getClass() != GroupFeedDetail.class) {
				Intent detailIntent = new Intent(this.activity,
						GroupFeedDetail.class);
				detailIntent.putExtra("group_feed", (GroupFeed) arg0);
				detailIntent.putExtra("show_from_tab", true);
				this.activity.startActivity(detailIntent);
			}
			break;
		case 7: {
			GroupFeed feed = (GroupFeed) arg0;
			// Code 7 also needs a positive id; a feed with id 0 or below opens nothing.
			if (this.activity.getClass() != GroupFeedDetail.class
					&& feed.id > 0) {
				Intent intentBrowse = new Intent(this.activity,
						GroupFeedDetail.class);
				intentBrowse.putExtra("group_feed", feed);
				this.activity.startActivity(intentBrowse);
			}
			break;
		}
		case 14: {
			// arg0 is the link tag and arg1 its payload. Each tag is checked in turn, and an
			// unknown tag does nothing.
			String type1 = arg0.toString();
			if (type1.equals("atfeed")) {
				ZHSubFeed p1 = (ZHSubFeed) arg1;
				IMUIUtils.jumpDratera(this.activity, p1.getId());
				GAProxy.trackEvent("查看用户信息", "@At");
				break;
			}

			if (type1.equals("topicfeed")) {
				ZHSubFeed topicfeed = (ZHSubFeed) arg1;
				Intent intentt = new Intent(this.activity,
						TopicDeatilListActivity.class);
				ZHTopic top = new ZHTopic();
				top.topicId = topicfeed.getId();
				top.name = topicfeed.getName();
				intentt.putExtra("topic", top);
				this.activity.startActivity(intentt);
				break;
			}

			if (type1.equals("_link")) {
				String url = (String) arg1;
				GroupFeed commentFeed = (GroupFeed) arg2;
				Intent intent1 = new Intent(this.activity,
						InfoBrowseActivity.class);
				intent1.putExtra("classId", 2);
				intent1.putExtra("infourl", StringUtil.validUrl(url));
				// Comment links pass no feed, so the extra is added only when arg2 is set.
				if (commentFeed != null) {
					intent1.putExtra("feed", commentFeed.id);
				}
				this.activity.startActivity(intent1);
				break;
			}

			if (type1.equals("_shortlink")) {
				String shortUrl = (String) arg1;
				FeedHelper.onFeedShortLinkClicked(this.activity, shortUrl);
			}
		}
			break;
		case 13: {
			// arg0 is the file name under the sharefile directory, and arg1 is the download url.
			String filename = arg0.toString();
			String url = arg1.toString();
			File dir = FileManager.getDir("sharefile");
			File f = new File(dir, filename);
			// Names that resolve outside the directory, such as "../x", are ignored without a
			// message.
			if (!isInsideDir(dir, f)) {
				break;
			}
			// A file already on disk opens through a viewer intent. A missing one goes to
			// FileBrowse, which is given the url and the path to save it to.
			if (f.exists()) {
				Intent intent = FileIntentUtil.instance().getFileIntent(f);
				if (intent != null) {
					this.activity.startActivity(intent);
				} else {
					Toast.makeText(this.activity, "暂不支持此文件类型",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Intent intent1 = new Intent(this.activity, FileBrowse.class);
				intent1.putExtra("url", url);
				intent1.putExtra("download_filepath", f.getAbsolutePath());
				this.activity.startActivity(intent1);

			}
			break;
		}
		case 15: {
			final GroupFeed feed = (GroupFeed) arg0;
			// Sends the opposite of isPraised, so the same code likes or unlikes. The local flag
			// is not changed here.
			ZHBlogEngineFactory.getDrateRaEngineAPI().groupGoodAction(
					!feed.isPraised,
					feed.id,
					new TaskCallback<ZHPageData<String, GroupGood>, Failture, Object>() {

						@Override
						public void onSuccess(ZHPageData<String, GroupGood> data) {
							// Shows the same success text whether the request liked or unliked.
							Toast.makeText(OnGroupFeedCallback.this.activity,
									"赞成功", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFailure(Failture failture) {
							Throwable error = failture.getException();
							if (error instanceof ZHException) {
								ZHException zhError = (ZHException) error;
								Toast.makeText(OnGroupFeedCallback.this.activity,
										zhError.desc, Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(OnGroupFeedCallback.this.activity,
										"网络连接出错，请检查你的网络连接",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
			break;
		}
		default:
			// Every other code falls through to FeedCallback.
			super.onClickListener(v, type, arg0, arg1, arg2);
			break;
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
	 */
	private static boolean isInsideDir(File dir, File f) {
		try {
			String base = dir.getCanonicalPath();
			String path = f.getCanonicalPath();
			// The separator is appended so a sibling directory such as sharefile2 does not pass as
			// inside sharefile: /a/sharefile2/x does not start with /a/sharefile/.
			return path.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}
}
