/*
 * Hosts a MsgInformFragment in frag_container under a fixed title with back enabled. getGAName
 * supplies the screen name string, and an existing fragment is reused after recreation instead of
 * a new one being added.
 */
package com.dratera.zhislandim.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class MsgInformFragActivity extends FragBaseActivity {

	private MsgInformFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("消息设置");
		enableBackButton();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Reuses a fragment that was restored into the container, so recreation does not stack a
		// second copy.
		fragment = (MsgInformFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new MsgInformFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
	}

	protected String getGAName() {
		return "消息设置";
	}
	
	@Override
	protected int titleType() {
		return 2;
	}

}
