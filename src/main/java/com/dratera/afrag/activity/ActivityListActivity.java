/*
 * Shows keyword search results for activities inside a ProfessorListFragment. It reuses a fragment
 * already in the container, or adds a new one, and then sets the text shown when there are no
 * results. The search keyword comes from the intent extra named by
 * ACTIVITY_LIST_INTENT_KEY_KEYWORD, and the user id comes from AppPreference. A title click with
 * tag 602 or a fling to the right closes the screen. GroupDataLstener shapes a keyword search
 * request for a given user.
 */
package com.dratera.afrag.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.AppPreference;

public class ActivityListActivity extends FragBaseActivity
{
	public static final String ACTIVITY_LIST_INTENT_KEY_KEYWORD = "ACTIVITY_LIST_INTENT_KEY_KEYWORD";
	
	private ProfessorListFragment frag;
	
	private long uid;
	
	private String keyWord;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitle(keyWord);
		enableBackButton();
	}

	@Override
	public void continueCreate(Bundle savedInstanceState)
	{
		super.continueCreate(savedInstanceState);
		
		keyWord = getIntent().getStringExtra(
				ACTIVITY_LIST_INTENT_KEY_KEYWORD);
		
		FragmentManager manager = getSupportFragmentManager();
		// After the activity is recreated, the container can already hold the fragment, so a new
		// one is added only when none is found.
		frag = (ProfessorListFragment) manager.findFragmentById(R.id.frag_container);
		if (frag == null)
		{
			frag = new ProfessorListFragment();
			FragmentTransaction trans = manager.beginTransaction();
			trans.add(R.id.frag_container, frag);
			trans.commit();
		}
		String text = "没有搜索结果，请重新搜索！";
		// Runs on both the reused fragment and a new one, so the empty text is always set.
		frag.setEmptyText(text, Color.parseColor("#464646"));
		uid = AppPreference.getInstance().getUserID();
	}

	@Override
	public void onTitleClicked(View v, int tagId)
	{
		switch (tagId)
		{
		
		// Only this tag closes the screen, and every other tag is ignored.
		case 602:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

	@Override
	public boolean onFlingToRight(float e1X, float e1Y, float e2X, float e2Y)
	{
		finish();
		return true;
	}
	
	/**
	 * loadNormal asks for 20 activities matching the keyword for the stored uid, with null as the
	 * third argument. loadMore does nothing, so there is never a further page. The cache key
	 * contains only the uid, so every keyword for one user maps to the same key.
	 */
	private static final class GroupDataLstener implements FragActivityList.ActivityListListener
    {
        private static final long serialVersionUID = 1L;

        private String keyword;
        
        private final long uid;

        public GroupDataLstener(long uid, String keyword)
        {
            this.uid = uid;
            this.keyword = keyword;
        }

        @Override
        public void loadNormal(FragActivityList.ActivityListCallback cbk)
        {
        	ZHBlogEngineFactory.getActivityApi().getActivitiesByKeyword(20,
					uid,
					null,
					keyword,
					cbk);
        }

        @Override
        public void loadMore(String firstAid, FragActivityList.ActivityListCallback cbk)
        {
        }

        @Override
        public String cacheKey()
        {
            return "activity_search_result" + uid;
        }
    }
}
