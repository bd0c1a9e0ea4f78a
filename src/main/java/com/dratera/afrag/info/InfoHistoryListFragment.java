/*
 * Reuses InfoListFragment's list to show the read-history items from the content API, 20 per page
 * and paged by token. Its adapter is told not to update read status.
 */
package com.dratera.afrag.info;

import android.widget.AbsListView;

import com.dratera.android.dto.ZHRes;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class InfoHistoryListFragment extends InfoListFragment {

	@Override
	public void loadNormal() {
		ZHBlogEngineFactory
				.getContentApi()
				.getInfoHistoryList(
						null,
						20,
						new TaskCallback<ZHPageData<String, ZHRes>, Failture, Object>() {

							@Override
							public void onSuccess(
									ZHPageData<String, ZHRes> content) {
								onLoadSucessfully(content);
								// resetInfos runs after every successful page, whether it is the
								// first page or a later one.
								resetInfos();
							}

							@Override
							public void onFailure(Failture failture) {
								onLoadFailed(failture);
							}
						});
	}

	@Override
	public void loadMore(String token) {
		ZHBlogEngineFactory
				.getContentApi()
				.getInfoHistoryList(
						token,
						20,
						new TaskCallback<ZHPageData<String, ZHRes>, Failture, Object>() {

							@Override
							public void onSuccess(
									ZHPageData<String, ZHRes> content) {
								onLoadSucessfully(content);
								resetInfos();
							}

							@Override
							public void onFailure(Failture failture) {
								onLoadFailed(failture);
							}
						});
	}

	@Override
	protected BaseListAdapter<ZHRes> adapterToDisplay(AbsListView absListView) {
		BaseListAdapter<ZHRes> adapter = super.adapterToDisplay(absListView);
		// The flag is set through the inherited adapter field, not through the local value that
		// super returned and that this method returns.
		this.adapter.setShouldUpdateReadStatus(false);
		return adapter;
	}

}
