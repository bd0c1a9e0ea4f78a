/*
 * Hosts a ProfessorDetailFragV2 in frag_container and gives it either a Professor from the intent
 * or, when there is none, a string id from the extras. The fragment is looked up first, so a
 * recreated activity reuses the existing one and only a new one is added. A UserMenuHelper built
 * from the professor's user id serves the title's more action and the share link. Page start and
 * end are reported to MobclickAgent on resume and pause under the same page name.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.umeng.analytics.MobclickAgent;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.zhislandim.contacts.UserMenuHelper;

public class ProfessorDetailActivity extends FragBaseActivity {

	/**
	 * OrderDetailFrag uses this key when it passes a Professor built from an order.
	 */
	public static final String INTENT_KEY_FOR_PROFESSOR = "INTENT_KEY_FOR_PROFESSOR";
	private ProfessorDetailFragV2 frag;
	private UserMenuHelper menuHelper;
	Professor professor;
	private static final int TAG_MORE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title_no = true;
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String id;
		FragmentManager fragmentManager = getSupportFragmentManager();
		frag = (ProfessorDetailFragV2) fragmentManager.findFragmentById(R.id.frag_container);
		boolean isNew = frag == null;
		if (isNew) {
			frag = new ProfessorDetailFragV2();
		}
		professor = (Professor) intent
				.getSerializableExtra(INTENT_KEY_FOR_PROFESSOR);

		if (professor != null) {
			frag.setData(professor);
		} else {
			// Reached only without a Professor extra; getExtras must then be non-null, and a
			// missing "id" passes null to setId.
			id = intent.getExtras().getString("id");
			frag.setId(id);
		}
		if (isNew) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, frag);
			fragmentTransaction.commit();
		}

		// The menu helper is created here when the fragment already has a professor, else on first menu use.
		// setShareLink ignores calls while it is null.
		Professor professor = frag.getProfessor();
		if (professor != null)
			menuHelper = new UserMenuHelper(this, professor.user.user_id);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("专家详情"); // 统计页面
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("专家详情");
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		switch (tag) {
		case TAG_MORE:
			// If the fragment still has no professor, no helper exists and nothing is shown;
			// super.onTitleClicked runs in every case.
			Professor current = frag.getProfessor();
			if (menuHelper == null && current != null)
				menuHelper = new UserMenuHelper(this, current.user.user_id);
			if (menuHelper != null)
				menuHelper.showPostDialog(current);
			break;
		default:
			break;
		}
		super.onTitleClicked(v, tag);

	}

	public void setShareLink(String shareLink) {
		if (menuHelper != null)
			menuHelper.setShareLink(shareLink);

	}

	/**
	 * Fills only uid and user_id, both from p.id; every other field keeps its default.
	 */
	private IMUserDetail professorToIMUserDetail(Professor p) {
		IMUserDetail user = new IMUserDetail();
		user.uid = p.id;
		user.user_id = user.uid;
		return user;
	}
}
