/*
 * Topic picker. It loads topics once in a single request and lists them by name. Tapping one
 * returns it to the caller with RESULT_OK under the "topic" extra; the left "取消" button returns
 * RESULT_CANCELED. Pulling is disabled after the first load, whether it succeeds or fails, and the
 * list reloads each time the activity restarts.
 */
package com.dratera.android.blog.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class TopicList extends BaseAbsListActivity<Long, ZHTopic, ListView> {
	/**
	 * Tag for the cancel button, matched in onTitleClicked.
	 */
	public static final int AT_NAV_CLOST = 1001;

	@Override
	protected String getGAName() {
		return "插入话题";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View tvLeft = TitleCreatorFactory.defaultCreator().createArrowButton(
				this, "取消");
		addLeftTitleButton(tvLeft, AT_NAV_CLOST);
		setTitle("插入话题");
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		switch (tag) {
		case AT_NAV_CLOST:
			this.setResult(Activity.RESULT_CANCELED, null);
			finish();
			break;
		}
	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads the topics each time the activity comes back from being stopped.
		refreshList();
	}

	@Override
	protected BaseListAdapter<ZHTopic> adapterToDisplay(AbsListView listView) {
		return new TopicListAdapter(handler,
				listView, null);
	}

	@Override
	public void loadNormal() {
		// One request with no paging follow-up. Both callbacks turn pulling off, so the first
		// result is final until the next restart.
		ZHBlogEngineFactory.getDrateRaEngineAPI().getTopicList(-1L,
				-1L, 50, -1,
				new TaskCallback<ZHPageData<Long, ZHTopic>, Failture, Object>() {

					@Override
					public void onSuccess(
							ZHPageData<Long, ZHTopic> content) {

						onLoadSucessfully(content.data);
						pullProxy.disablePull();
					}

					@Override
					public void onFailure(Failture info) {
						onLoadFailed(info);
						pullProxy.disablePull();
					}
				});
	}

	/**
	 * Does nothing; the list is never paged.
	 */
	protected void loadNew(long bottomId) {

	}

	@Override
	public void loadMore(Long refreshId) {

	}

	@Override
	protected void onItemClick(ZHTopic item) {
		Intent data = new Intent();
		// The caller reads the chosen topic from the "topic" extra.
		data.putExtra("topic", item);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
