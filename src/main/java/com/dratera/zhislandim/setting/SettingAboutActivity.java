package com.dratera.zhislandim.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Hosts SettingAboutFrag (settings about page: guide pages, version, upgrade check) under a title with a back button.
 */
public class SettingAboutActivity extends FragBaseActivity {

	private static final String TITLE = "关于";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();
		if (savedInstanceState == null) {
			FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
			tx.add(R.id.frag_container, new SettingAboutFrag());
			tx.commit();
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
