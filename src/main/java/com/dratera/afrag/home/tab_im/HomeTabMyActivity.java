/*
 * Shows the "我的" page inside the home tab host. It sets the title, hides the left bar button and
 * adds a HomeTabMyFrag to frag_container only when the fragment manager holds none there, so a
 * recreated screen gets no second copy.
 */
package com.dratera.afrag.home.tab_im;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

public class HomeTabMyActivity extends FragBaseActivity {

	public static final String USER_LIST = "user_list";
	private HomeTabMyFrag fragment;
	private static final String TITLE = "我的";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(TITLE);
		disableLeftBarButton();

		getRootLayout().setBackgroundResource(R.color.bg_home_slide);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragment = (HomeTabMyFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			fragment = new HomeTabMyFrag();
			fragmentTransaction.add(R.id.frag_container, fragment);
			fragmentTransaction.commit();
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
	public void onTitleClicked(View v, int tagId) {
		
	}

	@Override
	public void onBackPressed() {
		// When embedded, the back press goes to the host, which for HomeTabActivity moves the task
		// to the background.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("aaaa");
	}

}
