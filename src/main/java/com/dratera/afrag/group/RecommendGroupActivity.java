/*
 * Hosts a FragGroupList of recommended groups and gives it a listener that pages through the group
 * API 20 items at a time under the cache key "recommend-group". The first page is requested with a
 * null cursor and later pages with the list's maxId.
 */
package com.dratera.afrag.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;

/**
 * RecommendGroupActivity.java 推荐群组
 */
public class RecommendGroupActivity extends FragBaseActivity {

	private FragGroupList fragment;

	private final FragGroupList.GroupListListener groupListener = new FragGroupList.GroupListListener() {

		@Override
		public String cacheKey() {
			return "recommend-group";
		}

		@Override
		public void loadNormal(FragGroupList.GroupListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getRecommendGroup(20, null,
					callback);
		}

		@Override
		public void loadMore(String maxId, FragGroupList.GroupListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getRecommendGroup(20, maxId,
					callback);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Reuses the fragment the FragmentManager restored, or else adds a new one; the listener
		// is set in both cases, so a restored fragment also gets a data source.
		fragment = (FragGroupList) fm.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new FragGroupList();
			ft.add(R.id.frag_container, fragment);
		}
		fragment.setDataListener(groupListener);
		ft.commit();
		setTitle("加入一个新群组");
		enableBackButton();
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View v, int btnId) {
		super.onTitleClicked(v, btnId);
	}
}
