/*
 * Hosts the people-search list fragment under a titled bar with a back button and a round
 * right-hand filter button. Tapping the filter button opens LookforFilterActivity, and other title
 * taps go to the base class.
 */
package com.dratera.afrag.lookfor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.lib.util.MLog;

public class LookforFragActivity extends FragBaseActivity {
	private static final String TAG = "SearchActivity";

	private FragLookForSectionList fragment;

	/**
	 * Tag given to the filter button and matched in onTitleClicked.
	 */
	private static final int TAG_RIGHT = 101;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("找人");
		enableBackButton();
		
		View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(this, "筛选");
		// right
		addRightTitleButton(tvRight, TAG_RIGHT);
		
		FragmentManager fm = getSupportFragmentManager();
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores it, and the fragment field then stays null.
		if (savedInstanceState == null) {
			FragmentTransaction ft = fm.beginTransaction();

			fragment = new FragLookForSectionList();

			ft.add(R.id.frag_container, fragment);

			ft.commit();
		}
	}
	
	@Override
	public void onTitleClicked(View v, int tag) {
		try {
			switch (tag) {
				case TAG_RIGHT://打开筛选
				{
					Intent i = new Intent(this, LookforFilterActivity.class);
					startActivity(i);
					break;
				}
				default:
					super.onTitleClicked(v, tag);
					break;
			}
			
		} catch (Throwable t) {
			MLog.e(TAG, "exception happened", t);
		}
	}
	
	@Override
	protected int titleType() {
		return 2;
	}
	
}
