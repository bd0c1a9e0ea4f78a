/*
 * Lists ZHNewActivity items and hands all paging to a serializable ActivityListListener, which is
 * also saved in the state bundle. ActivityListCallback delivers each page. When showing local
 * activities, it puts this group's stored PostActivityInfo entries at the front of the first page,
 * even when the request fails. Two observers keep the loaded list in step with outside changes.
 * One reacts to add, edit and delete events from DataResolver, and the other to post-state events
 * from PostActivityMgr. Both are registered in onActivityCreated and removed in onDestroyView.
 */
package com.dratera.afrag.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.data.BlogUri;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.datacache.PostActivityMgr;
import com.dratera.android.dto.PostActivityInfo;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief Activity content list include all Activitys what the group has created
 */

public class FragActivityList extends FragBaseList<String, ZHNewActivity, ListView> {

	/**
	 * Supplies the pages and cache key. It must be serializable because onSaveInstanceState stores
	 * it in the bundle.
	 */
	public interface ActivityListListener extends Serializable {

		void loadNormal(ActivityListCallback callback);

		void loadMore(String lastItem, ActivityListCallback callback);

		String cacheKey();
	}

	/**
	 * The flag set in the constructor tells a first-page callback apart from a load-more callback.
	 * Only first-page callbacks merge local posts.
	 */
	public final class ActivityListCallback extends
			TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> {

		private boolean isLoadmore;

		public ActivityListCallback(boolean isMore) {
			isLoadmore = isMore;
		}

		@Override
		public void onSuccess(ZHPageData<String, ZHNewActivity> result) {
			// Local posts are merged only into the first page, so they are never repeated on later
			// pages.
			if (showLocalActivity && isLoadmore == false) {
				List<PostActivityInfo> actList = OrmDBHelper.getHelper()
						.getPostActivityDao()
						.getAllLoadsByGroupId(groupId);
				
				if (actList != null) {
					// A null response or a response without data is replaced by an empty page, so
					// the local posts can still be shown.
					if (result == null) {
						result = new ZHPageData<String, ZHNewActivity>();
					}
					
					if (result.data == null) {
						result.data = new ArrayList<ZHNewActivity>();
					}
					
					for (PostActivityInfo act : actList) {
						// Inserting at index 0 reverses the stored order. For example, local [A,
						// B] with server data [X] becomes [B, A, X].
						result.data.add(0, act.generateInfo());
					}
					
				}
				
			}
			
			onLoadSucessfully(result);
		}

		@Override
		public void onFailure(Failture f) {
			// On failure the local posts are still shown as a successful page of their own.
			// onLoadFailed then runs afterwards in every case.
			if (showLocalActivity && isLoadmore == false) {
				List<PostActivityInfo> actList = OrmDBHelper.getHelper()
						.getPostActivityDao()
						.getAllLoadsByGroupId(groupId);
				
				if (actList != null) {
					ZHPageData<String, ZHNewActivity> result = null;
					result = new ZHPageData<String, ZHNewActivity>();
					result.data = new ArrayList<ZHNewActivity>();
					
					for (PostActivityInfo act : actList) {
						result.data.add(0, act.generateInfo());
					}
					
					onLoadSucessfully(result);
					
				}
				
			}
			
			onLoadFailed(f);
		}
	}

	private static final String INK_LISTENER = "data_listener";
	private static final String INK_GROUP_ID = "group_id";
	private static final String INK_SHOW_LOCAL = "data_local";

	private ActivityListListener dataListener;
	private long groupId;
	private int viewType = 1;
	
	private ActivityListAdapter adapter = null;
	private boolean showLocalActivity = false;

	public void setDataListener(ActivityListListener dataListener) {
		this.dataListener = dataListener;
	}
	
