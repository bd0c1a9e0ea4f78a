/*
 * Plain paged list of users whose loading is delegated to the UserDataListener passed to
 * configUserList. loadNormal and loadMore each hand the listener a new UserCallback, which routes
 * the result back to onLoadSucessfully or onLoadFailed and also notifies the optional load
 * listener on success. The cache key comes from the same listener. configUserList must be called
 * before any load or clearListData, since those use dataListener without a null check.
 */
package com.dratera.afrag.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.activity.FragmentLoadSuccessListener;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class FragUserList extends FragBaseList<String, ZHNewUser, ListView> {
	private FragmentLoadSuccessListener loadListener;
	private UserDataListener dataListener;

	/**
	 * Contract for the data source: the first page, the page after lastMember, and the key under
	 * which results are cached.
	 */
	public interface UserDataListener {
		void loadNormal(UserCallback callback);

		void loadMore(String lastMember, UserCallback callback);

		String cacheKey();
	}

	private UserListAdapter adapter;
	private int titleRightType = UserHolder.TITLE_RIGHT_PHONE;

	/**
	 * titleRightType only takes effect if set before adapterToDisplay first creates the adapter.
	 */
	public void configUserList(UserDataListener dl, int titleRightType) {
		this.dataListener = dl;
		this.titleRightType = titleRightType;
	}

	public FragUserList() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Divider and background styling needs internalView and pullProxy, so it runs after
		// super.onCreateView.
		internalView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.line_divider));
		internalView.setDividerHeight(getResources().getDimensionPixelOffset(
				R.dimen.list_divider_height));
		pullProxy.setBackGroudColor(getResources().getColor(
				R.color.bg_activity));

		return view;
	}

	/**
	 * Inner, non-static class so that it can call the fragment's load handlers and read
	 * loadListener.
	 */
	public class UserCallback
			extends
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> {

		@Override
		public void onSuccess(ZHPageData<String, ZHNewUser> content) {
			onLoadSucessfully(content);
			if (loadListener != null) {
				loadListener.onLoadSuccess(content);
			}
		}

		@Override
		public void onFailure(Failture failture) {
			onLoadFailed(failture);
		}

	}

	@Override
	public void loadNormal() {
		dataListener.loadNormal(new UserCallback());
	}

	@Override
	public void loadMore(String lastItem) {
		dataListener.loadMore(lastItem, new UserCallback());
	}

	@Override
	protected BaseListAdapter<ZHNewUser> adapterToDisplay(AbsListView view) {
		// Created once and reused, so the titleRightType in place at the first call stays fixed
		// for the adapter's life.
		if (adapter == null) {
			adapter = new UserListAdapter(getActivity(), handler, view,
					titleRightType);
		}

		return adapter;
	}

	public void setLoadSuccessListener(FragmentLoadSuccessListener listener) {
		loadListener = listener;
	}

	@Override
	protected String cacheKey() {
		// Null when no data listener has been configured yet.
		return dataListener == null ? null : dataListener.cacheKey();
	}

	/**
	 * Empties the shown rows and also removes the cached copy stored under the listener's key.
	 */
	public void clearListData() {
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		KVCacheUtil.removeCache(dataListener.cacheKey());
	}
}
