/*
 * Hosts the payment confirmation screen. It reads the amount, which defaults to -1 when the extra
 * is missing, and the payment method from the intent. It then reuses or adds a
 * ChargeConfirmFragment and hands both values over through setData on every continueCreate. Back
 * navigation after a successful payment opens AccountListActivity with a refresh flag instead of
 * going back. A right fling is consumed without closing the screen.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class ChargeConfirmActivity extends FragBaseActivity {

	private ChargeConfirmFragment frag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setTitle("确认支付");
		enableBackButton();
	}
	
	@Override
	public void continueCreate(Bundle savedInstanceState)
	{
		super.continueCreate(savedInstanceState);
		
		Intent intent = getIntent();
		int amount = intent.getIntExtra( "INTENT_KEY_FOR_AMOUNT", -1);
		String method = intent.getStringExtra( "INTENT_KEY_FOR_METHOD");
		
		FragmentManager manager = getSupportFragmentManager();
		frag = (ChargeConfirmFragment) manager.findFragmentById(R.id.frag_container);
		if (frag == null)
		{
			frag = new ChargeConfirmFragment();
			FragmentTransaction trans = manager.beginTransaction();
			trans.add(R.id.frag_container, frag);
			trans.commit();
		}
		// The fragment shows amount in onCreateView, so setData has to reach it before its view is
		// built. A new fragment added by commit gets its view later, which leaves room for this
		// call.
		frag.setData(amount, method);
	}

	@Override
	protected int titleType() 
	{
		return 2;
	}

	@Override
	public boolean onFlingToRight(float e1X, float e1Y, float e2X, float e2Y) 
	{
		// Returning true without finish means a swipe does not close the payment screen.
		return true;
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	public void onBackPressed() 
	{
		// rechargeSuccess is set by the fragment's updateToSuccess. Until then, back behaves
		// normally.
		if ( frag.rechargeSuccess )
		{
			Intent intent = new Intent(this, AccountListActivity.class);
			intent.putExtra("INTENT_KEY_FOR_REFRESH", true);
			startActivity(intent);
		}
		else
			super.onBackPressed();
	}
}
