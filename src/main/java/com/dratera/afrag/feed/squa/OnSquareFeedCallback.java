/*
 * Turns click events from square feed rows, comment rows and the feed detail screen into
 * navigation and server calls. onClickListener switches on an integer click type and reads the
 * clicked objects from arg0 to arg2, whose meaning depends on the type. Unhandled types, and type
 * 1 with a non-User argument, go to FeedCallback. Comment and reply clicks open PostFragActivity
 * with the feed (and comment) as extras, detail clicks open SquareFeedDetail, and link clicks are
 * split by tag in onLinkClicked. Gold clicks open a coin dialog; its OK button sends the coins to
 * the square API and updates the feed object in place.
 */
package com.dratera.afrag.feed.squa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.data.BlogUri;
import com.dratera.afrag.feed.FeedCallback;
import com.dratera.afrag.post.PostFrag;
import com.dratera.afrag.post.PostFragActivity;
import com.dratera.android.blog.TopicDeatilListActivity;
import com.dratera.android.blog.view.AddCoinDialog;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.dto.square.SquareComment;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.square.ZHSubFeed;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.dto.user.User;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

/**
 * Handles the click types of square (info) feeds and their comments, the square twin of
 * OnGroupFeedCallback: 1 the poster (a User), 2 comment on the feed, 3 add gold, 4 reply to a
 * comment, 5 and 7 open the feed's detail, 14 a link in the text. Other types go to FeedCallback.
 */
public class OnSquareFeedCallback extends FeedCallback {

	/**
	 * The activity passed here is reached as this.activity and is the context of every Intent,
	 * dialog and toast started below.
	 */
	public OnSquareFeedCallback(Activity activity) {
		super(activity);
	}

	@Override
	public void onClickListener(View v, int type, Object arg0, Object arg1,
			Object arg2) {
		switch (type) {
		case 1:
			// Square feeds and comments carry their authors as User, not ZHNewUser.
			if (arg0 instanceof User) {
				IMUIUtils.jumpDratera(this.activity, ((User) arg0).uid);
			} else {
				super.onClickListener(v, type, arg0, arg1, arg2);
			}
			break;
		// Type 2 needs the SquareFeed in arg0, or the cast throws ClassCastException; the composer
		// opens as a plain comment (S_COMMENT), with no @-mentions and isForword 0.
		case 2: {
			SquareFeed feed = (SquareFeed) arg0;
			Intent intent = new Intent(this.activity, PostFragActivity.class);
			intent.putExtra(PostFrag.isSupportAt, false);
			intent.putExtra(PostFrag.isForword, 0);
			intent.putExtra(PostFrag.Feed, feed);
			intent.putExtra(PostFrag.commentType, PostFrag.S_COMMENT);
			this.activity.startActivity(intent);
			break;
		}
		case 3:
			addGold((SquareFeed) arg0);
			break;
		// Type 4 carries the feed in arg0 and the comment being answered in arg1; the extras match
		// type 2 except for S_REPLY and the added Comment.
		case 4: {
			SquareFeed feed = (SquareFeed) arg0;
			SquareComment comment = (SquareComment) arg1;
			Intent intent = new Intent(this.activity, PostFragActivity.class);
			intent.putExtra(PostFrag.isSupportAt, false);
			intent.putExtra(PostFrag.isForword, 0);
			intent.putExtra(PostFrag.Feed, feed);
			intent.putExtra(PostFrag.commentType, PostFrag.S_REPLY);
			intent.putExtra(PostFrag.Comment, comment);
			this.activity.startActivity(intent);
			break;
		}
		case 5:
		case 7: {
			SquareFeed feed = (SquareFeed) arg0;
			// Nothing is opened from the detail screen itself, nor for a feed not yet on the server.
			if (this.activity.getClass() != SquareFeedDetail.class && feed.id > 0) {
				Intent intent = new Intent(this.activity, SquareFeedDetail.class);
				intent.putExtra(SquareFeedDetail.FEED, feed);
				// Only type 5 sets SHOW_FROM_TAB; type 7 opens the same detail without that extra.
				if (type == 5) {
					intent.putExtra(SquareFeedDetail.SHOW_FROM_TAB, true);
				}
				this.activity.startActivity(intent);
			}
			break;
		}
		case 14:
			// arg0 is the link's tag and must not be null, since toString is called on it; arg1
			// and arg2 pass through as the payload and the feed.
			onLinkClicked(arg0.toString(), arg1, arg2);
			break;
		default:
			super.onClickListener(v, type, arg0, arg1, arg2);
			break;
		}
	}

