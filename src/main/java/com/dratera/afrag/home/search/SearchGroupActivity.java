/*
 * Hosts a SearchGroupFrag that first lists recommended groups and, once the user picks a tag in
 * the filter screen, lists groups for that tag instead. The activity owns both data sources and
 * swaps the one the fragment uses. The tag source reads mTag, so mTag must be set before the swap
 * and refresh. A title button opens GroupFilterActivity for a single choice, and onActivityResult
 * applies the chosen tag and shows it as the title.
 */
package com.dratera.afrag.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.engine.ZHBlogEngineFactory;

import java.util.ArrayList;

public class SearchGroupActivity extends FragBaseActivity{
	
	private SearchGroupFrag fragment;
	
	private final static int TAG_FILTER = 100;
	private final static int REQ_EDIT_TAG = 103;

	private String mTag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragment = (SearchGroupFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new SearchGroupFrag();
			fragment.setDataListener(recommendGroupListener);
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		} else {
			// A fragment restored after recreation still gets the recommendation source, because
			// the listeners belong to this activity instance and mTag starts out null again.
			fragment.setDataListener(recommendGroupListener);
		}

		setTitle("找群组");
		enableBackButton();

		View tvRight = TitleCreatorFactory.styleWeand().createRoundButton(this, "筛选");
		// TAG_FILTER identifies this button when onTitleClicked is called.
		this.addRightTitleButton(tvRight, TAG_FILTER);
	}
	
	@Override
	public void onTitleClicked(View v, int buttonId) {
		switch (buttonId) {
		case TAG_FILTER:
			// A null preselection means no ability starts selected; true and 1 are passed as
			// isSelectable and maxSize.
			GroupFilterActivity.launch(this, "筛选", null, true, 1,
					REQ_EDIT_TAG);
			break;
		default:
			super.onTitleClicked(v, buttonId);
			break;
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handled only for RESULT_OK, so a cancelled pick leaves the current source
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQ_EDIT_TAG:
				if (data != null) {
					ArrayList<ZHLightBusAbility> datas = (ArrayList<ZHLightBusAbility>) data
							.getSerializableExtra("result_select");
					if (datas != null && datas.size() > 0) {
						ArrayList<String> tags = new ArrayList<String>();
						for (ZHLightBusAbility ability : datas) {
							tags.add(ability.name);
						}
						// Only the first chosen name is used: abilities named X and Y give mTag
						// "X" and the title "X".
						mTag = tags.get(0);
						// mTag is set before the source is swapped and refreshed, because the tag
						// source reads it on load.
						fragment.setDataListener(groupTagListener);
						fragment.pullToRefresh();
						setTitle(mTag);
					}
				}
				break;

			default:
				break;
			}
		}
		// The base class still receives every result, whether or not it was handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// -----------推荐群组数据源--------
	private final SearchGroupFrag.SearchListListener recommendGroupListener = new SearchGroupFrag.SearchListListener() {

		@Override
		public void loadNormal(SearchGroupFrag.SearchListCallback callback) {
			// Requests pages of 20, with a null maxId asking for the first page.
			ZHBlogEngineFactory.getZHImSearchAPI()
					.getSearchRecommendGroupList(
							20, null, callback);
		}

		@Override
		public void loadMore(String maxId, SearchGroupFrag.SearchListCallback callback) {
			ZHBlogEngineFactory.getZHImSearchAPI()
					.getSearchRecommendGroupList(
							20, maxId, callback);
		}

		@Override
		public String cacheKey() {
			return "group_search_recommend_activity";
		}

	};
	
	// ------------群组标签数据源--------------
	private final SearchGroupFrag.SearchListListener groupTagListener = new SearchGroupFrag.SearchListListener() {

		@Override
		public void loadNormal(SearchGroupFrag.SearchListCallback callback) {
			// For the first tag page an empty string, not null, is sent as maxId.
			ZHBlogEngineFactory.getGroupApi().getGroupTagList(
					mTag, "", callback);
		}

		@Override
		public void loadMore(String maxId, SearchGroupFrag.SearchListCallback callback) {
			ZHBlogEngineFactory.getGroupApi().getGroupTagList(
					mTag, maxId, callback);
		}

		@Override
		public String cacheKey() {
			// Separate cache keys keep the recommended results and the tag results apart.
			return "group_tag_list";
		}
	};

}
