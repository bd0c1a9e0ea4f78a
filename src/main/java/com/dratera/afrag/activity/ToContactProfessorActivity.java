/*
 * Hosts the booking fragment. It finds one restored into frag_container or makes a new one, hands
 * it the professor from the intent through setData, and adds it to the container only when it is
 * new.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Books a paid consultation with an expert: the Professor comes in the extra
 * INTENT_KEY_FOR_PROFESSOR and ToContactProfessorFragV2 takes the phone number and the need and
 * creates the order.
 */
public class ToContactProfessorActivity extends FragBaseActivity {
	public static final String INTENT_KEY_FOR_PROFESSOR = "INTENT_KEY_FOR_PROFESSOR";
	private static final String TITLE = "预约专家";
	private ToContactProfessorFragV2 frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		FragmentManager fm = getSupportFragmentManager();
		frag = (ToContactProfessorFragV2) fm.findFragmentById(R.id.frag_container);
		// isNew records whether the fragment was made here, because only a new one must be added;
		// a restored one is already in the container.
		boolean isNew = frag == null;
		if (isNew) {
			frag = new ToContactProfessorFragV2();
		}
		// setData runs on both paths, before any add is committed, with whatever
		// getSerializableExtra returns, which is null when the extra is missing.
		frag.setData(getIntent().getSerializableExtra(INTENT_KEY_FOR_PROFESSOR));
		if (isNew) {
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
