/*
 * Reads the topic from the intent, sets the title and an optional detail button, and on first
 * creation puts a TopicFeedListFrag for the topic's id into the frag container. The fragment asks
 * the engine API for pages of SquareFeed and hands each result or failure back to FragPullAbsList
 * through onLoadSucessfully or onLoadFailed. The activity keeps only the detail URL for the title
 * click, while the fragment keeps the topic id in its own saved state.
 */
package com.dratera.android.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.feed.squa.FeedAdapter;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

/**
 * The feeds of one topic (extra "topic", a ZHTopic), newest first, pulled down to refresh and up
 * for older ones. With the extra "topic_detail_url" a title button opens the topic's page.
 */
public class TopicDeatilListActivity extends FragBaseActivity {

	public static final String TOPIC_KEY = "topic";
	public static final String DETAIL_URL_KEY = "topic_detail_url";

	private static final int TAG_DETAIL = 701;

	private String detailUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZHTopic topic = (ZHTopic) getIntent().getSerializableExtra(TOPIC_KEY);
		// Without a topic there is nothing to list, so the screen closes before any view or
		// fragment work.
		if (topic == null) {
			finish();
			return;
		}
		// A topic named "travel" is titled "#travel#"; a null or empty name falls back to the
		// string resource.
		setTitle(StringUtil.isNullOrEmpty(topic.name) ? getString(R.string.topicdetail_list)
				: "#" + topic.name + "#");
		enableBackButton();
		detailUrl = getIntent().getStringExtra(DETAIL_URL_KEY);
		// The button is added only for a non-empty URL, so a TAG_DETAIL click always finds
		// detailUrl set.
		if (!StringUtil.isNullOrEmpty(detailUrl)) {
			addRightTitleButton(TitleCreatorFactory.defaultCreator().createRoundButton(this, "详情"),
					TAG_DETAIL);
		}
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second list; setTopicId is not called then, and the fragment reads its id
		// back from its saved state.
		if (savedInstanceState == null) {
			TopicFeedListFrag frag = new TopicFeedListFrag();
			frag.setTopicId(topic.topicId);
			FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
			tx.add(R.id.frag_container, frag);
			tx.commit();
		}
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		if (tagId == TAG_DETAIL) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.URL_KEY, detailUrl);
			startActivity(intent);
			return;
		}
		// Any other tag goes to the base class.
		super.onTitleClicked(view, tagId);
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	protected String getGAName() {
		return "话题详情";
	}

	/**
	 * The feed list of one topic, paged by feed id.
	 */
	public static class TopicFeedListFrag extends FragPullAbsList<Long, SquareFeed, ListView> {

		private static final int PAGE_SIZE = 20;
		/** feed_type of the request: all feeds of the topic. */
		private static final int FEED_TYPE_ALL = 0;

		private static final String STATE_TOPIC_ID = "topic_id";

		/**
		 * Set through setTopicId before the fragment is attached; it stays 0 if neither that nor a
		 * saved state supplies it.
		 */
		private long topicId;

		public void setTopicId(long topicId) {
			this.topicId = topicId;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Read before super.onCreate so the id is in place for whatever the base class does
			// there; the current value is the fallback when the key is absent.
			if (savedInstanceState != null) {
				topicId = savedInstanceState.getLong(STATE_TOPIC_ID, topicId);
			}
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putLong(STATE_TOPIC_ID, topicId);
		}

		@Override
		protected String cacheKey() {
			// One cache entry per topic, e.g. topic 42 gives "TopicFeedList42", so different
			// topics never share cached pages.
			return "TopicFeedList" + topicId;
		}

		@Override
		public void loadNormal() {
			// A refresh passes -1 for both ids, while loadMore passes the page key it is given as
			// maxId, so only loadMore limits the request by a feed id.
			load(-1L, -1L);
		}

		@Override
		public void loadMore(Long maxId) {
			load(-1L, maxId);
		}

		private void load(long minId, long maxId) {
			// Both outcomes go back to the base list, which shows the page or the failure.
			ZHBlogEngineFactory.getDrateRaEngineAPI().getTopicFeedList(topicId, FEED_TYPE_ALL,
					PAGE_SIZE, minId, maxId,
					new TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object>() {
						@Override
						public void onSuccess(ZHPageData<Long, SquareFeed> content) {
							onLoadSucessfully(content);
						}

						@Override
						public void onFailure(Failture failture) {
							onLoadFailed(failture);
						}
					});
		}

		@Override
		protected BaseListAdapter<SquareFeed> adapterToDisplay(AbsListView view) {
			return new FeedAdapter(getActivity(), handler, view, null);
		}
	}
}
