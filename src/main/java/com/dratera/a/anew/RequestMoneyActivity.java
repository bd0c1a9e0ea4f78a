/*
 * Hosts the cash-out form in the base screen's fragment container, under a title bar with a back
 * button; the same title string also names the screen in getGAName.
 */
package com.dratera.a.anew;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Withdraws cash from my account to an Alipay account or a bank card (RequestMoneyFrag).
 */
public class RequestMoneyActivity extends FragBaseActivity {
	private static final String TITLE = "提现";
	private RequestMoneyFrag frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		FragmentManager fm = getSupportFragmentManager();
		// After a restore the fragment manager has already re-added the form, so it is looked up
		// first and only created when absent; adding it again would stack a second copy.
		frag = (RequestMoneyFrag) fm.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new RequestMoneyFrag();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frag_container, frag);
			ft.commit();
		}
	}

	@Override
	protected String getGAName() {
		return TITLE;
	}

	@Override
	protected int titleType() {
		return 2;
	}

}
