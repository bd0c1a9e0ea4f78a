/*
 * Hosts a FragPostCompany fragment that edits the ZHCompanyInfo passed in the launching intent.
 * onCreate reads the intent extra before building the title bar, then reuses any fragment already
 * in frag_container or adds a new one, and hands it the company info either way. The title's post
 * button, the back title button, the hardware back key and activity results are all passed to the
 * fragment. Because frag is set only in onCreate, these forwarding methods rely on onCreate having
 * completed.
 */
package com.dratera.afrag.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.business.ZHCompanyInfo;

public class PostCompanyFragActivity extends FragBaseActivity {

	/**
	 * Intent extra key under which initData expects a serializable ZHCompanyInfo.
	 */
	public static final String COMPANY_INFO = "company_info";

	/**
	 * Tag given to the right title button in initTitle; onTitleClicked maps it to the fragment's
	 * doPost.
	 */
	private static final int TAG_POST = 1;

	private FragPostCompany frag;
	private ZHCompanyInfo companyInfo;

	/**
	 * Every result is forwarded unfiltered, so the fragment must check request codes itself.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		frag.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initTitle();

		FragmentManager fragmentManager = getSupportFragmentManager();
		frag = (FragPostCompany) fragmentManager
				.findFragmentById(R.id.frag_container);
		// After recreation the fragment manager restores the fragment into the container, so
		// reusing it avoids adding a second copy; it still gets the info read from this activity's
		// intent.
		if (frag != null) {
			frag.setCompanyInfo(companyInfo);
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		frag = new FragPostCompany();
		frag.setCompanyInfo(companyInfo);
		fragmentTransaction.add(R.id.frag_container, frag);
		fragmentTransaction.commit();
	}

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		switch (tag) {
		case TAG_POST:
			frag.doPost();
			break;
		// tag of the left (back) title button
		case 602:
			frag.onBackPressed();
			break;
		default:
			super.onTitleClicked(v, tag);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			frag.onBackPressed();
			// Returning true consumes the key, so the activity does not finish by default and the
			// fragment's onBackPressed decides.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initData() {
		Intent intent = getIntent();
		// With no intent or no extra, companyInfo stays null and that null is what the fragment
		// receives.
		if (intent != null) {
			companyInfo = (ZHCompanyInfo) intent
					.getSerializableExtra(COMPANY_INFO);
		}
	}

	private void initTitle() {
		setTitle("企业资料");
		enableBackButton();
		View v = TitleCreatorFactory.style2Creator().createRoundButton(this,
				"发布");
		addRightTitleButton(v, TAG_POST);
	}

}
