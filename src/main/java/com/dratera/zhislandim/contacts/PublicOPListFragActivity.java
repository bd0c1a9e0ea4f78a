/*
 * Hosts the official-account list fragment in frag_container, reusing a restored instance when one
 * exists, with a fixed title and title type 2.
 */
package com.dratera.zhislandim.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class PublicOPListFragActivity extends FragBaseActivity {
	private static final String TITLE = "官方帐号";
	private PublicOPListFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableBackButton();
		setTitle(TITLE);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragment = (PublicOPListFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new PublicOPListFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	protected String getGAName() {
		// Reads the name from titleBar; onCreate sets it from TITLE, so the reported name follows
		// the visible title.
		return titleBar.getTitle();
	}

	@Override
	protected int titleType() {
		return 2;
	}
}
