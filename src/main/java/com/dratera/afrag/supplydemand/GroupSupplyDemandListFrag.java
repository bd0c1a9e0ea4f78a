/*
 * Shows a pull-to-refresh list of supply/demand posts whose loading is handed to the
 * GroupListListener given through setDataListener. Each load gets a GroupSupplyDemandListCallback;
 * a first-page load also merges posts stored for the group id before the page reaches the base
 * list. Two observers registered in onCreateView keep the adapter in step afterwards: one reacts
 * to token-keyed post-manager events by inserting, replacing, marking or removing items, the other
 * to add and delete URIs carrying an item or an id. Both observers are created with the base class
 * handler.
 */
package com.dratera.afrag.supplydemand;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.data.BlogUri;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.datacache.PostSupDemMgr;
import com.dratera.android.dto.PostSupDemInfo;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.BaseFragmentActivity;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupSupplyDemandListFrag extends
		FragBaseList<String, ZHIMSupplyDemand, ListView> {

	// 列表监听器
	public interface GroupListListener {
		/**
		 * cacheKey names the cache slot; loadNormal fetches the first page and loadMore the page
		 * after maxId, each reporting to the callback it is given.
		 */
		public String cacheKey();

		public void loadNormal(GroupSupplyDemandListCallback callback);

		public void loadMore(String maxId,
				GroupSupplyDemandListCallback callback);
		public void setCityName(String city_name);
	}

	private GroupListListener dataListener;
	private GroupSupplyDemandListAdapter adapter;
	/**
	 * Group whose stored posts are merged into first-page results; it is taken from the memberId
	 * argument.
	 */
	private long groupId;

	/**
	 * Must be called before any load, because loadNormal and loadMore call the listener without a
	 * null check.
	 */
	public void setDataListener(GroupListListener dataListener, long memberId) {
		this.dataListener = dataListener;
		this.groupId = memberId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base view is created first, and the list, pull proxy and empty view are configured
		// on it afterwards.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		internalView.setDivider(null);
		pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_home_slide));
		// Observers start here so the adapter follows later events while the view exists;
		// onDestroyView stops them.
		registerObserver();
		pullView.setFullEmptyView(initEmptyView());
		return view;
	}

	// 添加空view
	private View initEmptyView() {
		View emptyView = View.inflate(getActivity(),
				R.layout.custom_empty_view, null);
		TextView custom_empty_view_text = (TextView) emptyView
				.findViewById(R.id.custom_empty_view_text);
		TextView custom_empty_view_btn = (TextView) emptyView
				.findViewById(R.id.custom_empty_view_btn);
		// In MyOpportunitiesActivity the empty view shows its own message and hides the button, so
		// the click listener below only takes effect in other hosts.
		if (getActivity() instanceof MyOpportunitiesActivity) {
			custom_empty_view_text.setText("您还没有发布任何商业信息，有效的商业信息，能更好地促进交流合作，快去你关心的群里发布吧：）");
			custom_empty_view_btn.setVisibility(View.GONE);
		}
		custom_empty_view_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button forwards to the host's title handler with tag 10001, but only when
				// the host is a BaseFragmentActivity.
				if (getActivity() instanceof BaseFragmentActivity) {
					((BaseFragmentActivity) getActivity()).onTitleClicked(null,
							10001);
				}
			}
		});
		return emptyView;
	}

	/**
	 * The add and delete patterns end in #, and the post manager observer is registered for four
	 * type codes, each handled by one branch of observerAsyncPost.
	 */
	private void registerObserver() {
		DataResolver.instance().registerObserver(
				"supplydemand/add/#", dataObserver);
		DataResolver.instance().registerObserver(
				"supplydemand/delete/#", dataObserver);
		PostSupDemMgr.Instance().registerObserver(observerAsyncPost, 1);
		PostSupDemMgr.Instance().registerObserver(observerAsyncPost, 5);
		PostSupDemMgr.Instance().registerObserver(observerAsyncPost, 6);
		PostSupDemMgr.Instance().registerObserver(observerAsyncPost, 4);
	}

	private void unRegisterObserver() {
		DataResolver.instance().unregisterObserver(observerAsyncPost);
		DataResolver.instance().unregisterObserver(dataObserver);
	}

	@Override
	public void onDestroyView() {
		unRegisterObserver();
		super.onDestroyView();
	}

	@Override
	protected void onItemClick(ZHIMSupplyDemand item) {
		// Opens a group chat using the clicked item's id.
		IMUIUtils.launchGroupChatSession(getActivity(), item.id);
	}

	public final class GroupSupplyDemandListCallback
			extends
			TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> {
		/**
		 * Decides whether stored posts are merged; only a first-page load gets them.
		 */
		boolean isLoadMore = false;

		GroupSupplyDemandListCallback(boolean isLoadMore) {
			this.isLoadMore = isLoadMore;
		}

		@Override
		public void onSuccess(ZHPageData<String, ZHIMSupplyDemand> content) {
			if (!isLoadMore) {
				// Stored posts are inserted at index 0 one at a time, so they come before the
				// server items in reverse stored order: stored [A, B] with server [X] gives [B, A,
				// X]. A null server page becomes an empty one so the stored posts still appear.
				List<PostSupDemInfo> feeds = OrmDBHelper.getHelper()
						.getPostSupDemDao().getAllLoadsByGroupId(groupId);
				if (feeds != null) {
					if (content == null) {
						content = new ZHPageData<String, ZHIMSupplyDemand>();
						content.data = new ArrayList<ZHIMSupplyDemand>();
					}
					for (PostSupDemInfo feed : feeds) {
						content.data.add(0, feed.generateInfo());
					}
					onLoadSucessfully(content);
					return;
				}
			}
			onLoadSucessfully(content);
		}

		@Override
		public void onFailure(Failture failture) {
			// On a first-page failure the stored posts are still shown as a last page
			// (page_is_last true), so no further page is requested; onLoadFailed then runs in both
			// cases.
			if (!isLoadMore) {
				List<PostSupDemInfo> feeds = OrmDBHelper.getHelper()
						.getPostSupDemDao().getAllLoadsByGroupId(groupId);
				if (feeds != null) {
					ZHPageData<String, ZHIMSupplyDemand> content = new ZHPageData<String, ZHIMSupplyDemand>();
					content.data = new ArrayList<ZHIMSupplyDemand>();
					content.page_is_last = true;
					for (PostSupDemInfo feed : feeds) {
						content.data.add(0, feed.generateInfo());
					}
					onLoadSucessfully(content);
				}
			}
			onLoadFailed(failture);
		}
	}

	@Override
	public void loadNormal() {
		dataListener.loadNormal(new GroupSupplyDemandListCallback(false));
	}

	@Override
	public void loadMore(String maxId) {
		dataListener.loadMore(maxId, new GroupSupplyDemandListCallback(true));
	}

	@Override
	protected BaseListAdapter<ZHIMSupplyDemand> adapterToDisplay(
			AbsListView view) {
		// The adapter is created once and reused, so inserts from the observers reach the same
		// instance that the list displays.
		if (adapter == null)
			adapter = new GroupSupplyDemandListAdapter(getActivity(), handler,
					view);
		return adapter;
	}

	private final DataObserver observerAsyncPost = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object data) {
			// The URI's last segment is parsed as the token; a non-numeric segment throws
			// NumberFormatException.
			long token = Long.parseLong(uri.getLastPathSegment());
			PostSupDemInfo postActivity = PostSupDemMgr.Instance()
					.getLoadInfo(token);
			// Type 1: the post stored under the token is converted and inserted, if one exists.
			if (PostSupDemMgr.Instance().isThisType(uri, 1)) {
				if (postActivity != null) {
					ZHIMSupplyDemand activity = postActivity.generateInfo();
					adapter.insert(activity);
					adapter.notifyDataSetChanged();
				}
			} else if (PostSupDemMgr.Instance().isThisType(uri, 4)) {
				// Type 4: finds the first item matching the token or the id of data and replaces
				// it with data; with items [P, Q, R] and a match at Q, index stops at 1.
				if (data instanceof ZHIMSupplyDemand) {
					ZHIMSupplyDemand activity = (ZHIMSupplyDemand) data;
					int index = 0;
					List<ZHIMSupplyDemand> datas = absProxy.getAdapter()
							.getData();
					for (ZHIMSupplyDemand act : datas) {
						if (act.postToken == token || act.id == activity.id) {
							break;
						}
						index++;
					}
					absProxy.getAdapter().replaceItem(index, activity);
					absProxy.getAdapter().notifyDataSetChanged();
				}
			} else if (PostSupDemMgr.Instance().isThisType(uri, 5)) {
				// Type 5: sets postStatus to 20 on the first item with this token, then refreshes.
				List<ZHIMSupplyDemand> datas = absProxy.getAdapter().getData();
				if (datas != null) {
					for (ZHIMSupplyDemand act : datas) {
						if (act.postToken == token) {
							act.postStatus = 20;
							break;
						}
					}
					absProxy.getAdapter().notifyDataSetChanged();
				}
			} else if (PostSupDemMgr.Instance().isThisType(uri, 6)) {
				// Type 6: removes the first item with this token directly from the adapter's list,
				// and refreshes only when one was found.
				List<ZHIMSupplyDemand> datas = absProxy.getAdapter().getData();
				if (datas != null) {
					ZHIMSupplyDemand delAct = null;
					for (ZHIMSupplyDemand act : datas) {
						if (act.postToken == token) {
							delAct = act;
							break;
						}
					}
					if (delAct != null) {
						datas.remove(delAct);
						absProxy.getAdapter().notifyDataSetChanged();
					}
				}
			}
		}
	};

	private final DataObserver dataObserver = new DataObserver(handler) {
		@Override
		public void onChange(Uri uri, Object data) {
			// Code 24 inserts the item passed as data; code 25 removes the first item whose id
			// equals the Long passed as data; other codes are ignored.
			int code = BlogUri.getUriCode(uri);
			switch (code) {
			case 24:
				if (data instanceof ZHIMSupplyDemand) {
					ZHIMSupplyDemand activity = (ZHIMSupplyDemand) data;
					adapter.insert(activity);
					adapter.notifyDataSetChanged();
				}
				break;
			case 25:
				if (data instanceof Long) {
					long id = (Long) data;
					List<ZHIMSupplyDemand> list = adapter.getData();
					Iterator<ZHIMSupplyDemand> iterator = list.iterator();
					while (iterator.hasNext()) {
						ZHIMSupplyDemand activity = iterator.next();
						if (activity.id == id) {
							adapter.removeItem(activity);
							adapter.notifyDataSetChanged();
							// Breaking right after removeItem stops the iterator from advancing
							// over a list that has just changed.
							break;
						}
					}
				}
				break;
			}
		}
	};
}
