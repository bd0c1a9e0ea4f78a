/*
 * A pull-to-refresh, paged list of the friends shared with a given uid, drawn with
 * SearchUserAdapter. The uid must be set through setUid before loading. The first page is
 * requested with an empty cursor and later pages with the base's maxId cursor. Each result goes
 * back to onLoadSucessfully or onLoadFailed.
 */
package com.dratera.afrag.profile;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.more.search.SearchUserAdapter;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

public class SameFriendsFrag extends FragPullAbsList<String, ZHUser, ListView> {

	long uid;
	
	public void setUid(long uid){
		this.uid = uid;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		internalView.setDivider(getResources().getDrawable(R.drawable.line_divider));
		// A 1.5 dp divider, converted to pixels for the screen density.
		internalView.setDividerHeight(DensityUtil.dip2px(1.5f));
	}
	
	@Override
	public void loadNormal() {
		
		// An empty string, not null, marks the first page for this API.
		ZHBlogEngineFactory.getProfileApi().getSameFriends(uid,"", new TaskCallback<ZHPageData<String,ZHUser>,Failture,Object>() {

			@Override
			public void onFailure(Failture failture) {
				onLoadFailed(failture);
				
			}

			@Override
			public void onSuccess(ZHPageData<String, ZHUser> content) {
				onLoadSucessfully(content);
				
			}
			
		});

	}

	@Override
	public void loadMore(String maxId) {
		
		ZHBlogEngineFactory.getProfileApi().getSameFriends(uid,maxId, new TaskCallback<ZHPageData<String,ZHUser>,Failture,Object>() {

			@Override
			public void onFailure(Failture failture) {
				onLoadFailed(failture);
				
			}

			@Override
			public void onSuccess(ZHPageData<String, ZHUser> content) {
				onLoadSucessfully(content);
				
			}
			
		});
	}

	@Override
	protected BaseListAdapter<ZHUser> adapterToDisplay(AbsListView view) {
		return new SearchUserAdapter(getActivity(), handler, view, null);
	}
	
	@Override
	protected String cacheKey() {
		// Appending uid keeps each user's cached list apart; for uid 42 the key is the base key
		// followed by "42".
		return super.cacheKey() + uid;
	}

}
