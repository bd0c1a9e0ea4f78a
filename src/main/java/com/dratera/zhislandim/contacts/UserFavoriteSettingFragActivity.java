/*
 * Shows UserFavoriteSettingFragment in frag_container, with the detail-info title and a back
 * button.
 */
package com.dratera.zhislandim.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Settings of the favourites system user (UserFavoriteSettingFragment: read its messages).
 */
public class UserFavoriteSettingFragActivity extends FragBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the restored fragment is already in the container; adding it again
		// would stack a second copy.
		if (fm.findFragmentById(R.id.frag_container) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frag_container, new UserFavoriteSettingFragment());
			ft.commit();
		}
		setTitle(getString(R.string.detail_info));
		enableBackButton();
	}

	@Override
	protected int titleType() {
		return 2;
	}

}
