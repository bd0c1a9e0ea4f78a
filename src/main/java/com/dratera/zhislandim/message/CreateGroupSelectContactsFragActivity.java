/*
 * Hosts a CreateGroupSelectContactsFragment in frag_container under a title bar with a round "确定"
 * button (tag 201). A click on that button asks the fragment to finish the selection.
 * enableRightBarButton and disableRightBarButton switch that button on or off.
 */
package com.dratera.zhislandim.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

public class CreateGroupSelectContactsFragActivity extends FragBaseActivity {

	private CreateGroupSelectContactsFragment fragment;
	public static final String TITLE = "选择联系人";
	private static final int TAG_FINISHED = 201;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(TITLE);
		enableBackButton();
		View rightBtn=TitleCreatorFactory.style2Creator()
				.createRoundButton(this,  "确定");
		addRightTitleButton(rightBtn, TAG_FINISHED);

		FragmentManager fm = this.getSupportFragmentManager();
		// After the activity is recreated, the restored fragment is found here, so a second one is
		// not added.
		fragment = (CreateGroupSelectContactsFragment) fm.findFragmentById(R.id.frag_container);
		if (fragment == null) {
			FragmentTransaction transaction = fm.beginTransaction();
			fragment = new CreateGroupSelectContactsFragment();
			transaction.add(R.id.frag_container, fragment);
			// Creates a new fragment unless the system restored one. The commit is asynchronous,
			// so the fragment attaches later.
			transaction.commit();
		}
	}

	@Override
	public void enableRightBarButton() {
		enableTitleButton(TAG_FINISHED);
	}

	@Override
	public void disableRightBarButton() {
		disableTitleButton(TAG_FINISHED);
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		switch (tag) {
		case TAG_FINISHED:
			// fragment is assigned in onCreate on both branches, so it is set by the time a title
			// click arrives.
			fragment.finishSelected();
			break;

		default:
			// Any other tag goes to the base activity.
			super.onTitleClicked(v, tag);
			break;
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
