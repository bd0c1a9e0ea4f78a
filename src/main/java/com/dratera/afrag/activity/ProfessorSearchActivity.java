package com.dratera.afrag.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.a.v2.ProfessorSearchFragV2;
import com.dratera.afrag.FragBaseActivity;

/**
 * Expert search: a keyword box and the two-level list of expert fields (ProfessorSearchFragV2).
 * The fragment brings its own search bar with a cancel that closes this screen, so there is no
 * title bar.
 */
public class ProfessorSearchActivity extends FragBaseActivity {
	private static final String TITLE = "找专家";
	private ProfessorSearchFragV2 frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		title_no = true;
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		frag = (ProfessorSearchFragV2) fm.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new ProfessorSearchFragV2();
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(R.id.frag_container, frag);
			tx.commit();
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
