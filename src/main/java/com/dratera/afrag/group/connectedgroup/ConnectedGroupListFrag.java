/*
 * List fragment for linked groups that leaves data loading and row taps to its host. The host must
 * call setDataListener before the base class starts a load, because loadNormal and loadMore call
 * it directly. Each load hands the listener a new ConnectedGroupListCallback, which passes a page
 * of ZHNewGroup items with a String cursor back to the base class's success or failure handling.
 * Taps reach itemListener only when one is set.
 */
package com.dratera.afrag.group.connectedgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class ConnectedGroupListFrag extends
		FragBaseList<String, ZHNewGroup, ListView> {

	private ConnectedGroupListListener dataListener;
	private ConnectedGroupListItemListener itemListener;
	private ConnectedGroupListAdapter adapter;

	public ConnectedGroupListFrag() {
	}

	public void setDataListener(ConnectedGroupListListener dataListener) {
		this.dataListener = dataListener;
	}

	public void setItemListener(ConnectedGroupListItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class builds the list and pull proxy first; divider and background changes need
		// them to exist.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		internalView.setDivider(null);
		pullProxy.setBackGroudColor(getResources().getColor(
				R.color.bg_home_slide));

		// Paired with unRegisterObserver in onDestroyView; both are empty at present.
		registerObserver();
		return view;
	}

	private void registerObserver() {

	}

	private void unRegisterObserver() {

	}

	@Override
	public void onDestroyView() {
		unRegisterObserver();
		super.onDestroyView();
	}

	@Override
	protected void onItemClick(ZHNewGroup item) {
		if (itemListener != null)
			itemListener.onClick(item);
	}

	@Override
	public void loadNormal() {
		// Loads the first page; the listener decides where the data comes from.
		dataListener.loadNormal(new ConnectedGroupListCallback());
	}

	@Override
	public void loadMore(String maxId) {
		// maxId is the cursor of the last loaded page and is passed to the listener unchanged.
		dataListener.loadMore(maxId, new ConnectedGroupListCallback());
	}

	@Override
	protected BaseListAdapter<ZHNewGroup> adapterToDisplay(AbsListView listView) {
		// Built once and reused, so the list keeps one adapter across repeated requests.
		if (adapter == null)
			adapter = new ConnectedGroupListAdapter(getActivity(), handler,
					listView);
		return adapter;
	}

	/**
	 * Inner class, so each instance is tied to this fragment and delivers results into its
	 * base-class list state.
	 */
	public final class ConnectedGroupListCallback
			extends
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> {
		@Override
		public void onSuccess(
				ZHPageData<String, ZHNewGroup> content) {
			onLoadSucessfully(content);
		}

		@Override
		public void onFailure(Failture failture) {
			onLoadFailed(failture);
		}

	}

	/**
	 * Supplied by the host: a cache key plus first-page and next-page loads that must finish
	 * through the given callback.
	 */
	public interface ConnectedGroupListListener {
		public String cacheKey();

		public void loadNormal(
				ConnectedGroupListCallback callback);

		public void loadMore(String maxId,
				ConnectedGroupListCallback callback);
	}

	public interface ConnectedGroupListItemListener {
		public void onClick(ZHNewGroup item);
	}

}
