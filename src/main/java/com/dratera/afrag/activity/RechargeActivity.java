/*
 * Hosts RechargeFragment under the title "充值". The fragment is added in continueCreate only when
 * the container is empty, so a recreated activity keeps its restored fragment.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class RechargeActivity extends FragBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("充值");
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the container already holds the restored fragment. Skipping the add
		// prevents a second one.
		if (fragmentManager.findFragmentById(R.id.frag_container) == null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container,
					new RechargeFragment());
			fragmentTransaction.commit();
		}
	}
	
	@Override
	protected int titleType() {
		return 2;
	}
	@Override
	public boolean onFlingToRight(float e1X, float e1Y, float e2X, float e2Y) {
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * RechargeFragment starts ChargeConfirmActivity through this activity's
	 * startActivityForResult. With an empty body, its result goes no further than here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
