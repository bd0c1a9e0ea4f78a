package com.dratera.afrag.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Expert search: a search bar for a keyword and the list of expert fields to browse by tag
 * (ProfessorSearchFrag).
 */
public class ProfessorSearchActivity extends FragBaseActivity {
	private static final String TITLE = "找专家";
	private ProfessorSearchFrag frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		frag = new ProfessorSearchFrag();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		tx.add(R.id.frag_container, frag);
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
}
