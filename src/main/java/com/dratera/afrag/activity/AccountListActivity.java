package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * My account: the balance header with the recharge and cash-out buttons (AccountListFragment)
 * above the account log (AccountDetailListFragment). Extras of the intent ("money", a suggested
 * top-up) are read by the header.
 */
public class AccountListActivity extends FragBaseActivity {
	private static final String TITLE = "我的账户";
	private AccountListFragment headerFrag;
	private AccountDetailListFragment logFrag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		// The fragment container exists once the base has built the screen; the two fragments
		// stack inside it.
		ViewGroup container = (ViewGroup) findViewById(R.id.frag_container);
		View content = getLayoutInflater().inflate(R.layout.account_list, container, false);
		container.addView(content);

		FragmentManager fm = getSupportFragmentManager();
		headerFrag = (AccountListFragment) fm.findFragmentById(R.id.account_header_container);
		logFrag = (AccountDetailListFragment) fm.findFragmentById(R.id.account_log_container);
		FragmentTransaction tx = fm.beginTransaction();
		if (headerFrag == null) {
			headerFrag = new AccountListFragment();
			tx.add(R.id.account_header_container, headerFrag);
		}
		if (logFrag == null) {
			logFrag = new AccountDetailListFragment();
			tx.add(R.id.account_log_container, logFrag);
		}
		tx.commit();
	}

	@Override
	protected String getGAName() {
		return TITLE;
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The log fragment starts the recharge screen on this activity and reloads on its result.
		if (logFrag != null && (requestCode >> 16) == 0) {
			logFrag.onActivityResult(requestCode, resultCode, data);
		}
	}
}
