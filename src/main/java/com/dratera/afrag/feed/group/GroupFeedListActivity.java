/*
 * Screen listing the feeds of one group. onCreate reads the group id, finds or creates the list
 * fragment, and gives it a FeedDataListener for that group plus an empty-state text that ends in a
 * clickable link. The link opens a post screen carrying the same group id. FeedDataListener
 * fetches 20 feeds per request and names one cache key per group.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.post.PostActivity;
import com.dratera.afrag.post.PostActivityFragActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.util.text.ZHLink;

public class GroupFeedListActivity extends FragBaseActivity {

	private GroupFeedListFrag fragment;
	private long groupId;
	private static final String REG_ACTIVITY = "activity";
	private static final String REG_FEED = "feed";
	private static final int POST_ACTIVITY = 0x98;

	public static final String GROUP_ID = "group_id";

	/**
	 * Dispatches by link name: REG_ACTIVITY opens the activity post screen for a result, REG_FEED
	 * opens the feed post screen, and any other name does nothing.
	 */
	private final ZHLink.OnLinkClickListener emptyLinkListener = new ZHLink.OnLinkClickListener() {

		@Override
		public void onLinkClicked(Context context, String linkName, String linkValue) {
			if (linkName.equals(REG_ACTIVITY)) {
				publishActivty();
			} else if (linkName.equals(REG_FEED)) {
				publishFeed();
			}
		}
	};

	private void publishActivty() {
		Intent intent = new Intent(this, PostActivityFragActivity.class);
		intent.putExtra(PostActivityFragActivity.GROUP_ID, groupId);
		startActivityForResult(intent, POST_ACTIVITY);
	}

	private void publishFeed() {
		Intent intent = new Intent(this, PostActivity.class);
		intent.putExtra(GroupFeedListActivity.GROUP_ID, groupId);
		startActivity(intent);
		// The new screen enters with push_bottom_in while this one stays under it with hold.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Falls back to -1 when the intent has no group id.
		groupId = getIntent().getLongExtra(GROUP_ID, -1);
		// After recreation the fragment manager already holds the fragment, so it is reused and
		// only added when new. The listener and empty text are set either way.
		fragment = (GroupFeedListFrag) fm.findFragmentById(R.id.frag_container);
		boolean isNew = fragment == null;
		if (isNew) {
			fragment = new GroupFeedListFrag();
		}
		fragment.setDataListener(new FeedDataListener(groupId), groupId);
		String action = "我来发布一条";
		String prefix = "群内还没有人发布动态，\n";
		String txt = prefix + action;
		SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
		ZHLink.LinkStyleClickableSpan style = new ZHLink.LinkStyleClickableSpan(this, REG_FEED, action, getResources().getColor(R.color.blue_txt), emptyLinkListener);
		// The clickable span covers just the action text, from the end of the prefix to the end of
		// the string.
		ssb.setSpan(style, prefix.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		fragment.setEmptyText(ssb);
		if (isNew) {
			transaction.add(R.id.frag_container, fragment);
		}
		transaction.commit();
		this.setTitle("群动态");
		enableBackButton();
	}

	/**
	 * A static nested class, so it holds only the group id and no reference to the activity.
	 */
	static final class FeedDataListener implements
                                       GroupFeedListFrag.GroupFeedListListener {
		private static final long serialVersionUID = 5183956754789966585L;
		long groupId;

		FeedDataListener(long gid) {
			this.groupId = gid;
		}

		@Override
		public void loadNormal(GroupFeedListFrag.FeedCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getGroupFeedsByTime(
					20, groupId, null, callback);
		}

		@Override
		public void loadMore(String pos, GroupFeedListFrag.FeedCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getGroupFeedsByTime(
					20, groupId, pos, callback);
		}

		@Override
		public String cacheKey() {
			// One cache per group; for example, group 42 gives group_feed_42.
			return "group_feed_" + groupId;
		}

	}

	@Override
	protected int titleType() {
        return 2;
    }
}
