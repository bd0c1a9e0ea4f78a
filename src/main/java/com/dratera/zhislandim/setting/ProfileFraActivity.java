package com.dratera.zhislandim.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Hosts ProfileFragment (the user's own profile, for editing) under a title with a back button.
 */
public class ProfileFraActivity extends FragBaseActivity {

	private static final String TITLE = "个人资料";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();
		if (savedInstanceState == null) {
			FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
			tx.add(R.id.frag_container, new ProfileFragment());
			tx.commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ProfileFragment starts its pickers and editors through this activity, so their results
		// arrive here and are handed on to it.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frag_container);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	protected String getGAName() {
		return TITLE;
	}
}
