/*
 * Lists opportunities that match a search keyword passed in the intent, using the same
 * GroupSupplyDemandListFrag as the group screens. The keyword is stored on the listener through
 * its setCityName slot and must be set before the fragment is given the listener, since both load
 * calls read it. The keyword also becomes the screen title. The back title button or a right fling
 * closes the screen.
 */
package com.dratera.afrag.supplydemand;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class OpportunityListActivity extends FragBaseActivity {
	
	public static final String OPPORTUNITY_LIST_INTENT_KEY_KEYWORD = "OPPORTUNITY_LIST_INTENT_KEY_KEYWORD";

	public static final String GROUP_ID = "group_id";

	private GroupSupplyDemandListFrag fragment;
	
	private long mGroupId;
	
	
	private final GroupSupplyDemandListFrag.GroupListListener groupListener = new GroupSupplyDemandListFrag.GroupListListener() {

		// Filled only through setCityName; it stays null until onCreate passes the intent keyword.
		public String keyword;
		@Override
		public String cacheKey() {
			// Keyed by group id alone, e.g. group 7 gives "opportunity_list_7", so the keyword is
			// not part of the key.
			return "opportunity_list_" + mGroupId;
		}

		@Override
		public void loadNormal(GroupSupplyDemandListFrag.GroupSupplyDemandListCallback callback) {
			// The first page is requested with a null cursor, and loadMore passes the fragment's
			// maxId together with the same keyword.
			ZHBlogEngineFactory.getDrateRaEngineAPI()
					.getOpportunitiesByKeyword(null, keyword,callback);
		}

		@Override
		public void loadMore(String maxId, GroupSupplyDemandListFrag.GroupSupplyDemandListCallback callback) {
			ZHBlogEngineFactory.getDrateRaEngineAPI()
					.getOpportunitiesByKeyword(maxId, keyword,callback);
		}

		@Override
		public void setCityName(String key_word) {
            this.keyword = key_word;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGroupId = getIntent().getLongExtra(GROUP_ID, -1);
		String keyWord = getIntent().getStringExtra(OPPORTUNITY_LIST_INTENT_KEY_KEYWORD);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragment = (GroupSupplyDemandListFrag) fragmentManager.findFragmentById(R.id.frag_container);
		// Unlike MyOpportunitiesActivity, the listener is set and the transaction committed on
		// both paths, whether the fragment is new or restored.
		if (fragment == null) {
			fragment = new GroupSupplyDemandListFrag();
			fragmentTransaction.add(R.id.frag_container, fragment);
		}
		// Must come before setDataListener so that any load the fragment starts already sees the
		// keyword.
		groupListener.setCityName(keyWord);
		fragment.setDataListener(groupListener, mGroupId);
		fragmentTransaction.commit();

		setTitle(keyWord);
		enableBackButton();

	}

	@Override
	public void onTitleClicked(View v, int id) {
		switch (id) {
		// 返回按钮
		case 602:
			finish();
			break;

		// Other title ids are swallowed here and not passed on to the base class.
		default:

			break;
		}
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
	}

	@Override
	protected int titleType() {
		return 2;
	}
	
	@Override
	public boolean onFlingToRight(float x1, float y1, float x2, float y2) {
		finish();
		return true;
	}
}
