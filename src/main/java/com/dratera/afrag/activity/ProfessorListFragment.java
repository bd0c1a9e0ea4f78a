/*
 * Shows a paged list of professors through ProfessorListAdapter, with the paging and
 * pull-to-refresh machinery coming from FragBaseList. loadNormal and loadMore both request pages
 * of 20 through the activity API and pass the current list type, type id and keyword. Results come
 * back through ProfessorListCallback into the base class's success or failure handlers. The three
 * setters only store values, which are read each time a request is made.
 */
package com.dratera.afrag.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dratera.a.anew.FlagUtils;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.view.search.ZHSearchBar;

public class ProfessorListFragment extends
		FragBaseList<String, Professor, ListView> {
	/**
	 * List modes sent to the server as listType. ProfessorListAdapterV2 starts a screen with
	 * LIST_TYPE_BY_FIELD together with a category id.
	 */
	public static final int LIST_TYPE_INDEX = 0;
	public static final int LIST_TYPE_RECENT_SEEN = 1;
	public static final int LIST_TYPE_COMMENTED = 2;
	public static final int LIST_TYPE_BY_FIELD = 3;
	public static final int LIST_TYPE_BY_SEARCH = 4;
	public final static int LIST_TYPE_ATTENTION = 5;
	private ZHSearchBar searchBar;

	/**
	 * Defaults to LIST_TYPE_INDEX. typeId defaults to 0 and keyword to null until their setters
	 * run.
	 */
	private int listType = 0;
	private int typeId;
	private String keyword;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		internalView.setDivider(null);
		internalView.setVerticalScrollBarEnabled(false);
		pullProxy.setBackGroudColor(Color.parseColor("#f6f5f5"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The static flag is cleared before refreshing, so only the first fragment to resume after
		// it was set does the refresh.
		if (FlagUtils.ifreloadpro2) {
			FlagUtils.ifreloadpro2 = false;
			pullToRefresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected boolean wantToFling() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void loadNormal() {
		// First page: cursor "0" with page size 20.
		ZHBlogEngineFactory.getActivityApi().getHotProfessors(20, "0",
				listType, typeId, keyword, new ProfessorListCallback());
	}

	public final class ProfessorListCallback extends
			TaskCallback<ZHPageData<String, Professor>, Failture, Object> {

		@Override
		public void onSuccess(ZHPageData<String, Professor> content) {
			onLoadSucessfully(content);
		}

		@Override
		public void onFailure(Failture failture) {
			onLoadFailed(failture);
		}
	}

	@Override
	public void loadMore(String maxId) {
		// maxId from the base class is the cursor for the next page. The other arguments match
		// loadNormal, so the same filter carries on.
		ZHBlogEngineFactory.getActivityApi().getHotProfessors(20, maxId,
				listType, typeId, keyword, new ProfessorListCallback());
	}

	@Override
	protected BaseListAdapter<Professor> adapterToDisplay(AbsListView view) {

		// Rows are built by ProfessorListAdapter, which shares the base list's handler and this
		// list view.
		return new ProfessorListAdapter(handler, view);
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	@Override
	public void onPause() {
		if (searchBar != null) {
			searchBar.collapseSoftInputMethod();
		}
		super.onPause();
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
