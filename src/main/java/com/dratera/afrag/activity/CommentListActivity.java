package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * All reviews of one expert. The expert's user id comes in the extra
 * INTENT_KEY_FOR_PROFESSOR_ID and is handed to CommentListFrag.
 */
public class CommentListActivity extends FragBaseActivity {
	public static final String INTENT_KEY_FOR_PROFESSOR_ID = "INTENT_KEY_FOR_PROFESSOR_ID";
	private static final String TITLE = "全部评价";
	private CommentListFrag frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		FragmentManager fm = getSupportFragmentManager();
		frag = (CommentListFrag) fm.findFragmentById(R.id.frag_container);
		boolean isNew = frag == null;
		if (isNew) {
			frag = new CommentListFrag();
		}
		Bundle extras = getIntent().getExtras();
		// Callers put the id as a long; the fragment sends it as text.
		Object id = extras == null ? null : extras.get(INTENT_KEY_FOR_PROFESSOR_ID);
		if (id != null) {
			frag.setData(String.valueOf(id));
		}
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
