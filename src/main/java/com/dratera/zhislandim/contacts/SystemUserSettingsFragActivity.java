/*
 * Hosts a SystemUserSettingsFragment in frag_container, adding one only when none was restored,
 * and then sets the detail title, the back button and title type 2.
 */
package com.dratera.zhislandim.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class SystemUserSettingsFragActivity extends FragBaseActivity {
	public static final String GO_BACK = "back";

	private SystemUserSettingsFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The restored instance is reused, so recreating the activity never adds a second fragment
		// to the container.
		fragment = (SystemUserSettingsFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new SystemUserSettingsFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
		setTitle(getString(R.string.detail_info));
		enableBackButton();
	}

	@Override
	protected int titleType() {
		return 2;
	}
	
}
