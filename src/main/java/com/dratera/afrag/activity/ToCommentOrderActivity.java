/*
 * Hosts the order-rating fragment in the shared frag_container. It reuses a fragment the manager
 * already holds after re-creation, or else creates and adds a new one. On both paths the order
 * from the launching intent is passed to it through setData.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Rates and comments a finished order. The Order comes in the extra INTENT_KEY_FOR_ORDER and
 * ToCommentOrderFrag sends the score and the text.
 */
public class ToCommentOrderActivity extends FragBaseActivity {
	public static final String INTENT_KEY_FOR_ORDER = "INTENT_KEY_FOR_ORDER";
	private static final String TITLE = "评价";
	private ToCommentOrderFrag frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		FragmentManager fm = getSupportFragmentManager();
		// After re-creation the fragment manager restores the fragment into frag_container, so
		// looking it up first avoids adding a second copy.
		frag = (ToCommentOrderFrag) fm.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new ToCommentOrderFrag();
			// The order is set before the transaction is committed, so it is in place before the
			// new fragment is attached.
			frag.setData(getIntent().getSerializableExtra(INTENT_KEY_FOR_ORDER));
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(R.id.frag_container, frag);
			tx.commit();
		} else {
			// A restored fragment is given the order again too, so both paths hand it the same
			// extra.
			frag.setData(getIntent().getSerializableExtra(INTENT_KEY_FOR_ORDER));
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
