/*
 * Shows a pull-to-refresh list of the Gold entries for one feed, requested from the square API 20
 * at a time. The first request sends an empty cursor and then turns pull-down off. Later pages
 * pass the cursor the base list provides. setFeedId has to be called before loading, because
 * feedId is used both in requests and in the cache key.
 */
package com.dratera.afrag.info;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.squa.SquareAdapterGold;
import com.dratera.android.dto.Gold;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class InfoCoinList extends FragPullAbsList<String, Gold, ListView> {
	private long feedId;

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	@Override
	protected BaseListAdapter<Gold> adapterToDisplay(AbsListView listToDisplay) {
		// Passes the fragment's handler and the list view to the adapter that draws each Gold row.
		return new SquareAdapterGold(getActivity(), handler, listToDisplay);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pullProxy.setBackGround(R.color.app_background);
	}

	@Override
	public void loadNormal() {
		ZHBlogEngineFactory
				.getSquareApi()
				.getFeedGoldsList(
						0,
						20,
						"",
						feedId,
						new TaskCallback<ZHPageData<String, Gold>, Failture, Object>() {
							@Override
							public void onSuccess(
									ZHPageData<String, Gold> content) {
								onLoadSucessfully(content.data);
								// After the first page loads, pull-down refresh is turned off, so
								// the list only grows by loading more.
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
		ZHBlogEngineFactory
				.getSquareApi()
				.getFeedGoldsList(
						0,
						20,
						curId,
						feedId,
						new TaskCallback<ZHPageData<String, Gold>, Failture, Object>() {
							@Override
							public void onSuccess(
									ZHPageData<String, Gold> content) {
								onLoadSucessfully(content.data);
							}

							@Override
							public void onFailure(Failture errInfo) {
								onLoadFailed(errInfo);

							}
						});
	}

	protected String headerCacheKey() {
		// Adds "header" to the per-feed key so header data is cached apart from list data.
		return cacheKey() + "header";
	}

	@Override
	protected String cacheKey() {
		// The key is the class name plus "_" and feedId, so each feed caches its own list; for
		// example feedId 42 gives "...InfoCoinList_42".
		StringBuilder builder = new StringBuilder();
		builder.append(getClass().getName());
		builder.append("_").append(feedId);
		return builder.toString();
	}
}
