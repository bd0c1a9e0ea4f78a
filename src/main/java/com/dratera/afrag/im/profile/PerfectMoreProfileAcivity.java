/*
 * Hosts PerfectMoreProfileFrag for the IMUserDetail passed as a serializable extra under KEY. It
 * reuses the fragment that the fragment manager restored into frag_container, or adds a new one.
 * Back press and toHome both finish the activity, and activity results are passed on to the
 * fragment.
 */
package com.dratera.afrag.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.im.dto.profile.IMUserDetail;

import java.io.Serializable;

public class PerfectMoreProfileAcivity extends FragBaseActivity {
	public static final String KEY = "key";
	private PerfectMoreProfileFrag moreProfileFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable obj = this.getIntent().getSerializableExtra(KEY);
		IMUserDetail userDetail = (IMUserDetail) obj;
		FragmentManager fm = getSupportFragmentManager();
		moreProfileFrag = (PerfectMoreProfileFrag) fm.findFragmentById(R.id.frag_container);
		// Both branches hand the fragment the detail from the current intent, so a restored
		// fragment receives it again.
		if (moreProfileFrag != null) {
			moreProfileFrag.setIMUserDetail(userDetail);
		} else {
			moreProfileFrag = new PerfectMoreProfileFrag();
			moreProfileFrag.setIMUserDetail(userDetail);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frag_container, moreProfileFrag);
			ft.commit();
		}
		this.setTitle("完善更多资料");
		enableBackButton();
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		super.onTitleClicked(view, tagId);
	}

	public void toHome() {
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go straight to the hosted fragment; when it is null, nothing happens.
		if (moreProfileFrag != null) {
			moreProfileFrag.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		toHome();
	}

}