	public void setShowLocalActivity(boolean showLocal, long groupId) {
		this.showLocalActivity = showLocal;
		this.groupId = groupId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores from the bundle only when no listener was set before onCreate, so a listener
		// supplied again by the caller wins over the saved one.
		if (savedInstanceState != null && dataListener == null) {
			dataListener = (ActivityListListener) savedInstanceState
					.getSerializable(INK_LISTENER);
			groupId = savedInstanceState.getLong(INK_GROUP_ID);
			showLocalActivity = savedInstanceState.getBoolean(INK_SHOW_LOCAL);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The fragment's own views exist only at this point, so divider and background setup
		// happen here, and the observers are registered here too.
		internalView.setDivider(null);
		pullProxy.setBackGroudColor(getResources().getColor(R.color.bg_activity));
		
		registerObserver();
	}

	@Override
	public void onDestroyView() {
        // Unregistered before super.onDestroyView, which pairs with the registration in
        // onActivityCreated.
        unRegisterObserver();
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable(INK_LISTENER, dataListener);
		outState.putLong(INK_GROUP_ID, groupId);
		outState.putBoolean(INK_SHOW_LOCAL, showLocalActivity);
	}


    /**
     * @brief we add data observer here to observer activity's add, edit and
     *        delete
     */
    private void registerObserver() {
    	DataResolver.instance().registerObserver("activity/add/#", dataObserver);
    	DataResolver.instance().registerObserver("activity/edit/#", dataObserver);
    	DataResolver.instance().registerObserver("activity/delete/#", dataObserver);
    	// The same observer is registered for types 1, 5, 6 and 4. onChange then uses isThisType
    	// to tell them apart.
    	PostActivityMgr.Instance().registerObserver(observer, 1);
    	PostActivityMgr.Instance().registerObserver(observer, 5);
    	PostActivityMgr.Instance().registerObserver(observer, 6);
    	PostActivityMgr.Instance().registerObserver(observer, 4);

    }

    /**
     * @brief unregister data observer here
     */
    private void unRegisterObserver() {
        	DataResolver.instance().unregisterObserver(dataObserver);
        	DataResolver.instance().unregisterObserver(observer);
    }
    
    /**
     * Takes effect only if it is called before adapterToDisplay first creates the adapter, because
     * the view type is applied only at that moment.
     */
    public void setViewType(int viewType) {
    	this.viewType = viewType;
    }

	@Override
	public void loadNormal() {
		// dataListener must already be set, either by setDataListener or by restoring from the
		// bundle. It is dereferenced here without a check.
		dataListener.loadNormal(new ActivityListCallback(false));
	}

	@Override
	public void loadMore(String lastItem) {
		dataListener.loadMore(lastItem, new ActivityListCallback(true));
	}

	@Override
	protected BaseListAdapter<ZHNewActivity> adapterToDisplay(AbsListView view) {
		// Created once and reused on later calls, so the loaded data survives.
		if (adapter == null) {
			adapter = new ActivityListAdapter(getActivity(), handler, view);
			adapter.setViewType(viewType);
		}
		
		return adapter;
	}

	@Override
	protected String cacheKey() {
		// With no listener there is no cache key, and null is returned.
		return dataListener == null ? null : dataListener.cacheKey();
	}

	private final DataObserver observer = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object data) {
			// The last path segment must be a decimal post token, or Long.parseLong throws.
			long token = Long.parseLong(uri.getLastPathSegment());
			PostActivityInfo actInfo = PostActivityMgr.Instance().getLoadInfo(token);
			
			if (PostActivityMgr.Instance().isThisType(uri, 1)) {
				if (actInfo != null) {
					// A positive activityId marks a post that edits an existing activity. The item
					// with that id is replaced with the regenerated info. Otherwise the post is
					// new and is inserted.
					if (actInfo.activityId > 0) {  // edit
						ZHNewActivity editAct = null;
						int index = 0;
						List<ZHNewActivity> list = absProxy.getAdapter().getData();
						for (ZHNewActivity act : list) {
							if (act.id == actInfo.activityId) {
								editAct = act;
								break;
							}
							
							index++;
						}
						
						absProxy.getAdapter().replaceItem(index, actInfo.generateInfo());
						absProxy.getAdapter().notifyDataSetChanged();
						
					} else { // add
						ZHNewActivity act = actInfo.generateInfo();
						adapter.insert(act);
						adapter.notifyDataSetChanged();
					}
				}
				
			} else if (PostActivityMgr.Instance().isThisType(uri, 4)) {
				// Replaces the first item that matches either the post token or the id of the
				// activity passed in.
				if (data instanceof ZHNewActivity) {
					ZHNewActivity act = (ZHNewActivity) data;
					int index = 0;
					List<ZHNewActivity> list = absProxy.getAdapter().getData();
					for (ZHNewActivity actTmp : list) {
						if (actTmp.postToken == token || actTmp.id == act.id) {
							break;
						}
						
						index++;
					}
					
					absProxy.getAdapter().replaceItem(index, act);
					absProxy.getAdapter().notifyDataSetChanged();
				}
				
			}else if (PostActivityMgr.Instance().isThisType(uri, 5)) {
				List<ZHNewActivity> list = absProxy.getAdapter().getData();
				if (list != null) {
					for (ZHNewActivity act : list) {
						if (act.postToken == token) {
							// Marks the posting item with status 20 in place, then redraws the
							// list.
							act.postStatus = 20;
							break;
						}
					}
					
					absProxy.getAdapter().notifyDataSetChanged();
				}
				
			} else if (PostActivityMgr.Instance().isThisType(uri, 6)) {
				List<ZHNewActivity> list = absProxy.getAdapter().getData();
				if (list != null) {
					ZHNewActivity tmp = null;
					for (ZHNewActivity act : list) {
						// Removes only the first item whose post token matches. The list is
						// redrawn only if such an item was found.
						if (act.postToken == token) {
							tmp = act;
							break;
						}
					}
					
					if (tmp != null) {
						list.remove(tmp);
						absProxy.getAdapter().notifyDataSetChanged();
					}
					
				}
				
			}
		}
	};

    private final DataObserver dataObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object data) {
            // Maps the URI to a code and handles 21 (add), 22 (delete) and 23 (edit). Any other
            // code is ignored.
            int code = BlogUri.getUriCode(uri);

            switch (code) {
            // refresh when activity add received
                case 21:
                    if (data instanceof ZHNewActivity) {
                        ZHNewActivity resultActivity = (ZHNewActivity) data;
                        adapter.insert(resultActivity);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                    
                // refresh when activity delete received
                case 22:
                    // The data must be the deleted id as a Long. Only the first item with that id
                    // is removed.
                    if (data instanceof Long) {
                        long deleteId = (Long) data;
                        List<ZHNewActivity> activities = adapter.getData();
                        for (ZHNewActivity activity : activities) {
                            if (activity.id == deleteId) {
                                adapter.removeItem(activity);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
                    
                // refresh when activity edit received
                case 23:
                    ZHNewActivity resultActivity = (ZHNewActivity) data;
                    // Every item with the edited id is replaced, not just the first one, and the
                    // list is redrawn once after the loop.
                    for (int index = 0; index < adapter.getCount(); index++) {
                        ZHNewActivity item = adapter.getItem(index);
                        if (item.id == resultActivity.id) {
                            adapter.getData().set(index, resultActivity);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

}
