package com.dratera.a.anew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Application to become an expert (avatar, name, city, field, price, years, skill); the user detail comes in the extra "user_id" and is read by ToBeProfessorFrag.
 */
public class ToBeProfessorActivity extends FragBaseActivity {
	private static final String TITLE = "申请成为专家";
	private ToBeProfessorFrag frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		FragmentManager fm = getSupportFragmentManager();
		frag = (ToBeProfessorFrag) fm.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new ToBeProfessorFrag();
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment starts its pickers on this activity, so their results are handed on.
		if (frag != null && (requestCode >> 16) == 0) {
			frag.onActivityResult(requestCode, resultCode, data);
		}
	}
}
