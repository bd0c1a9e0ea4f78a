/*
 * Shows group results for one tag passed in the intent, using a SearchResultGroupListFrag. The
 * fragment's data comes from a listener that queries the group API with that tag. The tag also
 * becomes the screen title.
 */
package com.dratera.afrag.lookfor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.home.search.SearchResultGroupListFrag;
import com.dratera.afrag.home.search.SearchResultGroupListFrag.SearchListCallback;
import com.dratera.afrag.home.search.SearchResultGroupListFrag.SearchListListener;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class TagFilterResultActivity extends FragBaseActivity {

	/**
	 * Intent extra key holding the tag string.
	 */
	public static final String TAG = "tag";

	private SearchResultGroupListFrag fragment;
	private String tag;

	/**
	 * The first page is requested with an empty previous id, and later pages pass the id the
	 * fragment supplies. Both read the tag field, which is set in onCreate.
	 */
	private final SearchListListener groupListener = new SearchListListener() {

		@Override
		public String cacheKey() {
			return "group_tag_list";
		}

		@Override
		public void loadNormal(SearchListCallback callback) {
			// 加载最新数据
			ZHBlogEngineFactory.getGroupApi().getGroupTagList(tag, "", callback);
		}

		@Override
		public void loadMore(String prevId, SearchListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getGroupTagList(tag, prevId,
					callback);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		tag = intent.getStringExtra(TAG);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// An existing fragment is reused after recreation. The listener is set on both a new and a
		// reused fragment, and the transaction is committed either way.
		fragment = (SearchResultGroupListFrag) fm.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new SearchResultGroupListFrag();
			ft.add(R.id.frag_container, fragment);
		}
		fragment.setDataListener(groupListener);

		ft.commit();
		setTitle(tag);
		enableBackButton();
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		super.onTitleClicked(v, tag);
	}

	@Override
	protected int titleType() {
		return 2;
	}
}
