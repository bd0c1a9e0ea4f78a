package com.dratera.a.anew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * Edits my expert skills (languages, price per minute, field, years, title, description); the user detail comes in the extra "user_id" and is read by MyProSkillFraFrag.
 */
public class MyProSkillActivity extends FragBaseActivity {
	private static final String TITLE = "我的专业技能";
	private MyProSkillFraFrag frag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();

		FragmentManager fm = getSupportFragmentManager();
		frag = (MyProSkillFraFrag) fm.findFragmentById(R.id.frag_container);
		if (frag == null) {
			frag = new MyProSkillFraFrag();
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
