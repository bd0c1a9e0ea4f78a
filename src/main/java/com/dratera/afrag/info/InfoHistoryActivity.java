/*
 * Hosts an InfoHistoryListFragment for read items under a back button and a title; the listener
 * callbacks do nothing.
 */
package com.dratera.afrag.info;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.dto.Tag;

public class InfoHistoryActivity extends FragBaseActivity implements
		InfoListFragment.OnInfoListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			InfoHistoryListFragment frag = new InfoHistoryListFragment();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frag_container, frag);
			ft.commit();
		}
		enableBackButton();
		setTitle("已读资讯");
	}

	@Override
	public void onTagClicked(View v, Tag tag) {

	}

	@Override
	public void onLoadSuccess(int channelId) {

	}

	@Override
	protected int titleType() {
		return 2;
	}

}
