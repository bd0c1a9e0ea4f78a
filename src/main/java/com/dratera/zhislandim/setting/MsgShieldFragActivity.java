/*
 * Hosts a MsgShieldFragment in frag_container under a fixed title with back enabled. getGAName
 * supplies the screen name string, and an existing fragment is reused after recreation.
 */
package com.dratera.zhislandim.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class MsgShieldFragActivity extends FragBaseActivity {

	private MsgShieldFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("消息免打扰");
		enableBackButton();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Looks for a restored fragment first, so one is added only on a fresh start.
		fragment = (MsgShieldFragment) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragment = new MsgShieldFragment();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
		}
	}

	protected String getGAName() {
		return "消息免打扰";
	}
	
	@Override   
	protected int titleType() {
		return 2;
	}

}