	/** arg0 of type 14 is the link's tag and data its payload; "_link" also passes the feed. */
	private void onLinkClicked(String tag, Object data, Object feedObj) {
		// Any tag not matched below is ignored, so a click on an unknown kind of link does
		// nothing.
		if (tag.equals("atfeed")) {
			ZHSubFeed at = (ZHSubFeed) data;
			IMUIUtils.jumpDratera(this.activity, at.getId());
		} else if (tag.equals("topicfeed")) {
			// Example: a "topicfeed" click builds a ZHTopic from the sub-feed's id and name and
			// passes it to TopicDeatilListActivity under "topic".
			ZHSubFeed topicFeed = (ZHSubFeed) data;
			Intent intent = new Intent(this.activity, TopicDeatilListActivity.class);
			ZHTopic topic = new ZHTopic();
			topic.topicId = topicFeed.getId();
			topic.name = topicFeed.getName();
			intent.putExtra("topic", topic);
			this.activity.startActivity(intent);
		} else if (tag.equals("_link")) {
			Intent intent = new Intent(this.activity, InfoBrowseActivity.class);
			intent.putExtra("classId", 2);
			intent.putExtra("infourl", StringUtil.validUrl((String) data));
			// SquareUserRowAdapter passes null as the third argument, so links clicked in comment
			// and forward rows open without the feed id.
			if (feedObj instanceof SquareFeed) {
				intent.putExtra("feed", ((SquareFeed) feedObj).id);
			}
			this.activity.startActivity(intent);
		} else if (tag.equals("_shortlink")) {
			FeedHelper.onFeedShortLinkClicked(this.activity, (String) data);
		}
	}

	/**
	 * Nothing is sent until the dialog's OK button is pressed, and the dialog is dismissed only in
	 * onFinish, after the request ends with either result.
	 */
	private void addGold(final SquareFeed feed) {
		AddCoinDialog dlg = new AddCoinDialog(this.activity, R.style.AddCoinDialog);
		dlg.setOnClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any button other than OK returns without a request.
				if (which != AddCoinDialog.OK_BUTTON) {
					return;
				}
				final AddCoinDialog addCoinDlg = (AddCoinDialog) dialog;
				// The count is read when OK is pressed and captured, so the success handler adds
				// exactly the amount that was sent.
				final int coins = addCoinDlg.coinCount();
				ZHBlogEngineFactory.getSquareApi().coinFeed(coins, feed.id,
						new TaskCallback<Object, Failture, Object>() {
							@Override
							public void onSuccess(Object content) {
								Toast.makeText(OnSquareFeedCallback.this.activity, "加金成功",
										Toast.LENGTH_SHORT).show();
								// The feed object is changed in place: a goldCount of 10 with 5
								// coins becomes 15. The change is then broadcast through
								// DataResolver under squareGoldAddUri(id, coins), with the current
								// user.
								feed.goldCount += coins;
								feed.setCoined(true);
								DataResolver.instance().notifyChange(
										BlogUri.squareGoldAddUri(feed.id, coins),
										PreferenceUtil.getUser());
							}

							@Override
							public void onFailure(Failture failture) {
								// A ZHException carries a server message (desc) that is shown as
								// it is; any other error shows a fixed network-error text.
								Throwable error = failture.getException();
								String msg = error instanceof ZHException
										? ((ZHException) error).desc
										: "网络连接出错，请检查你的网络连接";
								Toast.makeText(OnSquareFeedCallback.this.activity, msg,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
								addCoinDlg.dismiss();
							}
						});
			}
		});
		dlg.show();
	}
}
